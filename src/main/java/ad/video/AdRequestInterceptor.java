/*
 * Implements Volley's request interceptor hooks to feed network status statistics, and also holds
 * static helpers used elsewhere: a UTF-8 checker with tail encoding, router lookups that fall back
 * to fixed answers when no provider is registered, and video ad event logging.
 * isRequestOnIntercept decides whether a request is tracked, using a per-user bucket and a
 * configured host list that are built on the first call and then cached on NetStatusStatistics.
 * Each network callback resolves the URL's host through DomainConfig and hands a result category
 * to NetStatusStatistics.
 */
package ad.video;

import app.ads.DebugLog;
import app.ads.EventTracker;
import app.ads.PriceFormatter;
import app.core.AppHelper;
import app.config.DomainConfig;
import router.core.RouterManager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestIntercepter;
import com.common.common.OnlineConfig;
import com.common.common.statistic.NetStatusStatistics;
import com.common.common.statistic.StatEventConfig;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;
import com.common.route.certification.CertificationProvider;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.logcat.LogcatProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AdRequestInterceptor implements RequestIntercepter {

    public AdRequestInterceptor(AppHelper appHelper) {
    }

    // Returns 0 for well-formed UTF-8, -1 for a malformed sequence,
    // otherwise a non-zero value describing an incomplete trailing sequence.
    public static int validateUtf8(byte[] data, int i, int end) {
        // ASCII fast path: skips the leading run of bytes below 0x80 (non-negative as Java bytes);
        // reaching end means the range is plain ASCII.
        while (i < end && data[i] >= 0) {
            i++;
        }
        if (i >= end) {
            return 0;
        }
        // Example: {0x41, 0xC3, 0xA9} skips 0x41, reads lead 0xC3 (-61) in the two-byte branch,
        // sees 0xA9 (-87) as a continuation byte, stops at index 3 and returns 0.
        while (i < end) {
            int afterLead = i + 1;
            byte b = data[i];
            if (b >= 0) {
                i = afterLead;
            } else if (b < -32) {
                if (afterLead >= end) {
                    // A lone lead byte at the very end is returned as its own negative value, so
                    // callers can tell an unfinished tail from -1.
                    return b;
                }
                if (b >= -62) {
                    i = afterLead + 1;
                    if (data[afterLead] <= -65) {
                        continue;
                    }
                }
                return -1;
            } else if (b < -16) {
                // Fewer than two bytes follow a three-byte lead (0xE0..0xEF).
                if (afterLead >= end - 1) {
                    return malformedTail(data, afterLead, end);
                }
                int afterSecond = afterLead + 1;
                byte b2 = data[afterLead];
                // Rejects a non-continuation second or third byte, overlong forms after 0xE0
                // (second below 0xA0) and UTF-16 surrogates after 0xED (second 0xA0 or above).
                if (b2 > -65 || ((b == -32 && b2 < -96) || ((b == -19 && b2 >= -96) || data[afterSecond] > -65))) {
                    return -1;
                }
                i = afterSecond + 1;
            } else if (afterLead >= end - 2) {
                return malformedTail(data, afterLead, end);
            } else {
                int afterSecond = afterLead + 1;
                int second = data[afterLead];
                // One arithmetic test: a nonzero result means an overlong form after 0xF0, a code
                // point above U+10FFFF after 0xF4, or a lead above 0xF4.
                if (second > -65 || (((b << 28) + (second + 112)) >> 30) != 0) {
                    return -1;
                }
                int afterThird = afterSecond + 1;
                if (data[afterSecond] > -65) {
                    return -1;
                }
                i = afterThird + 1;
                if (data[afterThird] > -65) {
                    return -1;
                }
            }
        }
        return 0;
    }

    /**
     * With no AgeProvider routed, the callback gets ageFinish(true, false) at once on the calling
     * thread.
     */
    public static void showPelneFen(Activity activity, String jsonInfo, ShowAgeCallBack showAgeCallBack) {
        AgeProvider ageProvider = RouterManager.getInstance().getSingleRoute(AgeProvider.class);
        if (ageProvider != null) {
            ageProvider.showAge(activity, jsonInfo, showAgeCallBack);
        } else {
            showAgeCallBack.ageFinish(true, false);
        }
    }

    /**
     * Declared to return Void but always throws, so no caller ever gets a value.
     */
    public static final Void unsupportedProperty() {
        throw new UnsupportedOperationException("Not supported for local property reference.");
    }

    /**
     * i is the index just after the lead byte, so data[i - 1] is the lead and end - i counts the
     * bytes after it; the two callers in validateUtf8 pass only 0 to 2.
     */
    public static int malformedTail(byte[] data, int i, int end) {
        byte b = data[i - 1];
        int remaining = end - i;
        if (remaining == 0) {
            // -12 is 0xF4, the highest valid lead, so any higher lead gives -1.
            return b > -12 ? -1 : (int) b;
        } else if (remaining == 1) {
            return combineTwoBytes(b, data[i]);
        } else {
            if (remaining == 2) {
                return combineThreeBytes(b, data[i], data[i + 1]);
            }
            throw new AssertionError();
        }
    }

    public static boolean isPingEnabled() {
        LogcatProvider logcatProvider = RouterManager.getInstance().getSingleRoute(LogcatProvider.class);
        if (logcatProvider != null) {
            return logcatProvider.getPingResult();
        }
        return false;
    }

    /**
     * A truncated final sequence also counts as invalid, since only 0 passes.
     */
    public static boolean isValidUtf8(byte[] data, int i, int end) {
        return validateUtf8(data, i, end) == 0;
    }

    /**
     * XORs the lead with the second byte shifted left 8 bits; -1 when the lead is above 0xF4 or
     * the second byte is not a continuation (above -65).
     */
    public static int combineTwoBytes(int lead, int second) {
        if (lead > -12 || second > -65) {
            return -1;
        }
        return lead ^ (second << 8);
    }

    /**
     * Same rule as combineTwoBytes, with a third continuation byte shifted left 16 bits.
     */
    public static int combineThreeBytes(int lead, int second, int third) {
        if (lead > -12 || second > -65 || third > -65) {
            return -1;
        }
        return (lead ^ (second << 8)) ^ (third << 16);
    }

    /**
     * With no CertificationProvider routed, onResult(true, true) is reported immediately and no
     * check starts.
     */
    public static void startCertificationCheck(Context context, boolean isApkCheck, CertificationResultCallback certificationResultCallback) {
        CertificationProvider certificationProvider = RouterManager.getInstance().getSingleRoute(CertificationProvider.class);
        if (certificationProvider != null) {
            certificationProvider.startCheckForResult(context, isApkCheck, certificationResultCallback);
        } else {
            certificationResultCallback.onResult(true, true);
        }
    }

    /**
     * Both video reports log the same event name and differ only by keys; the URL key is dropped
     * when errorUrl is null or empty.
     */
    public static void reportVideoError(int adType, String errorType, String errorUrl) {
        HashMap hashMap = new HashMap(4);
        hashMap.put("video_ad_type", Integer.valueOf(adType));
        hashMap.put("video_error_type", errorType);
        if (!TextUtils.isEmpty(errorUrl)) {
            hashMap.put("video_error_url", errorUrl);
        }
        EventTracker.logEvent("ortb_video_data", hashMap, 1);
    }

    public static void reportVideoRotate(int adType, String rotateState) {
        HashMap hashMap = new HashMap(2);
        hashMap.put("video_ad_type", Integer.valueOf(adType));
        hashMap.put("video_rotate_state", rotateState);
        EventTracker.logEvent("ortb_video_data", hashMap, 1);
    }

    /**
     * Reflection lets this run where the Android class is absent, giving false rather than
     * throwing; the static method is invoked with a null receiver.
     */
    public static boolean hasMainLooper() {
        boolean hasLooper = false;
        try {
            if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
                hasLooper = true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException unused) {
        }
        return hasLooper;
    }

    @Override
    public boolean isNetworkReachable() {
        return true;
    }

    @Override
    public boolean isRequestOnIntercept(String url) {
        NetStatusStatistics statistics = NetStatusStatistics.INSTANCE;
        // Decide once whether network status statistics are collected for this user
        if (statistics.statEnabled == null) {
            // The decision is cached in statEnabled, so later calls skip this block. Example with
            // fallback filter 20: user ratio 15 enables statistics, 25 disables them; a configured
            // filter of 0 disables them for all users.
            int bucket = StatEventConfig.getInstance().getUserRatio();
            int filter = PriceFormatter.parseInt(OnlineConfig.getOnlineConfigParams("net_status_statistic_filter"), 20);
            if (filter == 0) {
                statistics.statEnabled = Boolean.FALSE;
            } else if (bucket > filter) {
                statistics.statEnabled = Boolean.FALSE;
            } else {
                statistics.statEnabled = Boolean.TRUE;
            }
        }
        boolean enabled = statistics.statEnabled;
        boolean intercept = false;
        if (enabled) {
            String hostFromUrl = DomainConfig.getInstance().resolveHost(url);
            // The host list is built once from a comma-separated config value, with remotecfg when
            // unset; entries are not trimmed, so a host must equal its split text exactly.
            if (NetStatusStatistics.bizFilters == null) {
                String filterConfig = OnlineConfig.getOnlineConfigParams("net_status_biz_filter");
                if (TextUtils.isEmpty(filterConfig)) {
                    filterConfig = "remotecfg";
                }
                if (TextUtils.isEmpty(filterConfig)) {
                    NetStatusStatistics.bizFilters = new ArrayList<>();
                } else {
                    String[] parts = filterConfig.split(",");
                    NetStatusStatistics.bizFilters = new ArrayList<>(Arrays.asList(parts));
                }
                if (DebugLog.enabled) {
                    for (String bizFilter : NetStatusStatistics.bizFilters) {
                    }
                }
            }
            List<String> bizFilters = NetStatusStatistics.bizFilters;
            // Upgrade requests on the remotecfg host are never tracked, although remotecfg is in
            // the fallback list.
            if (hostFromUrl != null && hostFromUrl.equals("remotecfg") && url.contains("appUpgrade")) {
                return false;
            }
            // A null host is never tracked.
            if (hostFromUrl != null && bizFilters.contains(hostFromUrl)) {
                intercept = true;
            }
        }
        return intercept;
    }

    @Override
    public void networkOnFail(String url, String msg, String tag, int durationMs) {
        // An unresolved host is reported as an empty string, under category default.
        String resolveHost = DomainConfig.getInstance().resolveHost(url);
        NetStatusStatistics.INSTANCE.reportFailure(url, TextUtils.isEmpty(resolveHost) ? "" : resolveHost, "default", msg, tag, durationMs);
    }

    @Override
    public void networkOnTimeoutFail(String url, String msg, String tag, int durationMs) {
        String resolveHost = DomainConfig.getInstance().resolveHost(url);
        // The caller's msg is replaced by a fixed timeout text.
        NetStatusStatistics.INSTANCE.reportFailure(url, TextUtils.isEmpty(resolveHost) ? "" : resolveHost, "timeout", "request timeout", tag, durationMs);
    }

    @Override
    public void networkOnCodeFail(String url, String code, String msg, String tag, int durationMs) {
        String resolveHost = DomainConfig.getInstance().resolveHost(url);
        // The category carries the code, e.g. code 404 gives status_code_404.
        NetStatusStatistics.INSTANCE.reportFailure(url, TextUtils.isEmpty(resolveHost) ? "" : resolveHost, "status_code_" + code, msg, tag, durationMs);
    }

    @Override
    public void networkOnStart(String url, String tag) {
        String resolveHost = DomainConfig.getInstance().resolveHost(url);
        if (TextUtils.isEmpty(resolveHost)) {
            resolveHost = "";
        }
        // Recorded only when url, host and tag are all non-empty; the config event below is
        // logged regardless.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(resolveHost) && !TextUtils.isEmpty(tag)) {
            NetStatusStatistics.INSTANCE.reportRequest(url, resolveHost, "", "", tag, "start", 0);
        }
        // Config-host events are logged with level 4, where the video reports use 1.
        if ("remotecfg".equals(resolveHost)) {
            HashMap hashMap = new HashMap();
            hashMap.put("att", true);
            EventTracker.logEvent("config_net_status_start", hashMap, 4);
        }
    }

    @Override
    public void networkOnSuccess(String url, String tag, int durationMs) {
        String resolveHost = DomainConfig.getInstance().resolveHost(url);
        if (TextUtils.isEmpty(resolveHost)) {
            resolveHost = "";
        }
        // Same rule as networkOnStart, but the report carries durationMs instead of 0.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(resolveHost) && !TextUtils.isEmpty(tag)) {
            NetStatusStatistics.INSTANCE.reportRequest(url, resolveHost, "", "", tag, "success", durationMs);
        }
        if ("remotecfg".equals(resolveHost)) {
            HashMap hashMap = new HashMap();
            hashMap.put("att", true);
            EventTracker.logEvent("config_net_status_success", hashMap, 4);
        }
    }
}
