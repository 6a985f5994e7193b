/*
 * Declares an identity-certification provider. It has checks started from a Context, one variant
 * that returns its result through CertificationResultCallback, and a check started from a pay
 * limit. It also has a limit-pay dialog and manual setting of under-age limit options.
 */
package com.common.route.certification;

import android.content.Context;

import router.provider.AdPlatformBase;

public interface CertificationProvider  extends AdPlatformBase {
    static final String TAG = "COM-CertificationProvider";

    /**************Certification_begin***************/
    void startCheckForResult(Context context, boolean isApkCheck, CertificationResultCallback resultCallback);
    void startCheck(Context context);
    void startCheckFromPayLimit(Context context);
    void showLimitPayDialog(Context context);
    void setManualUnderageLimitInfo(boolean isVerifyFreeTime, boolean isVerifyBindPhone, int gameExitOrContinueMode);
    /**************Certification_end***************/
}
