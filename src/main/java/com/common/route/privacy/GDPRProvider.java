package com.common.route.privacy;

import android.content.Context;

import router.provider.AdPlatformBase;

public interface GDPRProvider extends AdPlatformBase {
    void init(Context context);
    /**
     * Shows the GDPR pages asked for by the game; the result goes to the delegate.
     */
    void showGDPRInApp(Context context, int requestType, String gameName, NewGDPRDelegate gameDelegate);
    /**
     * Shows the GDPR pages at launch; the result goes to the delegate.
     */
    void showGDPRInLauncher(Context context, NewGDPRDelegate newDelegate);
    boolean locationInEeaOrUnknown();
    boolean isAlreadyAgreedGDPR();
    int getGDPRStateCode(Context context);
    boolean canCollectDataInEEA(Context context);
    boolean isSatisfiedGDPREngagement();
    boolean canUsePrivacyDataInEEA(Context context);
    boolean isShowingGDPRDialog();
    boolean isAllowShowPersonalAds(Context context);
}
