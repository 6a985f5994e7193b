// Stand-in for the Google Mobile Ads SDK (an ad service, not served): an app-open ad, see FullScreenStandIn.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenStandIn;

public class AppOpenAd extends FullScreenStandIn {
    protected AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        answerLoad(adUnitId, callback, AppOpenAd::new);
    }

    public void show(Activity activity) {
        showPlaceholder(activity, "App open ad", null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
