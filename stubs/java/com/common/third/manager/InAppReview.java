/*
 * Stand-in for the in-app review module (Google Play In-App Review, not served by Maven Central).
 * GameActHelper.inAppReviewStatic reaches reviewToGooglePlay by reflection; here it opens the
 * app's store page instead of the Play review sheet.
 */
package com.common.third.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.core.AppHelper;

public class InAppReview {

    public static void reviewToGooglePlay() {
        if (!(AppHelper.getInstance().context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) AppHelper.getInstance().context;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // no store app on this device
        }
    }
}
