/*
 * A process-wide singleton that starts the FiveAd SDK with the inherited FIRSTID and test mode
 * off. Before initialize, updatePrivacyStates may set the child-directed flag on the config.
 * Success is reported right after the initialize call returns, without any listener.
 */
package ads.adapter;

import android.content.Context;

import com.elvovia.ad.FiveAd;
import com.elvovia.ad.FiveAdConfig;
import com.elvovia.ad.NeedChildDirectedTreatment;
import app.ads2.AgeRestrictionHelper;
import com.synovan.adapters.AppInitManager;

/**
 * 初始化
 */
public class LineInitManager extends AppInitManager {
    /**
     * Read through getInstance, whose double-checked locking relies on this field being volatile.
     */
    public static volatile LineInitManager instance = null;

    private LineInitManager() {
        TAG = "LineInitManager ";
    }

    public static LineInitManager getInstance() {
        if (null == instance) {
            synchronized (LineInitManager.class) {
                if (null == instance) {
                    instance = new LineInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        FiveAdConfig fiveAdConfig = new FiveAdConfig(FIRSTID);
        fiveAdConfig.isTest = false;
        FiveAdConfig updatePrivacyStates = updatePrivacyStates(fiveAdConfig);

        FiveAd.initialize(context, updatePrivacyStates);
        // Success is reported right after FiveAd.initialize returns, not from an SDK callback.
        OnInitSuccess("");
    }


    public FiveAdConfig setChildDirected(boolean isAgeRestrictedUser, FiveAdConfig fiveAdConfig) {
        // Maps the boolean onto the SDK's NeedChildDirectedTreatment TRUE or FALSE value and
        // returns the same config object.
        fiveAdConfig.needChildDirectedTreatment = isAgeRestrictedUser ? NeedChildDirectedTreatment.TRUE : NeedChildDirectedTreatment.FALSE;
        return fiveAdConfig;
    }

    public FiveAdConfig updatePrivacyStates(FiveAdConfig fiveAdConfig) {
        // COPPA
        boolean canReturnAge = AgeRestrictionHelper.canReturnAge();
        // When no age is available the config is returned unchanged, leaving the SDK's default
        // child-directed setting.
        if (!canReturnAge) {
            return fiveAdConfig;
        }
        boolean isAgeRestrictedUser = AgeRestrictionHelper.isAgeRestrictedUser();
        return setChildDirected(isAgeRestrictedUser, fiveAdConfig);
    }
}
