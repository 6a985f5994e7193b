/*
 * Stand-in for the MRAID view's page-error task of the explorestack IAB library (Appodeal SDK, not served), under the
 * name the project's MraidBridgeListener uses: the page of a shown layout failed, which fails the show.
 */
package ad.mraid;

import app.error.AdStatus;

public class RandomUtils implements Runnable {

    public final ProgressController controller;

    public RandomUtils(ProgressController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.listener != null) {
            controller.listener.onShowFailed(controller, AdStatus.general("MRAID page failed to load"));
        }
    }
}
