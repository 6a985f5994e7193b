/*
 * Reports the result of AppsFlyer's start as a "track_init" event through
 * AppsFlyerTracker.reportAfEvent. Success carries no error fields, and failure carries the numeric
 * code and message.
 */
package app.analytics;

import androidx.annotation.NonNull;

import app.ads.dispatch.ConcatUtils;

import com.appsflyer.attribution.AppsFlyerRequestListener;

public class AppsFlyerRequestCallback implements AppsFlyerRequestListener {

    public final AppsFlyerTracker wrapper;

    public AppsFlyerRequestCallback(AppsFlyerTracker wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onError(int i, @NonNull String s) {
        // The code is turned into a string here, and reportAfEvent parses it back into the int
        // "errotype".
        AppsFlyerTracker.reportAfEvent(wrapper, "track_init", "fail", null, ConcatUtils.concatInt("", i), s);
    }

    @Override
    public void onSuccess() {
        AppsFlyerTracker.reportAfEvent(wrapper, "track_init", "success", null, null, null);
    }
}
