package com.common.route.privacy;

import router.provider.AdPlatformBase;

public interface PrivacyRecallProvider extends AdPlatformBase {
    /**
     * Whether the page to withdraw privacy consent may be shown.
     */
    boolean showPrivacyRecall();
    void openPrivacyRecallAct();
}
