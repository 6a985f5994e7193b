/*
 * A process-wide singleton that starts the Bigo ad SDK with the inherited FIRSTID as app id.
 * Before initialize, it sets GDPR consent from AdsManager2, but only for users located in the EEA.
 * Success is passed to OnInitSuccess on the main thread. This code registers no failure callback.
 */
package ads.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads2.AdsManager2;
import com.synovan.adapters.AppInitManager;
import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;
import sg.bigo.ads.api.AdConfig;

/**
 * 初始化
 */
public class BigoInitManager extends AppInitManager {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile BigoInitManager instance = null;

    private BigoInitManager() {
        TAG = "BigoInitManager ";
    }

    public static BigoInitManager getInstance() {
        if (null == instance) {
            synchronized (BigoInitManager.class) {
                if (null == instance) {
                    instance = new BigoInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(final Context context) {
        boolean isLocationEea = AdsManager2.getInstance().isLocationEea(context);
        boolean isAllowPersionAds = AdsManager2.getInstance().isAllowPersonalAds(context);
        //gdpr
        if (isLocationEea) {
            if (isAllowPersionAds) {
                BigoAdSdk.setUserConsent(context, ConsentOptions.GDPR, true);
            } else {
                BigoAdSdk.setUserConsent(context, ConsentOptions.GDPR, false);
            }
        }

        // FIRSTID is inherited from AppInitManager and is used as the Bigo app id.
        BigoAdSdk.initialize(context,
                new AdConfig.Builder()
                        .setAppId(FIRSTID)
                        .build(), new BigoAdSdk.InitListener() {
                    @Override
                    public void onInitialized() {
                        log("初始化成功");
                        // The init listener may run off the main thread; posting to the main
                        // Looper makes OnInitSuccess always run on the main thread.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                OnInitSuccess("");
                            }
                        });
                    }
                });
    }
}
