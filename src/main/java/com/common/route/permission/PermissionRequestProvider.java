package com.common.route.permission;

import android.app.Activity;

import permission.PermissionCallback;
import permission.PermissionHost;
import router.provider.AdPlatformBase;

public interface PermissionRequestProvider extends AdPlatformBase {
    /**
     * Asks for the permissions the game start needs and reports to the callback when done.
     */
    void checkRequestPermission(Activity activity, PermissionCallback permissionCallback);
    /**
     * Forwarded from the activity's onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void requestPermission(PermissionHost permissionHost);
    void requestPermissionWithFrequencyLimit(PermissionHost permissionHost);
}
