/*
 * Route to a module with a single no-argument call that starts its SDK.
 */
package com.common.route.onesignal;

import router.provider.AdPlatformBase;

public interface OneSignalProvider extends AdPlatformBase {
    void initSDK();
}
