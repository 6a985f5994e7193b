/*
 * Shows the privacy confirmation page over the welcome activity and holds the launch sequence
 * until the privacy flow completes. The task can run only once ActivityState has a callback. run
 * sets canDelayTask, so waitForNotifyFinish reports that the launcher must wait, and the
 * delegate's onComplete releases the wait through notifyWaitFinish.
 */
package com.common.tasks;

import android.app.Activity;

import app.welcome.WelcomeActivity;

import com.common.common.managers.PrivacyDelegate;
import com.common.route.privacy.PrivacyProvider;

import activity.ActivityState;

import launch.LaunchTask;

import router.core.RouterManager;

public class EnterConfirmPageTask extends LaunchTask {
    public static final String TAG = "Launch-EnterConfirmPageTask";

    private boolean canDelayTask = false;

    @Override
    public boolean getCanRunCondition() {
        return ActivityState.getInstance().getCallback() != null;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {

    }

    @Override
    public void run() {
        // The cast assumes that the registered callback is a WelcomeActivity.
        WelcomeActivity activity = (WelcomeActivity) ActivityState.getInstance().getCallback();
        if (activity != null) {
            // The flag is set before the provider lookup, so the no-provider path is also treated
            // as a wait and is released by its immediate onComplete.
            canDelayTask = true;
            Activity act = activity.getAct();
            PrivacyDelegate privacyDelegate = new PrivacyDelegate() {
                @Override
                public void onComplete(int errId, String errMsg) {
                    notifyWaitFinish();
                }
            };
            PrivacyProvider provider = RouterManager.getInstance().getSingleRoute(PrivacyProvider.class);
            if (provider == null) {
                // With no PrivacyProvider, completion is reported at once with code 0 and no page
                // is shown.
                privacyDelegate.onComplete(0, "返回成功");
                return;
            }
            provider.enterConfirmPage(act, privacyDelegate);
        }
    }

    @Override
    public boolean waitForNotifyFinish() {
        // The flag stays false when run found no activity, so in that case the launcher does not
        // wait.
        return canDelayTask;
    }
}
