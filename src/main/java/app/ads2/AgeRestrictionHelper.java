/*
 * Reads the online switch child_directed_return once and caches it, asks the routed AgeProvider
 * for the age result, and opens the age dialog through AdRequestInterceptor, with a static flag
 * keeping a second dialog from opening meanwhile.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import ad.video.AdRequestInterceptor;
import com.common.common.OnlineConfig;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;
import router.core.RouterManager;

/**
 * 年龄段相关判断与弹窗，依赖线上字段child_directed_return
 */
public class AgeRestrictionHelper {

    private static final String ONLINE_PARAM_KEY = "child_directed_return";
    private static final String CANNOT_RETURN_AGE = "1";//无法返回年龄开关
    private static final String SHOW_DIALOG_BY_AD = "1";
    //是否能返回年龄。
    public static boolean canReturnAge() {
        // A null value, or any value other than "1", means age can be returned.
        return !CANNOT_RETURN_AGE.equals(getChildDirectedOnlineParam());
    }

    //快速获取onlineParam
    private static volatile boolean sAlreadyGetOnlineParam = false;
    private static volatile String sOnlineParam = null;

    public static String getChildDirectedOnlineParam() {
        // Only the first call queries OnlineConfig; the result, even null, is kept for the life of
        // the process, so later online changes are not seen.
        if (!sAlreadyGetOnlineParam) {
            sOnlineParam = OnlineConfig.getOnlineConfigParams(ONLINE_PARAM_KEY);
            sAlreadyGetOnlineParam = true;
        }
        return sOnlineParam;
    }

    /**
     * 年龄限制
     *
     * @return 年龄值不满足时为true，未获取到AgeProvider时为false
     */
    public static boolean isAgeRestrictedUser() {
        boolean isAgeRestrictedUser = true;
        AgeProvider ageProvider = RouterManager.getInstance().getSingleRoute(AgeProvider.class);
        if (ageProvider != null) {
            isAgeRestrictedUser = ageProvider.getAgeVaule();
        }
        // With no provider the method returns false; otherwise it returns the inverse of
        // getAgeVaule.
        return !isAgeRestrictedUser;
    }

    private static volatile boolean sIsShowing = false;

    /**
     * 展示年龄弹窗
     * 测试模式、非Activity或弹窗正在展示时直接回调
     */
    public static void showAgeDialog(Context context, final ShowFinishCallback callback) {
        if (AdTestUtil.isOpenAdsTest || !(context instanceof Activity) || sIsShowing) {
            callback.showFinish(true, false);
        } else {
            sIsShowing = true;
            AdRequestInterceptor.showPelneFen((Activity) context, SHOW_DIALOG_BY_AD, new ShowAgeCallBack() {
                @Override
                public void ageFinish(Boolean aBoolean, Boolean aBoolean2) {
                    callback.showFinish(aBoolean, aBoolean2);
                    // The flag is cleared only after the caller's callback returns, so a request
                    // made inside that callback is answered at once with true, false.
                    sIsShowing = false;
                }
            });
        }
    }

    public interface ShowFinishCallback {
        void showFinish(Boolean ageIsOk, Boolean skip);
    }
}
