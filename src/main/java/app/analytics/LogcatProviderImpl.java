/*
 * Implements the logcat provider by forwarding the ping result and test-mode check to the
 * LogcatUtil instance obtained for the top activity of the application's ActivityTracker. Showing,
 * hiding and ping initialisation are left as no-ops.
 */
package app.analytics;

import app.ads.ActivityTracker;
import app.core.AppHelper;

import com.common.common.utils.logcat.LogcatUtil;
import com.common.route.logcat.LogcatManagerCallback;
import com.common.route.logcat.LogcatProvider;

public class LogcatProviderImpl implements LogcatProvider {

    @Override
    public boolean getPingResult() {
        LogcatUtil instance = LogcatUtil.getInstance(
                ActivityTracker.getInstance(AppHelper.getApplication()).getTopActivity());
        return instance.getPingResult();
    }

    @Override
    public void showLogcatView() {
    }

    @Override
    public void hideLogcatView() {
    }

    @Override
    public void initPing(){
    }

    @Override
    public void gameCheckTestMode(LogcatManagerCallback callback) {
        LogcatUtil instance = LogcatUtil.getInstance(
                ActivityTracker.getInstance(AppHelper.getApplication()).getTopActivity());
        instance.gameCheckTestMode(callback);
    }

}
