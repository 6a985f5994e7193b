/*
 * Reacts to a click on the close button of an MRAID ad view. A click is first reported as a failed
 * show with a timeout status carrying the text "Close button clicked", and then as a close, both
 * through the controller's listener.
 */
package ad.mraid;

import app.error.AdStatus;
import widget.CloseableView;

/**
 * mraid的关闭按钮
 */

public class CloseButtonListener implements CloseableView.CloseListener {
    /**
     * Read again before each callback, so the second callback uses whatever listener the
     * controller holds after onShowFailed returns.
     */
    public final ProgressController controller;

    public CloseButtonListener(ProgressController progressController) {
        this.controller = progressController;
    }

    @Override
    public void onCloseClicked() {
        ProgressController progressController = this.controller;
        // The failure is always reported before onClose, so a listener sees the show fail and then
        // the close.
        AdStatus adError = AdStatus.timeout("Close button clicked");
        MraidListener mraidListener = progressController.listener;
        // Each callback is skipped on its own when the controller has no listener.
        if (mraidListener != null) {
            mraidListener.onShowFailed(progressController, adError);
        }
        ProgressController progressController2 = this.controller;
        MraidListener mraidListener2 = progressController2.listener;
        if (mraidListener2 != null) {
            mraidListener2.onClose(progressController2);
        }
    }

    @Override
    public void onLoad() {
    }
}
