/*
 * Declares an init step and a third-party sensitive-word check that delivers a String result
 * through a TypedCallback.
 */
package com.common.route.sensitiveword;

import app.ads.TypedCallback;

import router.provider.AdPlatformBase;

public interface SensitiveWordProvider extends AdPlatformBase {
    void init();

    //Third 敏感词审核
    void checkThirdSensitiveInfo(int removeLevel, String message,String token, TypedCallback<String> callback);
}
