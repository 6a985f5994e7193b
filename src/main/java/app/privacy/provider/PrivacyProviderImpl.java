/*
 * Implements the privacy route: it caches user consent in a static flag, tracks foreground state,
 * and opens privacy-policy and terms pages either as an external URL or inside PrivacyActivity.
 * Consent checks use the cached flag first, then the AppLocation ads constant, then the
 * PrivacyProvider route, and they write the result back so later calls return early. Page openers
 * prefer an online-config URL, then an ads-constant URL, then bundled asset HTML; the foreign
 * variants try a language-specific asset before a generic one. isShowPrivacy and
 * isShowForeignPrivacy apply similar fallbacks to decide whether the pages can be shown at all.
 */
package app.privacy.provider;

import app.ads.DeviceInfo2;
import app.ads.PriceFormatter;
import app.ads.UrlLauncher;

import analytics.PlatformHelper;

import app.core.AppHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.common.common.OnlineConfig;
import com.common.common.R;
import com.common.privacy.base.PrivacyActivity;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyProvider;
import com.safedk.android.utils.Logger;

import app.reflect.AnnotationReflector;

import app.net.RemoteConfigReader;

import router.core.RouterManager;

import java.io.IOException;
import java.util.Locale;

public class PrivacyProviderImpl implements PrivacyBaseProvider {

    /**
     * Shared by all instances. It is written only through setAppEnterBackgroundState and read by
     * getOccasionLimitation, and it starts true, so the limitation is off until a background event
     * arrives.
     */
    public static boolean appForeground = true;

    @Override
    public boolean allowCollectUserInfo() {
        if (isAgreePrivacy) {
            return true;
        }
        // An AppLocation constant of 1 grants consent without consulting PrivacyProvider; 0 is
        // passed as the default.
        if (AnnotationReflector.getAdsConstantInt("AppLocation", 0) == 1) {
            isAgreePrivacy = true;
            return true;
        }
        PrivacyProvider privacy = RouterManager.getInstance().
                getSingleRoute(PrivacyProvider.class);
        if (privacy == null) {
            isAgreePrivacy = true;
        } else {
            isAgreePrivacy = privacy.isAgreePrivacy();
        }
        return isAgreePrivacy;
    }

    @Override
    public boolean getOccasionLimitation() {
        // Returns false whenever isInAppLocation holds, whatever the foreground state; otherwise
        // it returns true only while the app is marked as backgrounded.
        if (PlatformHelper.isInAppLocation()) {
            return false;
        }
        return !appForeground;
    }

    @Override
    public void gotoAppFilingGovWeb() {
        // The remote parameter overrides the built-in filing site address, and an empty or missing
        // value falls back to it.
        String url = RemoteConfigReader.getParam("app_beian_miit_gov");
        if (TextUtils.isEmpty(url)) {
            url = "https://beian.miit.gov.cn";
        }
        UrlLauncher.openUrl(AppHelper.getApplication(), url);
    }

    @Override
    public void gotoPrivacyForeign(Activity activity) {
        // The online URL is passed on even if it is empty, so PrivacyActivity receives both it and
        // the offline asset path.
        String url = OnlineConfig.getOnlineConfigParams("PrivacyPolicyUrl_google");
        String lanCode = DeviceInfo2.getLanguageCode(activity).toLowerCase(Locale.ENGLISH);

        // For language code "EN" this tries privacy_google_en.html, then privacy_google.html; if
        // neither asset exists, the offline path is the empty string.
        String fileName = "privacy_google_" + lanCode + ".html";
        if (!isAssetsFileExist(activity, fileName)) {
            fileName = "privacy_google.html";
            if (!isAssetsFileExist(activity, fileName)) {
                fileName = "";
            } else {
                fileName = "file:///android_asset/" + fileName;
            }
        } else {
            fileName = "file:///android_asset/" + fileName;
        }
        openPrivacyWebPage(activity, activity.getResources().getString(R.string.privacy_title), url, fileName);
    }

