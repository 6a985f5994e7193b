/*
 * Static helpers for the game layer. They hold a go-back flag set from an int, and read the game
 * id from the app manifest meta-data, caching it in a static field. They also check whether a
 * class can be loaded, and pass share data to AnalyticsHelper after parsing media ids from JSON.
 * The go-back flag and game id are public static fields, so callers can read or overwrite them
 * directly.
 */
package com.utils;

import analytics.AnalyticsHelper;

import app.core.AppHelper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.common.common.UserApp;

import org.json.JSONArray;

public class GameCommonUtils {
    private static final String TAG = "CommonUtils";
    public static boolean isGoBack = true;
    public static String GameID = "";

    /**
     * Any positive flag sets true; zero or a negative value sets false.
     */
    public static void appGoBack(int flag) {
        boolean goBack;
        if (flag > 0) {
            goBack = true;
        } else {
            goBack = false;
        }

        isGoBack = goBack;
    }

    /**
     * Only a non-empty id counts as cached, so an empty result is looked up again on the next
     * call.
     */
    public static String getGameID() {
        if (!TextUtils.isEmpty(GameID)) {
            return GameID;
        }

        // Falls back to the main activity of the current UserApp when the helper has no context.
        Context activity = AppHelper.getInstance().context;
        if (activity == null) {
            activity = UserApp.curApp().getMainAct();

        }

        if (activity != null) {
            try {
                ApplicationInfo appInfo = activity.getPackageManager()
                        .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                String gameID = "";
                // A numeric manifest value such as 123 is stored as an Integer and becomes "123".
                // Otherwise the value is read as a string, with "" when absent.
                if (bundle.get("gameID") instanceof Integer) {
                    int id = bundle.getInt("gameID");
                    gameID += id;
                }

                if (TextUtils.isEmpty(gameID)) {
                    gameID = bundle.getString("gameID", "");
                }
                GameID = gameID;
                Log.d(TAG, "GameID : " + GameID);
                if (TextUtils.isEmpty(GameID)) {
                    Log.e(TAG, "GameID 读取为空！");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "getGameID context is null! ");
        }
        return GameID;
    }

    /**
     * Tries Class.forName with the caller's loader first, which also initializes the class, then
     * the thread context class loader.
     */
    public static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            try {
                Thread.currentThread().getContextClassLoader().loadClass(name);
                return true;
            } catch (ClassNotFoundException e1) {
                return false;
            }
        }
    }

    public static void shareApp(int postId, String content, String productName, String refCode, String mediaIds, int ePlatform) {

        try {
            // mediaIds must be JSON array text such as ["a","b"]. Any parse or share failure is
            // swallowed, so nothing is shared and the caller gets no signal.
            JSONArray ids = new JSONArray(mediaIds);
            String[] mediaIDs = new String[ids.length()];
            int len = ids.length();
            for (int i = 0; i < len; i++) {
                mediaIDs[i] = ids.getString(i);
            }
            AnalyticsHelper.shareApp(postId, content, productName, refCode, mediaIDs);
        } catch (Exception e) {
            // 解析或分享失败时忽略
        }
    }
}
