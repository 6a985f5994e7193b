/*
 * Finishes payment setup once privacy is agreed. It runs the post-privacy init with the
 * application and, when a welcome activity is present, runs the start-activity init as well.
 */
package com.common.tasks;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;

import activity.ActivityState;

import app.welcome.WelcomeActivity;

import launch.LaunchTask;

public class PayAgreeTask extends LaunchTask {
    private String TAG = "Launch-PayAgreeTask";
    @Override
    public void run() {
        PayManagerTemplate.getInstance().initAfterPrivac(UserApp.curApp());

        WelcomeActivity activity = (WelcomeActivity) ActivityState.getInstance().getCallback();
        // Without a welcome activity or its Activity, only the application-level init runs.
        if (activity != null && activity.getAct() != null) {
            PayManagerTemplate.getInstance().initInStartAct(activity.getAct());
        }
    }
}
