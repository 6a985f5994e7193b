/*
 * Runs the splash flow over the welcome activity and holds the launch sequence until the flow
 * ends. The task can run only once ActivityState has a callback. run registers a completion
 * callback with WelcomeActRoute and then starts the splash task. Both onFail and onSuccess go
 * through executeNext, which reopens the privacy confirmation page if a provider exists and then
 * releases the wait.
 */
package com.common.tasks;

import com.common.route.WelcomeActRoute;
import com.common.route.privacy.PrivacyProvider;

import activity.ActivityState;

import app.welcome.WelcomeActivity;

import launch.LaunchTask;

import router.core.RouterManager;

public class WelcomeHelperTask extends LaunchTask {
    public static final String TAG = "Launch-WelcomeHelperTask";

    private boolean canDelayTask = false;

    @Override
    public boolean getCanRunCondition() {
        return ActivityState.getInstance().getCallback() != null;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {

    }

    private void executeNext(boolean success) {
        // 还原 dialog
        PrivacyProvider privacyProvider = RouterManager.getInstance().getSingleRoute(PrivacyProvider.class);
        if (privacyProvider != null) {
            // With no PrivacyProvider, the page is not reopened, but the wait is still released
            // below.
            privacyProvider.reopenConfirmPage();
        }

        // This call ends the wait that canDelayTask signalled to the launcher.
        notifyWaitFinish();
    }

    @Override
    public void run() {
        // The cast assumes that the registered callback is a WelcomeActivity.
        WelcomeActivity activity = (WelcomeActivity) ActivityState.getInstance().getCallback();
        if (activity != null) {
            // The flag is set only when an activity exists; without one, waitForNotifyFinish
            // returns false and the task ends at once.
            canDelayTask = true;

            WelcomeActRoute.getInstance().setSplashCallback(new WelcomeActRoute.WelcomeActCompleteInterface() {
                @Override
                public void onFail() {
                    executeNext(false);
                }

                @Override
                public void onSuccess() {
                    executeNext(true);
                }
            });
            // The callback is registered before the splash task is started.
            WelcomeActRoute.getInstance().startSplashTask();
        }
    }

    @Override
    public boolean waitForNotifyFinish() {
        return canDelayTask;
    }
}
