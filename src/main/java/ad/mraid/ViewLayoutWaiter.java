/*
 * Waits until a set of views has nonzero size, then runs a callback once. Running checkViews
 * counts each already sized view at once and adds a one-shot pre-draw listener to each other view.
 * pending starts at zero, so it must be set to views.length before checkViews runs; otherwise it
 * goes negative and onReady never fires.
 */
package ad.mraid;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Helper class to wait for View's layout.
 */
public class ViewLayoutWaiter {
    @Nullable
    public ViewReadyCounter counter;

    public static class ViewReadyCounter {
        // Number of views still waiting for layout; onReady runs once it reaches zero.
        public int pending;
        @Nullable
        public Runnable onReady;

        @NonNull
        public final View[] views;
        /**
         * Example: with two views, one already sized, pending goes from 2 to 1 here; the other
         * view's pre-draw then takes it to 0 and runs onReady.
         */
        public final Runnable checkViews = new Runnable() {
            @Override
            public void run() {
                for (final View view : views) {
                    // A nonzero width or height alone counts the view as laid out.
                    if (view.getHeight() > 0 || view.getWidth() > 0) {
                        pending--;
                        if (pending == 0 && onReady != null) {
                            onReady.run();
                            // Clearing onReady stops it from running a second time.
                            onReady = null;
                        }
                    } else {
                        view.getViewTreeObserver().addOnPreDrawListener(
                                new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        // The listener removes itself, so each view decrements
                                        // pending only once.
                                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                                        pending--;
                                        if (pending == 0 && onReady != null) {
                                            onReady.run();
                                            onReady = null;
                                        }
                                        // Returning true lets the pending draw proceed.
                                        return true;
                                    }
                                }
                        );
                    }
                }
            }
        };

        public ViewReadyCounter(@NonNull View[] views) {
            this.views = views;
        }
    }
}
