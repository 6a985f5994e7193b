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
    public static int validateUtf8(byte[] data, int i, int i2) {
        while (i < i2 && data[i] >= 0) {
            i++;
        }
        if (i >= i2) {
            return 0;
        }
        while (i < i2) {
            int i3 = i + 1;
            byte b = data[i];
            if (b >= 0) {
                i = i3;
            } else if (b < -32) {
                if (i3 >= i2) {
                    // A lone two-byte lead at the end returns the lead itself, which is negative
                    // but never -1.
                    return b;
                }
                // Leads C0 and C1 would be overlong, and stray continuation bytes 80..BF also land
                // in this branch; both end in -1.
                if (b >= -62) {
                    i = i3 + 1;
                    if (data[i3] <= -65) {
                        continue;
                    }
                }
                return -1;
            } else if (b < -16) {
                if (i3 >= i2 - 1) {
                    return malformedTail(data, i3, i2);
                }
                int i4 = i3 + 1;
                byte b2 = data[i3];
                // Besides needing continuation bytes, rejects E0 followed by a byte below 0xA0
                // (overlong) and ED followed by 0xA0 or more (surrogates).
                if (b2 > -65 || ((b == -32 && b2 < -96) || ((b == -19 && b2 >= -96) || data[i4] > -65))) {
                    return -1;
                }
                i = i4 + 1;
            } else if (i3 >= i2 - 2) {
                return malformedTail(data, i3, i2);
            } else {
                int i5 = i3 + 1;
                int i6 = data[i3];
                // Rejects leads above F4, F0 followed by a byte below 0x90 (overlong) and F4
                // followed by 0x90 or more (beyond U+10FFFF). For F4 then 0x90, (0x40000000 + 0)
                // >> 30 = 1.
                if (i6 > -65 || (((b << 28) + (i6 + 112)) >> 30) != 0) {
                    return -1;
                }
                int i7 = i5 + 1;
                if (data[i5] > -65) {
                    return -1;
                }
                i = i7 + 1;
                if (data[i7] > -65) {
                    return -1;
                }
            }
        }
        return 0;
    }

    public static void showPelneFen(Activity activity, String str, ShowAgeCallBack showAgeCallBack) {
        AgeProvider ageProvider = RouterManager.getInstance().getSingleRoute(AgeProvider.class);
        // Without an AgeProvider the callback fires at once on the calling thread.
        if (ageProvider != null) {
            ageProvider.showAge(activity, str, showAgeCallBack);
        } else {
            showAgeCallBack.ageFinish(true, false);
        }
    }

    public static final Void unsupportedProperty() {
        throw new UnsupportedOperationException("Not supported for local property reference.");
    }

    /**
     * Encodes an incomplete sequence that ends the range; i points just past the lead byte. Only
     * 0, 1 or 2 trailing bytes can reach here.
     */
    public static int malformedTail(byte[] bArr, int i, int i2) {
        byte b = bArr[i - 1];
        int i3 = i2 - i;
        if (i3 == 0) {
            // With nothing after the lead, leads above F4 give -1 and others are returned
            // unchanged.
            return b > -12 ? -1 : (int) b;
        } else if (i3 == 1) {
            // Trailing E2 82 gives 0xFFFFFFE2 ^ 0xFFFF8200 = 0x7DE2; a non-continuation byte gives
            // -1.
            return combineTwoBytes(b, bArr[i]);
        } else {
            if (i3 == 2) {
                return combineThreeBytes(b, bArr[i], bArr[i + 1]);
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
     * A range ending in an incomplete sequence does not count as valid.
     */
    public static boolean isValidUtf8(byte[] bArr, int i, int i2) {
        return validateUtf8(bArr, i, i2) == 0;
    }

    public static int combineTwoBytes(int i, int i2) {
        if (i > -12 || i2 > -65) {
            return -1;
        }
        return i ^ (i2 << 8);
    }

    public static int combineThreeBytes(int i, int i2, int i3) {
        if (i > -12 || i2 > -65 || i3 > -65) {
            return -1;
        }
        return (i ^ (i2 << 8)) ^ (i3 << 16);
    }

    public static void startCertificationCheck(Context context, boolean z, CertificationResultCallback certificationResultCallback) {
        CertificationProvider certificationProvider = RouterManager.getInstance().getSingleRoute(CertificationProvider.class);
        if (certificationProvider != null) {
            certificationProvider.startCheckForResult(context, z, certificationResultCallback);
        } else {
            certificationResultCallback.onResult(true, true);
        }
    }

    public static void reportVideoError(int i, String str, String str2) {
        HashMap hashMap = new HashMap(4);
        hashMap.put("video_ad_type", Integer.valueOf(i));
        hashMap.put("video_error_type", str);
        // The URL key is added only when non-empty.
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("video_error_url", str2);
        }
        EventTracker.logEvent("ortb_video_data", hashMap, 1);
    }

    public static void reportVideoRotate(int i, String str) {
        HashMap hashMap = new HashMap(2);
        hashMap.put("video_ad_type", Integer.valueOf(i));
        hashMap.put("video_rotate_state", str);
        EventTracker.logEvent("ortb_video_data", hashMap, 1);
    }

    /**
     * The reflective lookup turns a missing Looper class or method into false.
     */
    public static boolean hasMainLooper() {
        boolean z = false;
        try {
            if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
                z = true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException unused) {
        }
        return z;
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
            // The list is read from config once and then kept; an empty setting falls back to the
            // single host remotecfg.
            if (NetStatusStatistics.bizFilters == null) {
                String filterConfig = OnlineConfig.getOnlineConfigParams("net_status_biz_filter");
                if (TextUtils.isEmpty(filterConfig)) {
                    filterConfig = "remotecfg";
                }
                if (TextUtils.isEmpty(filterConfig)) {
                    NetStatusStatistics.bizFilters = new ArrayList<>();
                } else {
                    // Entries are not trimmed, so "a, b" yields " b", which matches no host.
                    String[] parts = filterConfig.split(",");
                    NetStatusStatistics.bizFilters = new ArrayList<>(Arrays.asList(parts));
                }
                if (DebugLog.enabled) {
                    for (String bizFilter : NetStatusStatistics.bizFilters) {
                    }
                }
            }
            List<String> bizFilters = NetStatusStatistics.bizFilters;
            // Upgrade requests to remotecfg are never intercepted, even though remotecfg is the
            // default filter.
            if (hostFromUrl != null && hostFromUrl.equals("remotecfg") && url.contains("appUpgrade")) {
                return false;
            }
            // Only an exact host match intercepts; an unresolved host never does.
            if (hostFromUrl != null && bizFilters.contains(hostFromUrl)) {
                intercept = true;
            }
        }
        return intercept;
    }

    @Override
    public void networkOnFail(String str, String str2, String str3, int i) {
        String resolveHost = DomainConfig.getInstance().resolveHost(str);
        NetStatusStatistics.INSTANCE.reportFailure(str, TextUtils.isEmpty(resolveHost) ? "" : resolveHost, "default", str2, str3, i);
    }

    @Override
    public void networkOnTimeoutFail(String str, String str2, String str3, int i) {
        String resolveHost = DomainConfig.getInstance().resolveHost(str);
        // The caller's message in str2 is replaced by a fixed timeout text.
        NetStatusStatistics.INSTANCE.reportFailure(str, TextUtils.isEmpty(resolveHost) ? "" : resolveHost, "timeout", "request timeout", str3, i);
    }

    @Override
    public void networkOnCodeFail(String str, String str2, String str3, String str4, int i) {
        String resolveHost = DomainConfig.getInstance().resolveHost(str);
        // The code becomes part of the type, so 404 gives status_code_404.
        NetStatusStatistics.INSTANCE.reportFailure(str, TextUtils.isEmpty(resolveHost) ? "" : resolveHost, "status_code_" + str2, str3, str4, i);
    }

    @Override
    public void networkOnStart(String str, String str2) {
        String resolveHost = DomainConfig.getInstance().resolveHost(str);
        if (TextUtils.isEmpty(resolveHost)) {
            resolveHost = "";
        }
        // Recorded only when url, host and str2 are all non-empty; the config event below is
        // logged regardless.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(resolveHost) && !TextUtils.isEmpty(str2)) {
            NetStatusStatistics.INSTANCE.reportRequest(str, resolveHost, "", "", str2, "start", 0);
        }
        if ("remotecfg".equals(resolveHost)) {
            HashMap hashMap = new HashMap();
            hashMap.put("att", true);
            EventTracker.logEvent("config_net_status_start", hashMap, 4);
        }
    }

    @Override
    public void networkOnSuccess(String str, String str2, int i) {
        String resolveHost = DomainConfig.getInstance().resolveHost(str);
        if (TextUtils.isEmpty(resolveHost)) {
            resolveHost = "";
        }
        // Same rule as networkOnStart, but the report carries i instead of 0.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(resolveHost) && !TextUtils.isEmpty(str2)) {
            NetStatusStatistics.INSTANCE.reportRequest(str, resolveHost, "", "", str2, "success", i);
        }
        if ("remotecfg".equals(resolveHost)) {
            HashMap hashMap = new HashMap();
            hashMap.put("att", true);
            EventTracker.logEvent("config_net_status_success", hashMap, 4);
        }
    }
}
