/*
 * Declares a provider that shows and dismisses an eligible-age alert on an activity, optionally
 * with a dismiss listener that may be null, and reports an under-age limit level as an int.
 */
package com.common.route.eligibleage;

import android.app.Activity;

import androidx.annotation.Nullable;

import router.provider.AdPlatformBase;

public interface EligibleAgeProvider extends AdPlatformBase {

    void showEligibleAgeAlert(Activity context);
    void showEligibleAgeAlert(Activity context, @Nullable OnEligibleDismissListener listener);
    void dismissEligibleAgeAlert();
    int getUnderAgeLimitLevelStatic();

}
