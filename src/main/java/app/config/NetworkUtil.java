/*
 * Static network helpers. The two deprecated connectivity checks delegate to
 * NetworkChecker.isNetworkAvailable, sendClientData forwards to the app environment's client
 * sender, and getNetworkExtraInfo describes the active connection as a string.
 */
package app.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.common.UserAppEnv;

import java.util.ArrayList;

public class NetworkUtil {

    private static ArrayList<String> cdnIp = new ArrayList<>();
    private static ArrayList<String> cdnIpFallback = new ArrayList<>();

    @Deprecated
    public static boolean isNetworkConnected(Context context) {
        return NetworkChecker.getInstance().isNetworkAvailable(context);
    }

    /**
     * 检测网络是否连接
     *
     * @param context 应用上下文
     * @return true，已连接；false，未连接
     */
    @Deprecated
    @TargetApi(23)
    public static boolean isNetworkAvailableCompat(Context context) {
        return NetworkChecker.getInstance().isNetworkAvailable(context);
    }

    public static boolean sendClientData(String cmd, String route, String msgId, int position) {
        return UserAppEnv.getAppEnv().sendDataByClient(cmd, route, msgId, position);
    }


    public static String getNetworkExtraInfo(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return "";
        }
        NetworkInfo mMobileNet = conn.getActiveNetworkInfo();
        if (mMobileNet == null) {
            return "";
        }
        String result;
        // Mobile connections yield the lower-cased extra info and Wi-Fi yields "wifi". Other
        // types, or a missing manager, network or extra info, all yield an empty string, so the
        // result is never null.
        if (mMobileNet.getType() == ConnectivityManager.TYPE_MOBILE) {
            result = mMobileNet.getExtraInfo();
            if (result != null) {
                result = result.toLowerCase();
            }
        } else if (mMobileNet.getType() == ConnectivityManager.TYPE_WIFI) {
            result = "wifi";
        } else {
            result = "";
        }
        return result == null ? "" : result;
    }
}
