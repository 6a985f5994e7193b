// Stand-in for AppLovin MAX's ad format (not served): a format with its label.
package com.applovin.mediation;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");

    private final String label;

    protected MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /** The fixed size of the format: 320x50 dp for a banner. */
    public AppLovinSdkUtils.Size getSize() {
        return new AppLovinSdkUtils.Size(320, 50);
    }

    /** An adaptive banner spans the width given, 50 dp high below 728 dp and 90 dp from there. */
    public AppLovinSdkUtils.Size getAdaptiveSize(int widthDp, Context context) {
        return new AppLovinSdkUtils.Size(widthDp, widthDp >= 728 ? 90 : 50);
    }

    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return getAdaptiveSize(Math.round(dm.widthPixels / dm.density), activity);
    }
}
