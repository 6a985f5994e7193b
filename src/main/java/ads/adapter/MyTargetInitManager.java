/*
 * Lazily creates one shared initializer for the myTarget SDK. initPlatforSDK sets user consent
 * only for users in the EEA, based on whether personal ads are allowed. It then starts the SDK and
 * reports success at once, without waiting for an SDK callback. updatePrivacyStates passes the age
 * restriction flag to the SDK as the user's age-restricted setting.
 */
package ads.adapter;

import android.content.Context;

import com.synovan.adapters.AppInitManager;
import com.my.target.common.MyTargetManager;
import com.my.target.common.MyTargetPrivacy;

import app.ads2.AdsManager2;
import app.ads2.AgeRestrictionHelper;

/**
 * 聚合平台SDK初始化: 特殊的平台SDK初始化，一般继承AppInitManager 重写其中的方法（initPlatforSDK最核心）
 */
public class MyTargetInitManager extends AppInitManager {

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile MyTargetInitManager instance;

    public static MyTargetInitManager getInstance() {
        if (instance == null) {
            synchronized (MyTargetInitManager.class) {
                if (instance == null) {
                    instance = new MyTargetInitManager();
                }
            }
        }
        return instance;
    }

    private MyTargetInitManager() {
        TAG = "MytargetInitManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        //gdpr 设置
        boolean islocationEea = AdsManager2.getInstance().isLocationEea(context);
        boolean isAllowPersonalAds = AdsManager2.getInstance().isAllowPersonalAds(context);
        // Outside the EEA no consent value is set before init.
        if (islocationEea) {
            if (isAllowPersonalAds) {
                MyTargetPrivacy.setUserConsent(true);
            } else {
                MyTargetPrivacy.setUserConsent(false);
            }
        }

        MyTargetManager.initSdk(context);
        OnInitSuccess("");
    }

    public void setChildDirected(boolean ret){
        MyTargetPrivacy.setUserAgeRestricted(ret);
    }

    @Override
    public void updatePrivacyStates() {
        boolean ageRestrictedUser = AgeRestrictionHelper.isAgeRestrictedUser();
        setChildDirected(ageRestrictedUser);
    }
}
