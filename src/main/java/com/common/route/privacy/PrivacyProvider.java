package com.common.route.privacy;

import android.app.Activity;

import com.common.common.managers.PrivacyDelegate;

import router.provider.AdPlatformBase;

public interface PrivacyProvider extends AdPlatformBase {
    /**
     * Shows the privacy confirm page; the delegate is told when the user has answered.
     */
    void enterConfirmPage(Activity activity, PrivacyDelegate delegate);
    void reopenConfirmPage();
    boolean isAgreePrivacy();
}