    @Override
    public void gotoPrivacyPolicy(Activity activity) {
        // Unlike the foreign variant, a configured URL bypasses PrivacyActivity and is opened
        // through UrlLauncher with the application context.
        String url = OnlineConfig.getOnlineConfigParams("PrivacyPolicyUrl");
        if (TextUtils.isEmpty(url)) {
            url = AnnotationReflector.getAdsConstantString("OnlinePrivacyPolicyUrl", "");
        }
        if (TextUtils.isEmpty(url)) {
            // The bundled privacy.html is not checked for existence here; asset presence is
            // checked only in isShowPrivacy.
            openPrivacyWebPage(activity, activity.getResources().getString(R.string.privacy_title), "", "file:///android_asset/" + "privacy.html");
        } else {
            UrlLauncher.openUrl(AppHelper.getApplication(), url);
        }
    }

    @Override
    public void gotoTermsService(Activity activity) {
        // Uses the same order as gotoPrivacyPolicy (online config, then ads constant, then bundled
        // asset), with agreement.html as the last resort.
        String url = OnlineConfig.getOnlineConfigParams("TermsServiceUrl");
        if (TextUtils.isEmpty(url)) {
            url = AnnotationReflector.getAdsConstantString("OnlineTermsServiceUrl", "");
        }
        if (TextUtils.isEmpty(url)) {
            openPrivacyWebPage(activity, activity.getResources().getString(R.string.xieyi_title), "", "file:///android_asset/" + "agreement.html");
        }else{
            UrlLauncher.openUrl(AppHelper.getApplication(), url);
        }
    }

    @Override
    public void gotoTermsServiceForeign(Activity activity) {
        String url = OnlineConfig.getOnlineConfigParams("TermsServiceUrl_google");
        String lanCode = DeviceInfo2.getLanguageCode(activity).toLowerCase(Locale.ENGLISH);
        // Mirrors gotoPrivacyForeign with the agreement_google assets. For language fr it tries
        // agreement_google_fr.html, then agreement_google.html, and otherwise passes an empty
        // offline path.
        String fileName = "agreement_google_" + lanCode + ".html";
        if (!isAssetsFileExist(activity, fileName)) {
            fileName = "agreement_google.html";
            if (!isAssetsFileExist(activity, fileName)) {
                fileName = "";
            } else {
                fileName = "file:///android_asset/" + fileName;
            }
        } else {
            fileName = "file:///android_asset/" + fileName;
        }
        // The title comes from the privacy base module's resources, not from the common module's R
        // used by the other openers.
        openPrivacyWebPage(activity, activity.getResources().getString(com.common.privacy.base.R.string.xieyi_title), url, fileName);
    }

    @Override
    public boolean isAllowCollectUserInfoNorLogError() {
        if (!isAgreePrivacy) {
            int AppLocation = AnnotationReflector.getAdsConstantInt("AppLocation", 0);
            if (AppLocation == 1) {
                isAgreePrivacy = true;
            } else {
                PrivacyProvider privacy = RouterManager.getInstance().
                        getSingleRoute(PrivacyProvider.class);
                if (privacy == null) {
                    isAgreePrivacy = true;
                } else {
                    isAgreePrivacy = privacy.isAgreePrivacy();
                }
            }
        }
        if (!isAgreePrivacy) {
            StackTraceElement stackTraces1 = Thread.currentThread().getStackTrace()[4];
            StackTraceElement stackTraces2 = Thread.currentThread().getStackTrace()[5];
            String callerClassName = stackTraces1.getClassName();
            String callerMethodName = stackTraces1.getMethodName();
            int callerLineNumber = stackTraces1.getLineNumber();
            String callerClassName2 = stackTraces2.getClassName();
            String callerMethodName2 = stackTraces2.getMethodName();
            int callerLineNumber2 = stackTraces2.getLineNumber();
        }
        return isAgreePrivacy;
    }

    /**
     * Process-wide consent cache shared by every instance. Once any path sets it true it stays
     * true, because nothing here clears it.
     */
    public static boolean isAgreePrivacy;

    // 设置临时同意
    @Override
    public void enableTempAlreadyAgree() {
        isAgreePrivacy = true;
    }


