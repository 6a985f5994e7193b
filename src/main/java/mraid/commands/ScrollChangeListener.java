package mraid.commands;

import android.view.ViewTreeObserver;

/**
 * Listener used to get callback when scrolled. Use to track exposure change for mraid ad.
 *
 */
public class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {

    public final com.pubmatic.sdk.webrendering.mraid.qfYT_2 controller;

    public ScrollChangeListener(com.pubmatic.sdk.webrendering.mraid.qfYT_2 adController) {
        this.controller = adController;
    }

    @Override
    public void onScrollChanged() {
        // Every scroll in the view tree repeats the zL(true) call made when the listener was
        // attached.
        controller.zL(true);
    }
}
