/*
 * Starts Unity Ads with the game id held in FIRSTID and reports the outcome to the AppInitManager
 * base through OnInitSuccess or OnInitFaile. One shared instance is created lazily by getInstance.
 */
package ads.adapter;

import android.content.Context;

import com.synovan.adapters.AppInitManager;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads init with the game id in FIRSTID (not the ads manager ads.AdsSdkManager).
 */
public class AdsSdkManager extends AppInitManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile AdsSdkManager instance = null;

    private AdsSdkManager() {
        TAG = "AdsSdkManager ";
    }

    public static AdsSdkManager getInstance() {
        if (null == instance) {
            synchronized (AdsSdkManager.class) {
                if (null == instance) {
                    instance = new AdsSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // The false argument turns Unity's test mode off; the result comes later through the
        // listener, not from this call.
        UnityAds.initialize(context, FIRSTID, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnInitSuccess("");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                // The message is stored in initErrorMsg before OnInitFaile runs, so the base class
                // sees it during the failure callback.
                initErrorMsg = message;
                OnInitFaile(message);
            }
        });
    }
}
