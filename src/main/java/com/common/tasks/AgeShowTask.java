/*
 * Launch task that runs only once an ActivityState stage exists, shows an age prompt on that
 * stage's Activity, and calls notifyWaitFinish from the prompt's callback.
 */
package com.common.tasks;

import ad.video.AdRequestInterceptor;

import android.app.Activity;

import com.common.route.age.ShowAgeCallBack;

import activity.ActivityState;

import launch.LaunchTask;

public class AgeShowTask extends LaunchTask {

    private static final String TAG       = "Launch--AgeShowTask";
    private              boolean canDelayTask = false;

    @Override
    public boolean getCanRunCondition() {
        return ActivityState.getInstance().stageC != null;
    }

    @Override
    public void run() {
        Activity act = ActivityState.getInstance().stageC.getAct();
        if (act == null) {
            return;
        }
        // Set before the prompt is shown so waitForNotifyFinish returns true for this run; the
        // early return above leaves it false, and in that case no callback will call
        // notifyWaitFinish.
        canDelayTask = true;
        AdRequestInterceptor.showPelneFen(act, "2", new ShowAgeCallBack() {
            @Override
            public void ageFinish(Boolean isAgeFinish, Boolean status) {
                // Called whatever the two Boolean results are.
                notifyWaitFinish();
            }
        });
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
    }


    @Override
    public boolean waitForNotifyFinish() {
        return canDelayTask;
    }

}