    /**
     * Does nothing for a null or finishing activity. Otherwise it passes the title, online URL and
     * offline asset path to PrivacyActivity under the keys title, url and offlineUrl.
     */
    public static void openPrivacyWebPage(Activity mActivity, String title, String onlineUrl, String offlineUrl) {
        if (mActivity != null && !mActivity.isFinishing()) {
            Intent intent = new Intent(mActivity, PrivacyActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", onlineUrl);
            intent.putExtra("offlineUrl", offlineUrl);
            startActivityLogged(mActivity, intent);
        }
    }

    @Override
    public boolean isShowPrivacy(Context context) {
        // Both online-config URLs must be non-empty to count. If either is missing, both are
        // re-read from the ads constants, and only if one of those is also empty do the two
        // bundled assets decide.
        String onlineUrl = OnlineConfig.getOnlineConfigParams("TermsServiceUrl");
        boolean hasPrivacyUrl = true;
        String privacyUrl = OnlineConfig.getOnlineConfigParams("PrivacyPolicyUrl");
        if (TextUtils.isEmpty(onlineUrl) || TextUtils.isEmpty(privacyUrl)) {
            onlineUrl = AnnotationReflector.getAdsConstantString("OnlineTermsServiceUrl", "");
            privacyUrl = AnnotationReflector.getAdsConstantString("OnlinePrivacyPolicyUrl", "");
            if (TextUtils.isEmpty(onlineUrl) || TextUtils.isEmpty(privacyUrl)) {
                // 默认判断本地文件存在即可
                hasPrivacyUrl = isAssetsFileExist(context, "agreement.html")
                        && isAssetsFileExist(context, "privacy.html");
            }
        }

        String showPolicy = OnlineConfig.getOnlineConfigParams("ShowPolicy");
        // A ShowPolicy value of 1, or the default 1 passed to toInt, allows showing the pages; any
        // other value hides them even when URLs exist.
        int showPrivacy = PriceFormatter.toInt(showPolicy, 1);
        return showPrivacy == 1 && hasPrivacyUrl;
    }

    @Override
    public boolean isShowForeignPrivacy(Context context) {
        String currentLanguage = DeviceInfo2.getLanguageCode(context);

        // Returns false unless isInAppLocation holds, which is the opposite of the
        // getOccasionLimitation check.
        if (!PlatformHelper.isInAppLocation()) {
            return false;
        }
        // The check passes if both generic assets exist; otherwise both language-specific assets
        // must exist, for example privacy_google_de.html and agreement_google_de.html for de. One
        // generic file plus one specific file fails.
        boolean privacyTcForeign = isAssetsFileExist(context, "agreement_google.html") &&
                isAssetsFileExist(context, "privacy_google.html");

        if (!privacyTcForeign) {
            String lanCode = currentLanguage.toLowerCase(Locale.ENGLISH);
            String fileName = "privacy_google_" + lanCode + ".html";

            boolean privacyPolicy = isAssetsFileExist(context, fileName);
            fileName = "agreement_google_" + lanCode + ".html";
            boolean tcServer = isAssetsFileExist(context, fileName);
            privacyTcForeign = privacyPolicy && tcServer;
        }

        String showPolicy = OnlineConfig.getOnlineConfigParams("ShowPolicy_google");
        int showPrivacy = PriceFormatter.toInt(showPolicy, 1);
        return showPrivacy == 1 && privacyTcForeign;
    }

    @Override
    public void openPrivacyActivity(Activity act, String title, boolean isPrivacy) {
        // Passes empty url and offlineUrl values, so the activity gets only the title and the
        // isPrivacyPage and alwaysOnlineMode flags to work from.
        if (act != null && !act.isFinishing()) {
            Intent intent = new Intent(act, PrivacyActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", "");
            intent.putExtra("offlineUrl", "");
            intent.putExtra("isPrivacyPage", isPrivacy);
            intent.putExtra("alwaysOnlineMode", true);
            startActivityLogged(act, intent);
        }
    }

    @Override
    public void openPrivacyActivityWithOffline(Activity act, String title, String onlineUrl, String offlineUrl) {
        openPrivacyWebPage(act, title, onlineUrl, offlineUrl);
    }

    // 检测assets下指定文件是否存在
    private boolean isAssetsFileExist(Context context, String fileName) {
        AssetManager am = context.getAssets();
        try {
            // Opening and immediately closing the stream is the existence test; any IOException,
            // including a missing file, counts as absent.
            am.open(fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void setAppEnterBackgroundState(boolean isBackground) {
        // Feeds getOccasionLimitation: a background state turns the limitation on, except when
        // isInAppLocation holds.
        appForeground = !isBackground;
    }

    // 记录日志后启动Activity，intent为空时不启动
    public static void startActivityLogged(Activity activity, Intent intent) {
        // The log call runs before the null check, so it is emitted even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
