/*
 * Initialises the PAG SDK once, through a lazily created singleton, using FIRSTID as the app id.
 * The SDK's success and failure callbacks are moved to the main thread before they reach
 * OnInitSuccess and OnInitFaile. buildConfig starts from configBuilder when one was set, then adds
 * GDPR consent and the child-directed flag before building.
 */
package ads.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import app.ads2.AdsManager2;
import app.ads2.AgeRestrictionHelper;
import com.synovan.adapters.AppInitManager;

public class TTInitManager extends AppInitManager {
    public static volatile TTInitManager instance;
    /** Set by the MAX adapter before initSDK, so that its user data and privacy flags reach the SDK. */
    public PAGConfig.Builder configBuilder;

    private TTInitManager() {
        this.TAG = "TTInitManager ";
    }

    /**
     * Double-checked locking. The volatile field makes a fully constructed instance visible to
     * other threads.
     */
    public static TTInitManager getInstance() {
        if (instance == null) {
            synchronized (TTInitManager.class) {
                if (instance == null) {
                    instance = new TTInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {


        String id = FIRSTID;

        PAGConfig config = buildConfig(context, id);

        PAGSdk.init(context, config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                // Posting to the main looper runs the callbacks on the main thread, whatever
                // thread the SDK calls back on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        OnInitSuccess("");
                    }
                });
            }

            @Override
            public void fail(final int code, final String msg) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Code and message are joined with no separator, so code 3 with "timeout"
                        // gives "3timeout".
                        initErrorMsg = code + msg;
                        OnInitFaile(code + msg);
                    }
                });
            }
        });


    }


    private PAGConfig buildConfig(Context ctx, String appId) {
        // When configBuilder is set, that same builder is changed and returned, so its earlier
        // settings carry into every later init.
        PAGConfig.Builder builder = (configBuilder != null ? configBuilder : new PAGConfig.Builder())
                .appId(appId)
                .supportMultiProcess(false);

        boolean isEea = AdsManager2.getInstance().isLocationEea(ctx);
        boolean canRequestPersonalAd = AdsManager2.getInstance().isAllowPersonalAds(ctx);
        // Consent is set only inside the EEA: 0 when personal ads are allowed, 1 when not. Outside
        // the EEA it keeps the MAX adapter's value, or stays unset.
        if (isEea && canRequestPersonalAd) {
            builder.setGDPRConsent(0);
        }

        if (isEea && !canRequestPersonalAd) {
            builder.setGDPRConsent(1);
        }

        builder = updatePrivacyStates(builder);
        return builder.build();
    }

    public PAGConfig.Builder setChildDirected(boolean childDirected, PAGConfig.Builder builder) {
        builder.setChildDirected(childDirected ? 1 : 0);
        return builder;
    }

    public PAGConfig.Builder updatePrivacyStates(PAGConfig.Builder builder) {
        // The child-directed flag is set only when an age is known: 1 for an age-restricted user,
        // 0 otherwise.
        if (AgeRestrictionHelper.canReturnAge()) {
            setChildDirected(AgeRestrictionHelper.isAgeRestrictedUser(), builder);
        }
        return builder;
    }
}
