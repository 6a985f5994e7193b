/*
 * Starts the InMobi SDK with the base class's first id and turns the SDK's completion callback
 * into the base's success or failure hook, keeping the error message in initErrorMsg on failure;
 * one lazily created instance serves the app.
 */
package ads.adapter;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.synovan.adapters.AppInitManager;

import org.json.JSONObject;

/**
 * InMobi init with the account id in FIRSTID.
 */
public class InMobiSdkManager extends AppInitManager {
    private static volatile InMobiSdkManager instance = null;

    private InMobiSdkManager() {
        TAG = "InMobiSdkManager ";
    }

    public static InMobiSdkManager getInstance() {
        if (null == instance) {
            synchronized (InMobiSdkManager.class) {
                if (null == instance) {
                    instance = new InMobiSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // An empty JSON object goes as the third argument, so no extra values reach the SDK.
        InMobiSdk.init(context, FIRSTID, new JSONObject(), new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                if (error == null) {
                    OnInitSuccess("");
                } else {
                    initErrorMsg = error.getMessage();
                    OnInitFaile(initErrorMsg);
                }
            }
        });
    }
}
