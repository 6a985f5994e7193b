/*
 * Lazily creates one shared instance that supplies no permissions: each call returns a new empty
 * set.
 */
package com.common.common.permission;

import androidx.annotation.Keep;

import permission.ReplaceManagerTemplate;

import java.util.HashSet;
import java.util.Set;

@Keep
public class ReplaceManager extends ReplaceManagerTemplate {
    private static volatile ReplaceManager replacemanager;

    /**
     * Double-checked locking on the volatile field creates the instance only once across threads.
     */
    public static ReplaceManager getInstance() {
        if (replacemanager == null) {
            synchronized (ReplaceManager.class) {
                if (replacemanager == null) {
                    replacemanager = new ReplaceManager();
                }
            }
        }
        return replacemanager;
    }

    @Override
    public Set<String> getPermissions() {
        return new HashSet<>();
    }
}
