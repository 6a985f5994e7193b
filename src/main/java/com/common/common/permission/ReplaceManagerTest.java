/*
 * Singleton whose permission set extends the parent's with the phone-state and external-storage
 * permissions, and adds REQUEST_INSTALL_PACKAGES on API 23 and above.
 */
package com.common.common.permission;

import android.os.Build;

import androidx.annotation.Keep;

import permission.ReplaceManagerTemplate;

import java.util.Set;

@Keep
public class ReplaceManagerTest extends ReplaceManagerTemplate {
    private static volatile ReplaceManagerTest replacemanager;

    public static ReplaceManagerTest getInstance() {
        if (replacemanager == null) {
            synchronized (ReplaceManagerTest.class) {
                if (replacemanager == null) {
                    replacemanager = new ReplaceManagerTest();
                }
            }
        }
        return replacemanager;
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private ReplaceManagerTest() {
    }

    @Override
    public Set<String> getPermissions() {
        // Adds to the set the parent returns, so that set must accept additions.
        Set<String> permissions = super.getPermissions();
        permissions.add("android.permission.READ_PHONE_STATE");
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        if (Build.VERSION.SDK_INT >= 23) {
            permissions.add("android.permission.REQUEST_INSTALL_PACKAGES");
        }
        return permissions;
    }
}
