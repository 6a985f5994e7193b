/*
 * Forwards splash and welcome-screen events to the activity that ActivityState currently reports
 * as its callback. That activity is cast to WelcomeActivity, and each method acts only when it is
 * non-null. Init results go to the activity itself, and splash-task outcomes are stored on it as a
 * ready flag. Task start, timers, the completion callback and the show time go to its helper. Each
 * call looks the activity up again, so an event that arrives while no callback is registered is
 * dropped without effect.
 */
package com.common.route;

import app.welcome.WelcomeActivity;

import activity.ActivityState;

import androidx.annotation.Keep;

@Keep
public class WelcomeActImp extends WelcomeActRoute {
    private static final String TAG = "WelcomeActImp";

    /**
     * Created on the first getInstance call. WelcomeActRoute finds that method by name through
     * reflection, so it must stay public, static and parameterless.
     */
    private static WelcomeActImp mWelcomeActImp = null;

    public static WelcomeActImp getInstance() {
        if (mWelcomeActImp == null) {
            mWelcomeActImp = new WelcomeActImp();
        }

        return mWelcomeActImp;
    }

    @Override
    public void welcomeInitSuccess() {
        // The cast assumes the registered callback is a WelcomeActivity. Any other non-null type
        // throws ClassCastException before the null check is reached.
        WelcomeActivity pWelcomeAct = (WelcomeActivity) ActivityState.getInstance().getCallback();
        if (pWelcomeAct != null) {
            pWelcomeAct.initSuccess();
        }
    }

    @Override
    public void welcomeInitFail() {
        WelcomeActivity pWelcomeAct = (WelcomeActivity) ActivityState.getInstance().getCallback();
        if (pWelcomeAct != null) {
            pWelcomeAct.initFail();
        }
    }

    @Override
    public void startSplashTask() {
        WelcomeActivity pWelcomeAct = (WelcomeActivity) ActivityState.getInstance().getCallback();

        if (pWelcomeAct != null) {
            pWelcomeAct.getWelcomeActHelper().startTask();
        }
    }

    @Override
    public void notifySplashTaskSuccess() {
        WelcomeActivity pWelcomeAct = (WelcomeActivity) ActivityState.getInstance().getCallback();
        if (pWelcomeAct != null) {
            // Stores 1 to mark the splash task as succeeded; notifySplashTaskFail stores -1 for
            // failure.
            pWelcomeAct.setBIsInitReady(1);
        }
    }

    @Override
    public void notifySplashTaskFail() {
        WelcomeActivity pWelcomeAct = (WelcomeActivity) ActivityState.getInstance().getCallback();
        if (pWelcomeAct != null) {
            pWelcomeAct.setBIsInitReady(-1);
        }
    }

    @Override
    public void setSplashCallback(WelcomeActCompleteInterface callback) {
        WelcomeActivity pWelcomeAct = (WelcomeActivity) ActivityState.getInstance().getCallback();
        if (pWelcomeAct != null) {
            // The callback is passed to the current activity's helper, so it is lost if no
            // activity is registered when this runs.
            pWelcomeAct.getWelcomeActHelper().setPlatformCompleteInterface(callback);
        }
    }

    @Override
    public void startWelcomeActTimer() {
        WelcomeActivity pWelcomeAct = (WelcomeActivity) ActivityState.getInstance().getCallback();
        if (pWelcomeAct != null) {
            pWelcomeAct.getWelcomeActHelper().startSplashAdTimer();
        }
    }

    @Override
    public void stopWelcomeActTimer() {
        WelcomeActivity pWelcomeAct = (WelcomeActivity) ActivityState.getInstance().getCallback();
        if (pWelcomeAct != null) {
            pWelcomeAct.getWelcomeActHelper().stopSplashAdTimer();
        }
    }

    @Override
    public void notifySplashClick() {
        WelcomeActivity pWelcomeAct = (WelcomeActivity) ActivityState.getInstance().getCallback();
    }

    @Override
    public void setSplashShowTime(long time) {
        WelcomeActivity pWelcomeAct = (WelcomeActivity) ActivityState.getInstance().getCallback();
        if (pWelcomeAct != null) {
            // The time is passed to the helper unchanged, with no range check here.
            pWelcomeAct.getWelcomeActHelper().setLongSplashWaitTime(time);
        }
    }
}
