/*
 * Returns the singleton of a manager class found by name through reflection and cast to this type.
 * When the lookup, the invocation or the cast fails, it returns a template whose methods do
 * nothing.
 */
package com.common.game;

import android.app.Application;

import androidx.annotation.Keep;

import java.lang.reflect.Method;

import minigame.MiniGameLaunchCallback;

@Keep
public class GameBoxManagerTemplate {

    public static final String TAG = "COM-GameBoxManager";

    public static GameBoxManagerTemplate getInstance() {
        try {
            // Resolved by reflection; falls back to this no-op template when unavailable
            Class clazz = Class.forName("com.common.third.manager.GameBoxManager");
            Method getInstance = clazz.getMethod("getInstance");
            Object object = getInstance.invoke(null);
            return (GameBoxManagerTemplate) object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each failed lookup makes a new no-op object, so callers in that case share no instance.
        return new GameBoxManagerTemplate();
    }

    public void initSDK(Application application) {

    }

    public void launcherMiniGame(String appId, MiniGameLaunchCallback callback) {

    }
}
