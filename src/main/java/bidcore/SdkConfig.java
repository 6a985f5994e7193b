package bidcore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import app.ads.DeviceInfo2;
import app.config.DomainConfig;
import app.core.AppHelper;
import ads2.AdsFacade;
import analytics.AnalyticsHelper2;

/**
 * App and device values that the bid requests carry, read from the running app. The key that
 * the bid server encrypts its answers with is set by the app (setAes); it is empty until then.
 */
public class SdkConfig {

    /** OpenRTB auction type: 1 = first price. */
    private static final int BID_TYPE = 1;
    private static final String API_VER = "1";

    private static SdkConfig instance;

    private String aes = "";

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /** The ad account of this app: the appId of the mediation config. */
    public static String getAccountId() {
        return AdsFacade.getInstance().appId;
    }

    private Context ctx() {
        return AppHelper.getApplication();
    }

    public String getAes() {
        return aes;
    }

    public void setAes(String aes) {
        this.aes = aes == null ? "" : aes;
    }

    public int getBidType() {
        return BID_TYPE;
    }

    public String getApiVer() {
        return API_VER;
    }

    public String getBidS2SRootUrl() {
        return DomainConfig.getInstance().getDomainForBiz("bidding");
    }

    public String getBidBKSRootUrl() {
        return DomainConfig.getInstance().getDomainForBiz("bidding");
    }

    public String getAppPkgName() {
        return ctx().getPackageName();
    }

    public String getAppName() {
        Context c = ctx();
        return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }

    public String getVersionCode() {
        try {
            PackageInfo info = ctx().getPackageManager().getPackageInfo(getAppPkgName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isLandscape() {
        return ctx().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public String getUa() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = ctx().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public int getScreenWith() {
        DisplayMetrics dm = ctx().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** OpenRTB connection type: 0 unknown, 2 wifi, 3 cellular. */
    public int getConnectionType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return 0;
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getRegion() {
        return DeviceInfo2.getCountryCode(ctx());
    }

    /** OpenRTB device type: 4 phone, 5 tablet. */
    public int getDeviceType() {
        int layout = ctx().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 5 : 4;
    }

    public String getLanguage() {
        return DeviceInfo2.getLanguageCode(ctx());
    }

    public String getAndroidId() {
        return DeviceInfo2.getAndroidId();
    }

    public String getOAID() {
        return DeviceInfo2.getOaid();
    }

    public String getTimeZone() {
        return DeviceInfo2.getTimeZoneName();
    }

    public String getGAID() {
        String gaid = AnalyticsHelper2.getGaid();
        return gaid == null ? "" : gaid;
    }

    public String getIMEI() {
        return DeviceInfo2.getDeviceId2();
    }
}
