/*
 * Declares an anti-addiction provider with one entry point that starts the under-age check and
 * takes no arguments.
 */
package com.common.route.antiaddication;

import router.provider.AdPlatformBase;

public interface AntiAddictionProvider extends AdPlatformBase {
    static final String TAG = "COM-AntiAddictionProvider";

    /**************AntiAddiction_begin***************/
    void startUnderAgeCheck();
    /**************AntiAddiction_end***************/
}
