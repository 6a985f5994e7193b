/*
 * Holds the welcome-screen route singleton, whose own methods all do nothing. getInstance tries to
 * load WelcomeActImp by name and call its static getInstance. If that throws for any reason, a
 * plain WelcomeActRoute is used instead, and every route call becomes a no-op.
 */
package com.common.route;

public class WelcomeActRoute {
    private static final String TAG = "WelcomeActRoute";

    private static WelcomeActRoute mWelcomeActRoute = null;

    public static WelcomeActRoute getInstance() {
        if (mWelcomeActRoute == null) {
            try {
                // invoke(null) works because getInstance is static, and the cast holds because
                // WelcomeActImp extends this class.
                mWelcomeActRoute = (WelcomeActRoute) Class.forName("com.common.route.WelcomeActImp").getMethod("getInstance").invoke(null);
            } catch (Exception e) {
                mWelcomeActRoute = new WelcomeActRoute();
            }
        }

        return mWelcomeActRoute;
    }

    public void welcomeInitSuccess() {}

    public void welcomeInitFail() {}

    public void startSplashTask() {}

    public void notifySplashTaskSuccess() {}

    public void notifySplashTaskFail() {}

    public void setSplashCallback(WelcomeActCompleteInterface pCallback) {}

    public void startWelcomeActTimer() {}

    public void stopWelcomeActTimer() {}

    public void notifySplashClick() {}

    public void setSplashShowTime(long time) {}

    /**
     * Completion callback for the splash step, handed to the welcome activity's helper through
     * setSplashCallback.
     */
    public interface WelcomeActCompleteInterface {
        void onSuccess();

        void onFail();
    }
}
