/*
 * Web view client for an MRAID controller that turns page events into layout actions. A finished
 * page shows the controller's layout owner, an error posts a task on the controller, and both do
 * nothing while no layout owner is set.
 */
package ad.mraid;

import androidx.annotation.NonNull;

/**
 * bridge监听
 */

public class MraidBridgeListener extends ProgressController.MraidWebViewClient {
    public final ProgressController controller;

    public MraidBridgeListener(ProgressController progressController) {
        // The qualified super call binds this listener to the given controller as its enclosing
        // instance, which the inner base class needs.
        progressController.super(null);
        this.controller = progressController;
    }

    @Override
    public void onError(@NonNull String url) {
        if (this.controller.layoutOwner != null) {
            // The url is not used, and the posted task gets only the controller.
            this.controller.postTask(new RandomUtils(this.controller));
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onPageFinished(boolean isPageFinished) {
        LayoutOwner layoutOwner = this.controller.layoutOwner;
        if (layoutOwner != null) {
            this.controller.showLayout(layoutOwner);
        }
    }
}
