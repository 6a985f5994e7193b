package com.common.route.packagecheck;

import android.content.Context;

import router.provider.AdPlatformBase;

public interface IPackageCompleteCheckProvider extends AdPlatformBase {
    /**
     * Whether split APKs the app needs are missing from the installation.
     */
    boolean isMissingRequiredSplits(Context context);
    void disableAppIfMissingRequiredSplits(Context context);
}
