/*
 * Pre-draw listener that unregisters itself on its first callback and returns true, so that frame
 * still draws and later frames never reach it.
 */
package app.listener;

import android.view.ViewTreeObserver;

public class RemoveOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final CustomWebView view;

    public RemoveOnPreDrawListener(CustomWebView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.removeOnPreDrawListener(this);
        return true;
    }
}
