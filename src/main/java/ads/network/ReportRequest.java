/*
 * Builds the encrypted, signed parameter map for a report request. buildPhead gathers device, app,
 * locale, network and preference values into a JSON header. buildParams wraps that header with the
 * video type, encrypts the JSON text with appKey, signs it, and returns data, pkey and sign
 * entries. Each lookup that can fail is caught and replaced by a fallback or skipped, so callers
 * always receive a map, which may be empty.
 */
package ads.network;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class ReportRequest {
    public final String appKey;
    public final Context context;
    public final String publicKey;
    public final AdRequest2 appInfo;

    /**
     * Fills the header in two guarded stages: a failure in the first stage returns early with only
     * the keys put so far, and a failure in the second stops further keys but still returns
     * everything added.
     */
    public final JSONObject buildPhead() {
        JSONObject phead = new JSONObject();
        try {
            phead.put("pv", 3);
            phead.put("rqd", String.valueOf(System.currentTimeMillis()));
            phead.put("pk", appInfo.appKey);
            phead.put("ch", appInfo.channel);
            phead.put("ua", DensityUtil.getUserAgent());
            phead.put("gd", AdvertisingIdFetcher.instance.getId());
            // SIM country first, device locale as fallback
            String country = "";
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    country = telephonyManager.getSimCountryIso().toUpperCase();
                }
            } catch (Throwable t) {
                Objects.requireNonNull(ErrorReporter.getInstance());
            }
            // An empty SIM country, or a failed SIM read, falls back to the default locale's
            // country; both are upper-cased, e.g. SIM "us" becomes "US".
            phead.put("co", TextUtils.isEmpty(country) ? Locale.getDefault().getCountry().toUpperCase() : country);
            phead.put("ln", Locale.getDefault().getLanguage());
            phead.put("sn", Build.VERSION.RELEASE);
            DensityUtil.reset();
        } catch (Exception e) {
            Objects.requireNonNull(ErrorReporter.getInstance());
            return phead;
        }
        try {
            phead.put("sc", String.valueOf(Build.VERSION.SDK_INT));
            String packageName;
            // The package-name lookup is serialized on PackageUtils.class and shares that lock
            // with any code that synchronizes on it; on failure the value is null, and putting
            // null into a JSONObject removes the pn key instead of storing a value.
            synchronized (PackageUtils.class) {
                try {
                    packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
                } catch (Exception e) {
                    Objects.requireNonNull(ErrorReporter.getInstance());
                    packageName = null;
                }
            }
            phead.put("pn", packageName);
            int versionCode;
            try {
                // The version code and version name fall back to 0 and an empty string when the
                // package lookup fails.
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                Objects.requireNonNull(ErrorReporter.getInstance());
                versionCode = 0;
            }
            phead.put("cv", String.valueOf(versionCode));
            String versionName = "";
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                Objects.requireNonNull(ErrorReporter.getInstance());
            }
            phead.put("cn", versionName);
            phead.put("dn", appInfo.deviceName);
            phead.put("so", appInfo.source);
            phead.put("nt", DensityUtil.getNetworkType(context));
            
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Screen size as width*height in pixels, e.g. 1080 by 2400 gives "1080*2400".
            phead.put("ss", String.format("%s*%s", dm.widthPixels, dm.heightPixels));

            phead.put("rm", String.valueOf(DensityUtil.getRemainMemory()));
            phead.put("st", DensityUtil.getStorageType(context));
            phead.put("cs", PackageUtils.getCarrierStatus(context));
            phead.put("pd", appInfo.productName);
            phead.put("af", "android");
            phead.put("gs", 1);
            phead.put("igi", 0);
            phead.put("irt", FeatureFlags.isEnabled() ? 1 : 0);
            try {
                // A stored service_id above 0 is sent as tc. A value of 0 or below, or a failed
                // read such as a stored value that is not a Long, falls back to the terminal code
                // from PackageUtils.
                long serviceId = (Long) SharedPrefsHelper.getPref(context, "service_id", 0L);
                if (serviceId > 0) {
                    phead.put("tc", serviceId);
                } else {
                    phead.put("tc", PackageUtils.getTerminalCode(context));
                }
            } catch (Exception e2) {
                phead.put("tc", PackageUtils.getTerminalCode(context));
                Objects.requireNonNull(ErrorReporter.getInstance());
            }
            phead.put("sr", 8);
            phead.put("smr", 0);
            phead.put("shp", 0);
            phead.put("smb", 0);
            phead.put("dev", appInfo.devMode ? 1 : 0);
            phead.put("nr", 0);
        } catch (Exception e3) {
            Objects.requireNonNull(ErrorReporter.getInstance());
        }
        return phead;
    }

    /**
     * Any exception while building the JSON, encrypting or signing yields an empty map rather than
     * a partial one.
     */
    public final Map<String, Object> buildParams() {
        try {
            Map<String, Object> params = new HashMap<>();
            JSONObject reportData = new JSONObject();
            reportData.put("phead", buildPhead());
            JSONObject vinf = new JSONObject();
            // If putting the video type fails, vinfos stays an empty object instead of the whole
            // request being abandoned.
            try {
                vinf.put("vtype", appInfo.videoType);
            } catch (Exception e2) {
                Objects.requireNonNull(ErrorReporter.getInstance());
            }
            reportData.put("vinfos", vinf);

            String encryptedData = CryptoUtils.encrypt(reportData.toString(), appKey);
            // The signature covers the plain JSON text with appKey on both sides, e.g. key "k" and
            // JSON {"a":1} sign the string k{"a":1}k, while the data entry carries the encrypted
            // form.
            String signature = CryptoUtils.sign(appKey + reportData + appKey);
            params.put("data", encryptedData);
            params.put("pkey", publicKey);
            params.put("sign", signature);
            return params;
        } catch (Exception e3) {
            Objects.requireNonNull(ErrorReporter.getInstance());
        }
        return new HashMap<>();
    }
    /**
     * Stores the collaborators; the context is later used for system services, package info,
     * resources and preferences when the header is built.
     */
    public ReportRequest(Context context, AdRequest2 appInfo, String appKey, String publicKey) {
        this.appInfo = appInfo;
        this.context = context;
        this.appKey = appKey;
        this.publicKey = publicKey;
    }
}
