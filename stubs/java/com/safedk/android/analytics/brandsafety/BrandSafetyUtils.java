// Stand-in for the SafeDK SDK's brand-safety hook (not served): there is no ad-safety service to tell of an ad click.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
