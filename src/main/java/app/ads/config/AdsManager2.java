/*
 * Singleton that loads the ad configuration in the background. Only the first initSDK call on an
 * instance goes ahead. It schedules a task on a 10-thread pool that sets up request parameters,
 * prepares the zipped config assets and parses AdsCfg.json with Gson into a statically held
 * ConfigRootBean. getConfig returns that bean, which stays null until the task finishes or when
 * parsing fails. On the first launch, which a shared-preference flag tracks, the task waits 3
 * seconds; on later launches it starts at once.
 */
package app.ads.config;

import android.content.Context;

import com.common.common.UserApp;
import com.google.gson.Gson;
import com.self.api.config.bean.ConfigRootBean;

import ad.response.LogUtils;
import ad.response.RequestInitializer;
import app.assets.ApiConfigAssets;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdsManager2 {

    private static final String TAG = "API AcmeAdsManager";
    private static final String KEY_API_FIRST_LOAD = "key_api_first_load";

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile AdsManager2 instance;

    public ScheduledExecutorService executor;

    private boolean mCanShowNoNetAd;
    private boolean isLoadLocalConfig;

    private static String AdsCfgFileName = "AdsCfg.json";

    /**
     * Static, so every instance shares it; the executor thread writes it and getConfig reads it.
     */
    private static ConfigRootBean mApiConfig;

    public AdsManager2() {
        executor = Executors.newScheduledThreadPool(10);
        mCanShowNoNetAd = false;
        isLoadLocalConfig = false;
    }

    public static AdsManager2 getInstance() {
        if (instance == null) {
            synchronized (AdsManager2.class) {
                if (instance == null) instance = new AdsManager2();
            }
        }
        return instance;
    }

    public boolean canShowNoNetAd() {
        return mCanShowNoNetAd;
    }

    /**
     * Returns null until the scheduled task's initConfig has run, or if parsing failed.
     */
    public ConfigRootBean getConfig(Context context) {
        return mApiConfig;
    }

    private void initAdsApiConfigZip(Context context) {
        ApiConfigAssets.initZipAdsApiConfig(context);
    }

    private ConfigRootBean readApiConfig(Context context, String configFileName) {
        ConfigRootBean config;
        try {
            String result = ApiConfigAssets.readApiConfigFile(context, configFileName);
            Gson gson = new Gson();
            // Gson returns null for empty input, so config can be null without an exception being
            // thrown.
            config = gson.fromJson(result, ConfigRootBean.class);
        } catch (Exception e) {
            config = null;
            LogUtils.LogD(TAG, "readApiConfig e : " + e.getMessage());
        }
        return config;
    }

    private void initRequestUtil(Context context) {
        new RequestInitializer().initParams(context);
    }

    private void initConfig(Context context) {
        mApiConfig = readApiConfig(context, AdsCfgFileName);
    }

    public void initSDK(Context context) {
        // The flag is set before the null check and before scheduling, so later calls return here
        // even while the first task is still waiting.
        if (isLoadLocalConfig) {
            return;
        }
        isLoadLocalConfig = true;
        if (mApiConfig != null) {
            LogUtils.LogD(TAG, "initSDK mApiConfig != null return");
            return;
        }

        boolean firstload = UserApp.curApp().getSharePrefParamBooleanValue(KEY_API_FIRST_LOAD, true);
        LogUtils.LogD(TAG, "initSDK firstload : " + firstload);
        int delay = 0;
        if (firstload) {
            // The preference is cleared when the task is scheduled, not when it runs, so only the
            // first launch gets the 3-second delay.
            UserApp.curApp().setSharePrefParamBooleanValue(KEY_API_FIRST_LOAD, false);
            delay = 3;
        }

        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // Request parameters come first, and the zipped assets are prepared before
                // initConfig reads AdsCfg.json.
                initRequestUtil(context);
                initAdsApiConfigZip(context);
                initConfig(context);
            }
        }, delay, TimeUnit.SECONDS);
    }
}
