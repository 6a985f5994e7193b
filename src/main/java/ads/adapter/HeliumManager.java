/*
 * Starts Chartboost with the two ids held by the AppInitManager base and reports the result
 * through the base's success and failure hooks. Chartboost Mediation is started separately, with
 * ids passed by the caller. Two flags guard that second start: a call made while a start is
 * pending, or after one succeeded, does nothing. A failed start clears both flags, so a later call
 * can retry.
 */
package ads.adapter;

import android.content.Context;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.synovan.adapters.AppInitManager;

/**
 * Chartboost init ("appId,signature" through initSDK) and Chartboost Mediation (Helium) init.
 */
public class HeliumManager extends AppInitManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile HeliumManager instance = null;
    private boolean heliumInit = false;
    private boolean heliumRequesting = false;

    private HeliumManager() {
        TAG = "HeliumManager ";
    }

    public static HeliumManager getInstance() {
        if (null == instance) {
            synchronized (HeliumManager.class) {
                if (null == instance) {
                    instance = new HeliumManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        Chartboost.startWithAppId(context, FIRSTID, SECONDID, new StartCallback() {
            @Override
            public void onStartCompleted(StartError error) {
                if (error == null) {
                    OnInitSuccess("");
                } else {
                    initErrorMsg = error.toString();
                    OnInitFaile(initErrorMsg);
                }
            }
        });
    }

    public void initHeliumSDK(Context context, String appId, String appSignature) {
        if (heliumInit || heliumRequesting) {
            return;
        }
        heliumRequesting = true;
        HeliumSdk.start(context, appId, appSignature, new HeliumSdk.HeliumSdkListener() {
            @Override
            public void didInitialize(Error error) {
                heliumRequesting = false;
                // Only a null error counts as success. Either way the pending flag drops first, so
                // a failed start can be retried.
                heliumInit = error == null;
            }
        });
    }

    public boolean isHeliumInit() {
        return heliumInit;
    }
}
