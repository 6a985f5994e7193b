/*
 * Decides whether a view counts as exposed and reacts when that status flips. A view is exposed
 * when its on-screen area share reaches minVisibleRatio percent and its window has focus. The
 * attach and detach callbacks add and remove ViewTreeObserver listeners. Every attach, detach,
 * layout, scroll or focus event then funnels into updateExposure. On a transition, the listener,
 * which must be a VideoExposureHandler, has foreground autoplay switched on or off for its
 * vastPlayer.
 */
package app.ads3;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.video.player.POBVastPlayer;
import com.pubmatic.sdk.video.player.POBVideoPlayer;

import app.video.VideoExposureHandler;

public class ViewExposureTracker implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnWindowFocusChangeListener, View.OnAttachStateChangeListener {

    /**
     * A percentage from 0 to 100; at its default of 0 any visible ratio passes, so only window
     * focus decides.
     */
    public float minVisibleRatio; // Minimum visible percentage for the view to be considered exposed
    /**
     * Read only in onViewAttachedToWindow, so it must be set before the view attaches to take
     * effect.
     */
    public boolean waitForLayout; // Whether layout and scroll changes are observed once attached
    public boolean exposed; // Current exposure status
    @NonNull
    public View view;
    @Nullable
    public ExposureListener listener; // Listener for exposure change events

    public interface ExposureListener {}

    public void setOnExposureChangeWithThresholdListener(@Nullable ExposureListener listener) {
        this.listener = listener;
    }

    public ViewExposureTracker(@NonNull View view) {
        this.view = view;
        this.exposed = false;
        this.waitForLayout = false;

        // No tree observers are registered yet; they are added only once the view attaches.
        this.view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Adding to a ViewTreeObserver that is no longer alive throws, hence the check.
        if (view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().addOnWindowFocusChangeListener(this);
        }
        if (waitForLayout && view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
            view.getViewTreeObserver().addOnScrollChangedListener(this);
        }
        updateExposure();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Listeners are removed before re-evaluating, so no further tree callbacks reach a
        // detached tracker.
        removeLayoutListeners();
        removeFocusListener();
        updateExposure();
    }

    @Override
    public void onGlobalLayout() {
        updateExposure();
    }

    @Override
    public void onScrollChanged() {
        updateExposure();
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        updateExposure();
    }

    public final void updateExposure() {
        float visibleRatio = 0;

        if (this.view != null) {
            Rect rect = new Rect();
            boolean visible = this.view.getGlobalVisibleRect(rect);
            if (visible) {
                // Example: a 200x100 view with a 200x50 visible rect gives 100*10000/20000 = 50
                // percent.
                visibleRatio = 100 * (rect.height() * rect.width()) / (float) (this.view.getHeight() * this.view.getWidth());
            }
        }
        // Full visibility is not enough: without window focus the view is never exposed.
        boolean exposed = visibleRatio >= minVisibleRatio && view.hasWindowFocus();
        // Only a change from the stored state notifies the listener, so repeated layout or scroll
        // events do no extra work.
        if (this.exposed != exposed) {
            if (listener != null) {
                VideoExposureHandler handler = (VideoExposureHandler) listener;
                if (exposed) {
                    handler.vastPlayer.setAutoPlayOnForeground(true);
                    handler.vastPlayer.Bu();
                } else {
                    handler.vastPlayer.setAutoPlayOnForeground(false);
                    POBVastPlayer player = handler.vastPlayer;
                    POBVideoPlayer videoPlayer = player.RwLIt;
                    // Only a player that exists and is currently PLAYING gets the call below.
                    if (videoPlayer != null && ((com.pubmatic.sdk.video.player.dfqoh_2) videoPlayer).getPlayerState()
                            == POBVideoPlayer.VideoPlayerState.PLAYING
                            && ((com.pubmatic.sdk.video.player.dfqoh_2) player.RwLIt).getPlayerState()
                            != POBVideoPlayer.VideoPlayerState.STOPPED) {
                        ((com.pubmatic.sdk.video.player.dfqoh_2) player.RwLIt).zL();
                    }
                }
            }
            // Stored even when no listener is set, so a listener added later reacts only to the
            // next change.
            this.exposed = exposed;
        }
    }

    public final void removeFocusListener() {
        if (view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
    }

    public final void removeLayoutListeners() {
        if (view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            view.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }

}
