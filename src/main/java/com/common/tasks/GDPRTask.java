/*
 * Shows the GDPR consent flow in the launch activity and holds the launch sequence until the flow
 * reports back. The task can run only once ActivityState.stageC exists. The flow starts only when
 * PlatformHelper.isInAppLocation is true and the AppLocationEEA ads constant is true. In that case
 * canDelayTask makes the launcher wait for the delegate's notifyWaitFinish.
 */
package com.common.tasks;

import analytics.PlatformHelper;

import android.app.Activity;

import com.common.common.UserApp;
import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;

import activity.ActivityState;

import app.reflect.AnnotationReflector;

import launch.LaunchTask;

import router.core.RouterManager;

public class GDPRTask extends LaunchTask {
    private static final String TAG = "Launch--GDPRTask";
    private boolean canDelayTask = false;
    @Override
    public boolean getCanRunCondition() {
        return ActivityState.getInstance().stageC != null;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
    }

    @Override
    public void run() {
        // This line relies on getCanRunCondition having seen a non-null stageC.
        Activity activity = ActivityState.getInstance().stageC.getAct();
        if (activity != null) {
            boolean isEEA = AnnotationReflector.getAdsConstantBoolean("AppLocationEEA", true);
            // When either check fails, canDelayTask stays false and the task finishes right after
            // run.
            if (PlatformHelper.isInAppLocation() && isEEA) {
                canDelayTask = true;
                NewGDPRDelegate delegateGdpr = new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int errCode, int postCode, String message) {
                        // Post codes 2, 3, 4, 12 and 13 mark GDPR as shown successfully. Codes 0,
                        // 1 and any other code leave that flag alone.
                        switch (postCode) {
                            case 0:
                            case 1:
                                break;
                            case 2:
                            case 12:
                            case 3:
                            case 13:
                                UserApp.curApp().setShowGDPRSuccess(true);
                                break;
                            case 4:
                                UserApp.curApp().setShowGDPRSuccess(true);
                                break;
                        }
                        // Every post code reaches this call, so the launcher's wait is always
                        // released.
                        notifyWaitFinish();
                    }
                };
                GDPRProvider gdpr = RouterManager.getInstance().getSingleRoute(GDPRProvider.class);
                if (gdpr == null) {
                    // With no provider, the code passes post code 1, which sets no flag but still
                    // releases the wait.
                    delegateGdpr.onComplete(-1, 1, "默认不需要GDPR");
                    return;
                }
                gdpr.showGDPRInLauncher(activity, delegateGdpr);
            }
        }
    }

    @Override
    public boolean waitForNotifyFinish() {
        return canDelayTask;
    }
}
