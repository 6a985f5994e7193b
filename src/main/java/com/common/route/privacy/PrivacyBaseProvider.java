package com.common.route.privacy;

import android.app.Activity;
import android.content.Context;

import router.provider.AdPlatformBase;

public interface PrivacyBaseProvider extends AdPlatformBase {
    /**
     * Whether the user agreed that user info may be collected.
     */
    boolean allowCollectUserInfo();
    /**
     * Same answer as allowCollectUserInfo, without logging an error when it is false.
     */
    boolean isAllowCollectUserInfoNorLogError();
    boolean getOccasionLimitation();
    void enableTempAlreadyAgree();
    void setAppEnterBackgroundState(boolean isBackground);
    /*****************pages_begin*******************/
    void gotoAppFilingGovWeb();
    void gotoPrivacyForeign(Activity activity);
    void gotoPrivacyPolicy(Activity activity);
    void gotoTermsService(Activity activity);
    void gotoTermsServiceForeign(Activity activity);
    boolean isShowPrivacy(Context context);
    boolean isShowForeignPrivacy(Context context);
    void openPrivacyActivity(Activity act, String title, boolean isPrivacy);
    void openPrivacyActivityWithOffline(Activity act, String title, String onlineUrl, String offlineUrl);
    /*****************pages_end*******************/
}
