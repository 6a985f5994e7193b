/*
 * A process-wide singleton that starts the NetMarvel SDK with the inherited FIRSTID. On Android
 * versions below API 26 it reports failure without touching the SDK. Otherwise it turns off debug
 * output, sets the channel and maps the SDK's init callbacks to OnInitSuccess or OnInitFaile.
 */
package ads.adapter;

import android.content.Context;
import android.os.Build;

import com.net.api.NetAdSDK;
import com.net.api.NetmarvelInitListener;
import com.synovan.adapters.AppInitManager;

public class NetMarvelInitManager extends AppInitManager {

    private static volatile NetMarvelInitManager instance = null;

    private NetMarvelInitManager() {
        TAG = "NetMarvelInitManager ";
    }

    public static NetMarvelInitManager getInstance() {
        if (null == instance) {
            synchronized (NetMarvelInitManager.class) {
                if (null == instance) {
                    instance = new NetMarvelInitManager();
                }
            }
        }
        return instance;
    }

    public boolean canUseNetMarvel() {
        //26之前不支持
        return Build.VERSION.SDK_INT >= 26;
    }

    @Override
    public void initPlatforSDK(Context context) {
        if(!canUseNetMarvel()){
            // The failure is reported synchronously, so callers get a result even when the SDK is
            // never started.
            OnInitFaile("");
            return;
        }
        NetAdSDK.getInstance().setAdDebug(false);
        NetAdSDK.getInstance().setLogDebug(false);
        NetAdSDK.getInstance().setChannel("adv");
        NetAdSDK.getInstance().initialize(context, FIRSTID, new NetmarvelInitListener() {
            @Override
            public void initSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void initFail(String msg, int code) {
                // The SDK's message and code are dropped; OnInitFaile always receives an empty
                // string.
                OnInitFaile("");
            }
        });
    }
}
