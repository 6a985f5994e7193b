/*
 * Answers two network questions through one lazily created singleton. isNetworkAvailable reports
 * whether the active network uses Wi-Fi, cellular, VPN or Ethernet transport, or below API 23
 * whether it is connected. checkNetworkValidated asks whether the active network is validated and
 * caches the answer in networkValid for one second using lastCheckTime. Both return false when the
 * query throws or no capabilities are returned.
 */
package app.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkChecker {

    public volatile static NetworkChecker instance;
    public static Object lock = new Object();
    public boolean networkValid = true;
    public long lastCheckTime = 0;

    /**
     * Double-checked locking on lock; the volatile field makes the constructed instance visible to
     * threads that skip the synchronized block.
     */
    public static NetworkChecker getInstance(){
        if (instance == null){
            synchronized (lock){
                if (instance == null){
                    instance = new NetworkChecker();
                }
            }
        }
        return instance;
    }

    @TargetApi(23)
    public boolean isNetworkAvailable(Context context){
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                // A null capabilities result falls through to the final false.
                if(nc != null) {
                    boolean isAvailable =
                            nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                                    nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    return isAvailable;
                }
            }else {
                // --- LOLLIPOP or lower
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (null != networkInfo){
                    if( networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED )
                    {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            // ignore
        }
        return false;
    }

    /**
     * 检测网络是否畅通，1秒内重复调用返回上次结果
     *
     * @param context 应用上下文
     * @return true，有效；false，无效
     */
    @TargetApi(23)
    public boolean checkNetworkValidated(Context context) {
        long tik = System.currentTimeMillis();
        // Calls within 1000 ms of the last check return the cached value; for example, checks at
        // t=5000 and t=5600 query the system only once.
        if (tik - lastCheckTime < 1000) {
            return networkValid;
        }
        // The timestamp is taken before querying, so a failed query's false result is also cached
        // for that second.
        lastCheckTime = tik;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                if(nc !=null){
                    // Validation is read by searching the capabilities' text form for VALIDATED.
                    String str = nc.toString();
                    boolean hit = str.contains("VALIDATED");
                    networkValid = hit;
                    return networkValid;
                }
            }else {
                // --- LOLLIPOP or lower
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (null != networkInfo){
                    if( networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED )
                    {
                        networkValid = true;
                        return networkValid;
                    }
                }
            }
        } catch (Exception ex) {
            // ignore
        }
        networkValid = false;
        return networkValid;
    }
}
