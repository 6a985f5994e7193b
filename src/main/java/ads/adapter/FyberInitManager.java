/*
 * Lazy singleton that starts the Fyber Marketplace SDK with FIRSTID and signals completion through
 * OnInitSuccess. GDPR consent is set in the init callback, and only for users located in the EEA,
 * where it follows whether personalised ads are allowed. updatePrivacyStates forwards the
 * age-restriction flag to the SDK's child-audience call.
 */
package ads.adapter;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

import app.ads2.AdsManager2;
import app.ads2.AgeRestrictionHelper;
import com.synovan.adapters.AppInitManager;

public class FyberInitManager extends AppInitManager {

    /**
     * volatile together with the double check in getInstance keeps other threads from seeing a
     * partly built instance.
     */
    public static volatile FyberInitManager instance;

    private FyberInitManager() {
        TAG = "FyberInitManager ";
    }

    public static FyberInitManager getInstance() {
        if (instance == null) {
            synchronized (FyberInitManager.class) {
                if (instance == null) {
                    instance = new FyberInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(final Context context) {
        InneractiveAdManager.initialize(context, FIRSTID, new OnFyberMarketplaceInitializedListener() {
            @Override
            public void onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus status) {
                // Consent is read after initialisation finishes, so it reflects the state at that
                // moment.
                boolean isEu = AdsManager2.getInstance().isLocationEea(context);
                boolean canSer = AdsManager2.getInstance().isAllowPersonalAds(context);
                if (isEu) {
                    if (!canSer) {
                        InneractiveAdManager.setGdprConsent(false);
                    } else {
                        InneractiveAdManager.setGdprConsent(true);
                    }
                }
                // Runs on every init status, including failures.
                OnInitSuccess(status);
            }
        });
    }

    /**
     * 设置儿童法的相关设置
     */
    public void setChildDirected(boolean isChild) {
        // Only ever marks the audience as a child; false leaves the SDK setting unchanged.
        if (isChild) {
            InneractiveAdManager.currentAudienceIsAChild();
        }
    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(AgeRestrictionHelper.isAgeRestrictedUser());
    }


}
