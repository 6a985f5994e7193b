/*
 * Holds a lazily created singleton that initialises the HyBid SDK and applies the age restriction
 * as the COPPA flag. getInstance uses double-checked locking on a volatile field, so concurrent
 * callers share one instance. initPlatforSDK resolves an Application from the given Context and
 * calls HyBid.initialize with FIRSTID. OnInitSuccess is called when the listener fires, whatever
 * the finished flag says.
 */
package ads.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ads2.AgeRestrictionHelper;
import com.synovan.adapters.AppInitManager;

import net.pubnative.lite.sdk.HyBid;

public class HybidInitManager extends AppInitManager {

    public static volatile HybidInitManager instance;

    public static HybidInitManager getInstance() {

        if (instance == null) {
            synchronized (HybidInitManager.class) {
                if (instance == null) {
                    instance = new HybidInitManager();
                }
            }
        }

        return instance;
    }

    private HybidInitManager() {
        TAG = "HybidInitManager ";
    }

    @Override
    public void updatePrivacyStates() {
        // An age-restricted user turns COPPA on; any other user turns it off.
        setChildDirected(AgeRestrictionHelper.isAgeRestrictedUser());
    }
    public void setChildDirected(boolean isChildDirected) {
        HyBid.setCoppaEnabled(isChildDirected);

    }
    @Override
    public void initPlatforSDK(Context ctx) {
        Application app = null;
        // Any other Context falls back to its application context.
        if (ctx instanceof Activity) {
            app = ((Activity) ctx).getApplication();
        } else if(ctx instanceof Application) {
            app = (Application) ctx;
        } else if (ctx != null && ctx.getApplicationContext() instanceof Application) {
            app = (Application) ctx.getApplicationContext();
        }
        // A null ctx leaves app null, and that null is still passed to initialize.
        HyBid.initialize(FIRSTID, app, new HyBid.InitialisationListener() {
            @Override
            public void onInitialisationFinished(boolean b) {
                OnInitSuccess("");
            }
        });

    }

}
