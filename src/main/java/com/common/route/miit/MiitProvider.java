package com.common.route.miit;

import android.app.Application;

import router.provider.AdPlatformBase;

public interface MiitProvider extends AdPlatformBase {
    /**
     * Starts fetching the device ids; getOAID answers once they are known.
     */
    void initIds(Application application);
    String getOAID();
}
