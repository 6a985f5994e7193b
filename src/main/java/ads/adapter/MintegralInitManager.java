/*
 * Lazily creates one shared initializer that sets consent and starts the MBridge SDK.
 * initPlatforSDK makes sure initMtgSDK runs on the main thread, posting to it when called from
 * another thread. initMtgSDK sets the private info type and consent status only for users located
 * in the EEA. It builds the configuration map from the inherited FIRSTID and SECONDID and passes
 * the SDK's success or failure to the base class. updatePrivacyStates sends the age restriction
 * flag as the COPPA status, using the application context.
 */
package ads.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.synovan.adapters.AppInitManager;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import app.core.AppHelper;
import app.ads2.AdsManager2;
import app.ads2.AgeRestrictionHelper;

import java.util.Map;

/**
 * 聚合平台SDK初始化: 特殊的平台SDK初始化，一般继承AppInitManager 重写其中的方法（initPlatforSDK最核心）
 */
public class MintegralInitManager extends AppInitManager {

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile MintegralInitManager instance;

    public static MintegralInitManager getInstance() {
        if (instance == null) {
            synchronized (MintegralInitManager.class) {
                if (instance == null) {
                    instance = new MintegralInitManager();
                }
            }
        }
        return instance;
    }

    private MintegralInitManager() {
        TAG = "MintegralInitManager ";
    }

    /**
     * Taken from the factory when the instance is built; setBridgeSDK can replace it. initMtgSDK
     * uses this field, but setChildDirected asks the factory directly.
     */
    private MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();


    private void initMtgSDK(Context context) {

        boolean locationEea = AdsManager2.getInstance().isLocationEea(context);
        boolean allowPersonalAds = AdsManager2.getInstance().isAllowPersonalAds(context);
        // Outside the EEA neither value is set here. Inside it, both values follow whether
        // personal ads are allowed: 1 when they are, 0 when not.
        if (locationEea) {
            if (allowPersonalAds) {
                mBridgeSDK.setUserPrivateInfoType(context, "authority_all_info", 1);
                mBridgeSDK.setConsentStatus(context, 1);
            } else {
                mBridgeSDK.setUserPrivateInfoType(context, "authority_all_info", 0);
                mBridgeSDK.setConsentStatus(context, 0);
            }
        }

        Map<String, String> map = mBridgeSDK.getMBConfigurationMap(FIRSTID, SECONDID);
        mBridgeSDK.init(map, context, new SDKInitStatusListener() {
            @Override
            public void onInitFail(String errorMsg) {
                // The message is kept in initErrorMsg before the base failure handler runs.
                initErrorMsg = errorMsg;
                OnInitFaile(errorMsg);
            }

            @Override
            public void onInitSuccess() {
                OnInitSuccess("");
            }
        });
    }

    @Override
    public void initPlatforSDK(Context context) {

        if (Looper.myLooper() == Looper.getMainLooper()) {
            initMtgSDK(context);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initMtgSDK(context);
                }
            });
        }
    }

    public void setChildDirected(boolean ret, Context context) {
        // A null context skips the update.
        if (context != null) {
            MBridgeSDKFactory.getMBridgeSDK().setCoppaStatus(context, ret);
        }
    }

    @Override
    public void updatePrivacyStates() {
        boolean ret = AgeRestrictionHelper.isAgeRestrictedUser();
        Context context = AppHelper.getApplication();
        setChildDirected(ret, context);
    }


    public void setBridgeSDK(MBridgeSDK bridgeSDK) {
        this.mBridgeSDK = bridgeSDK;
    }
}
