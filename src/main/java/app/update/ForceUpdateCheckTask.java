/*
 * A chain step that starts the forced-update check on the main game activity, or else hands
 * control to the next step in the chain.
 */
package app.update;

import android.app.Activity;

import app.activity.base.BaseActivityDelegate;
import activity.ActivityState;
import callback.Listener;
import com.common.game.MainGameActivity;
import com.common.route.upgrade.ForceUpdateProvider;
import app.chain.ChainRunner;
import router.core.RouterManager;

public class ForceUpdateCheckTask implements Listener {
    @Override
    public void dispatch(Payload payload) {
        // The stored object must be a MainGameActivity or null; any other type throws a
        // ClassCastException here, while null passes the cast and leads to runNext.
        BaseActivityDelegate act = (MainGameActivity) ActivityState.getInstance().stageC;
        if(act != null && act.getAct() != null) {
            Activity realAct = act.getAct();
            ForceUpdateProvider upgradeApkService =
                    RouterManager.getInstance().getSingleRoute(ForceUpdateProvider.class);
            // the chain continues only when no update check is started
            if(upgradeApkService != null && !upgradeApkService.isShowing()) {
                // This branch does not call runNext, so the chain does not advance from this step.
                upgradeApkService.startCheck(realAct);
            } else {
                ((ChainRunner) payload).runNext();
            }
        } else {
            ((ChainRunner) payload).runNext();
        }
    }
}
