/*
 * Opens the feedback screen in FeedBackActivity, pointed at an encrypted server URL. showFeedback
 * collects device, app and locale fields into a map and turns them into a query string on the
 * feedback path. It puts the "feedback" domain in front, encrypts the result with a freshly
 * generated random key, and passes the URL, a title and that same key to the activity.
 * isShowFeedback reads an ads constant and defaults to showing feedback.
 */
package app.feedback2;

import app.ads.DeviceInfo2;
import app.ads.EventTracker;

import app.core.AppHelper;
import app.core.StoreConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.android.volley.EncryptTool;
import com.common.activity.FeedBackActivity;
import com.common.common.AppType;
import com.common.feedback.R;
import com.common.route.feedback.FeedBackProvider;
import com.safedk.android.utils.Logger;

import app.config.DomainConfig;
import app.reflect.AnnotationReflector;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class FeedbackLauncher implements FeedBackProvider {
    @Override
    public boolean isShowFeedback() {
        return AnnotationReflector.getAdsConstantBoolean("ShowFeedback",true);
    }

    @Override
    public void showFeedback(Context context) {
        // The key made here is used both to encrypt the URL and as the "csrf-token" extra, so the
        // two values always match.
        String key = EncryptTool.getRandomKey();
        Intent intent1 = new Intent(context, FeedBackActivity.class);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("deviceid", DeviceInfo2.loadOrCreateUuid(false));
        // SDK-type builds mark the request as proxied and take appid from EventTracker. Other
        // builds use AppHelper.getDeviceId() as appid.
        if (AppType.SDK.equals(StoreConfig.appType.name)) {
            hashMap.put("proxy", "1");
            hashMap.put("appid", EventTracker.getDbtId(context));
        } else {
            hashMap.put("appid", AppHelper.getDeviceId());
        }
        hashMap.put("pkgid", AppHelper.getPackageName(context));
        hashMap.put("appver", AppHelper.getChannel(context));
        hashMap.put("devver", "1.1");
        // The four build fields are joined with commas, for example "Maker,prod,Brand,Model". The
        // commas are later URL-encoded as %2C.
        hashMap.put("devicemodel", String.format(Locale.ENGLISH, "%s,%s,%s,%s",
                Build.MANUFACTURER, Build.PRODUCT, Build.BRAND, Build.MODEL));
        hashMap.put("os", "1");
        hashMap.put("osver", DeviceInfo2.getOsVersion());
        hashMap.put("chnl", AppHelper.getAppKey());
        Locale locale;
        // On API 24 and above, the first entry of the default locale list is the user's top
        // preferred language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // Map the device language to one of the codes the feedback server understands
        String lang = locale.getLanguage();
        // Any language code containing "zh" becomes "zh". A Taiwan or Hong Kong region changes it
        // to "zh-TW", so zh_HK gives "zh-TW".
        if (lang.contains("zh")) {
            lang = "zh";
            if (locale.toString().contains("zh_TW") || locale.toString().contains("zh_HK")) {
                lang = "zh-TW";
            }
        } else if (Locale.ENGLISH.getLanguage().equals(lang)
                || Locale.UK.getLanguage().equals(lang)
                || Locale.US.getLanguage().equals(lang)) {
            lang = "en";
        } else if (Locale.FRANCE.getLanguage().equals(lang)
                || Locale.FRENCH.getLanguage().equals(lang)) {
            lang = "fr";
        } else if (Locale.ITALIAN.getLanguage().equals(lang)
                || Locale.ITALY.getLanguage().equals(lang)) {
            lang = "it";
        } else if (Locale.GERMAN.getLanguage().equals(lang)
                || Locale.GERMANY.getLanguage().equals(lang)
                || Locale.GERMAN.getLanguage().equals(lang)) {
            lang = "de";
        } else if (Locale.KOREAN.getLanguage().equals(lang)
                || Locale.KOREA.getLanguage().equals(lang)) {
            lang = "ko";
        } else if (Locale.JAPAN.getLanguage().equals(lang)
                || Locale.JAPANESE.getLanguage().equals(lang)) {
            lang = "ja";
        } else if ("ru".equalsIgnoreCase(lang)) {
            lang = "ru";
        } else if ("es".equalsIgnoreCase(lang)) {
            lang = "es";
        } else if ("pt".equalsIgnoreCase(lang)) {
            lang = "pt";
        } else if ("ms".equalsIgnoreCase(lang)) {
            lang = "ms";
        } else if ("in".equalsIgnoreCase(lang)) {
            lang = "in";
        } else {
            lang = "other";
        }
        hashMap.put("lang", lang);
        hashMap.put("isroot", DeviceInfo2.isRooted()?"1":"0");

        // The "feedsupport" flag is sent only when image feedback is turned on through the ads
        // constant.
        if(AnnotationReflector.getAdsConstantBoolean("isFeedbackSupportImage",false)){
            hashMap.put("feedsupport","1");
        }
        String styleType = DomainConfig.getInstance().getGroup();
        // styletype is left out when the group is null or empty.
        if (!TextUtils.isEmpty(styleType)) {
            hashMap.put("styletype", styleType);
        }



        StringBuilder stringBuilder = new StringBuilder("/FeedbackServer/feedback/new.do");
        String params = null;
        if (!hashMap.isEmpty()) {
            stringBuilder.append("?");
            // HashMap iteration order is not specified, so the order of parameters in the URL can
            // vary between runs.
            Iterator<Map.Entry<String, String>> iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                stringBuilder.append(entry.getKey());
                stringBuilder.append('=');
                String value = entry.getValue();
                String encodedValue = "";
                // A null value is sent as an empty string, so a null device id gives "deviceid=".
                if (value != null) {
                    try {
                        // UTF-8 is always supported on Java, so the catch is not reached in
                        // practice. If it were, the raw value would be used.
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException ignored) {
                    }
                    encodedValue = value;
                }
                stringBuilder.append(encodedValue);
                // '&' goes only between pairs, so the query never ends with a separator.
                if (iterator.hasNext()) {
                    stringBuilder.append('&');
                }
            }
            String group = DomainConfig.getInstance().getGroup();
            group = group.toUpperCase();
            String extension = "";
            // The group is upper-cased first, so "o" is excluded as well as "O". A group of "b"
            // appends "&version=1.0". Encoding leaves "1.0" unchanged.
            if (!group.equals("") && !group.equals("O")) {
                extension = "1.0";
                stringBuilder.append('&');
                stringBuilder.append("version");
                stringBuilder.append('=');
                String encodedVer = extension;
                try {
                    encodedVer = URLEncoder.encode(extension, "UTF-8");
                } catch (UnsupportedEncodingException ignored) {
                }
                stringBuilder.append(encodedVer);
            }
            params = stringBuilder.toString();
        }

        String feedBackUrl = DomainConfig.getInstance().getDomainForBiz("feedback");
        if (params != null) {
            params = feedBackUrl + params;
            // Encryption covers the domain, the path and the query together, using the same key
            // that is sent as csrf-token.
            params = EncryptTool.getEncryptUrlPathFromOrigin(params, key);
        }

        String url = params;
        intent1.putExtra("url", url);
        intent1.putExtra("title", context.getResources().getString(R.string.feedbacktitlenew));
        intent1.putExtra("csrf-token", key);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // at runtime, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        safedkStartActivity(context, intent1);

    }

    // Logs the call through SafeDK before starting the activity
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The SafeDK log line is written even when the intent is null, in which case no activity
        // is started.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
