/*
 * Gathers app, network, screen and device identity values and keeps them in one lazily created,
 * process-wide instance. initParams is the single entry that fills the fields, in two try groups,
 * so a failure among the telephony reads does not undo the app, network and display values already
 * set. The getters only read those cached fields and return their defaults until initParams has
 * run. Each setter also appends a labelled piece of text to a shared buffer that is logged at the
 * end of each group. The advertising id is filled later on a worker thread, while the screen size
 * methods query the display on every call instead of caching.
 */
package ad.response;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.common.common.OnlineConfig;
import com.common.common.UserApp;

import java.lang.reflect.Method;
import java.util.UUID;

import app.ads.dispatch.TextBuilders;

public class DeviceParamUtil {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile DeviceParamUtil instance;

    private final static String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * The lock is taken only while the instance is still null; the second null check inside it
     * stops two threads that both saw null from each creating an instance.
     */
    public static DeviceParamUtil getInstance() {
        if (instance == null) {
            synchronized (DeviceParamUtil.class) {
                if (instance == null) {
                    instance = new DeviceParamUtil();
                }
            }
        }
        return instance;
    }

    private static String TAG = "ParamUtil";
    /**
     * Never cleared, so each log prints everything appended since the instance was made, including
     * text from the advertising-id thread; StringBuffer's synchronized appends matter because that
     * thread writes here too.
     */
    private StringBuffer mStringBuffer = new StringBuffer();

    /**
     * Set before any setter runs, so a first initialization that throws part way is not retried;
     * every later initParams call only reruns setDeviceUA.
     */
    private boolean mHasInit = false;
    //app相关
    private String mPackageName = null;
    /**
     * Stays -1 when the package lookup fails.
     */
    private int mVersionCode = -1;
    private String mAppName = null;
    private String mNetworkType = "";

    /**
     * 0 unless the subscriber id matches one of the prefixes in setDeviceOperators.
     */
    private int mOperators = 0;

    private String mAndroidID = "";

    private String mDeviceIMEI = "";
    private String mDeviceSIM = "";
    private String mDeviceIMSI = "";
    private String mDeviceUUID = "";
    private String mDeviceOAID = "";
    private String mDeviceUA = "";

    /**
     * Starts at 1 and is only ever raised to 2 by setDeviceType.
     */
    private int mDeviceType = 1;

    private float mDensity = 0.0f;

    private String mICCID = "";
    private String mBssid = "";
    private int mRssi = 0;
    private String mSsid = "";
    private String mMac = "";

    private String mNumber = "";

    private String mOrientation = "0";

    private String mAppChannel = "";

    /**
     * Written by the thread started in setGoogleADSID and read from other threads, hence volatile;
     * it stays "" until that thread finishes.
     */
    private volatile String mGoogleADSID = "";

    public void initParams(Context ctx) {
        // Returning here does not set mHasInit, so a later call with a real context still performs
        // the full initialization.
        if (ctx == null) {
            LogUtils.LogD(TAG, "initParams ctx is null return");
            return;
        }
        if (mHasInit) {
            setDeviceUA(ctx);
            return;
        }
        // A throw here skips only the remaining setters of this group; the telephony group below
        // still runs.
        try {
            mStringBuffer.append("initParams");
            mHasInit = true;
            setAppPackageName(ctx);

            setDeviceNetWork(ctx);

            setAndroidID(ctx);

            setDeviceUUID(ctx);

            setDeviceOAID(ctx);

            setDeviceUA(ctx);

            setDeviceType(ctx);

            setWifiSsID(ctx);

            setMac(ctx);

            setOrientation(ctx);

            setAppChannel(ctx);

            setGoogleADSID(ctx);

            LogUtils.LogD(TAG, mStringBuffer.toString());
        } catch (Exception e) {
            LogUtils.LogD(TAG, "initParams e : " + e.getMessage());
        }
        // Holds every TelephonyManager read, so an exception such as a SecurityException from a
        // missing phone-state permission leaves the first group intact; if setDeviceOperators
        // throws, IMSI, IMEI, ICCID, SIM and number all keep their "" defaults.
        try {
            mStringBuffer.append("initParams 2");
            setDeviceOperators(ctx);

            setDeviceIMSI(ctx);

            setDeviceIMEI(ctx);

            setICCID(ctx);

            setDeviceSIM(ctx);

            setNumber(ctx);
            LogUtils.LogD(TAG, mStringBuffer.toString());
        } catch (Exception e) {
            LogUtils.LogD(TAG, "initParams e : " + e.getMessage());
        }
    }

    private void setAndroidID(Context ctx) {
        mAndroidID = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        mStringBuffer.append(TextBuilders.newBuilder(" mAndroidID : ").append(mAndroidID).toString());
    }

    private void setDeviceIMSI(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Same subscriber id that setDeviceOperators reads; stored as returned, null included.
        mDeviceIMSI = tm.getSubscriberId();
        mStringBuffer.append(TextBuilders.newBuilder(" mDeviceIMSI : ").append(mDeviceIMSI).toString());
    }

    @SuppressLint("HardwareIds")
    private void setDeviceIMEI(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        mDeviceIMEI = telephonyManager.getDeviceId();
        mStringBuffer.append(TextBuilders.newBuilder(" mDeviceIMEI : ").append(mDeviceIMEI).toString());
    }

    private void setDeviceSIM(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Same call as setICCID, so mDeviceSIM and mICCID end up holding the same value.
        mDeviceSIM = telephonyManager.getSimSerialNumber();
        mStringBuffer.append(TextBuilders.newBuilder(" mDeviceSIM : ").append(mDeviceSIM).toString());
    }

    private void setDeviceUUID(Context ctx) {
        // The id lives under key "uuid" in the private "API" preferences, so the same random value
        // comes back on each launch until app data is cleared.
        SharedPreferences mShare = ctx.getSharedPreferences("API", Context.MODE_PRIVATE);
        String Key = mShare.getString("uuid", "");
        if (Key == null || Key.length() == 0) {
            UUID mUUID = UUID.randomUUID();
            Key = mUUID.toString();
            SharedPreferences.Editor mShareEdit = mShare.edit();
            mShareEdit.putString("uuid", Key);
            // commit writes synchronously, so the new id is stored before this method returns.
            mShareEdit.commit();
        }
        mDeviceUUID = Key;
        mStringBuffer.append(TextBuilders.newBuilder(" mDeviceUUID : ").append(mDeviceUUID).toString());
    }
    @SuppressLint("HardwareIds")
    private void setDeviceUA(Context ctx) {
    }

    private void setDeviceType(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        mDensity = dm.density;
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int dens = dm.densityDpi;
        // whole inches only: integer division
        float wi = width / dens;
        float hi = height / dens;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        // Example: 1080x1920 at 480 dpi gives 2 and 4, sqrt(4 + 16) ≈ 4.47, so the type stays 1;
        // 1440x2560 at 400 dpi gives 3 and 6, sqrt(45) ≈ 6.7, so it becomes 2.
        double screenInches = Math.sqrt(x + y);
        if (screenInches >= 5.0) {
            mDeviceType = 2;
        }
        mStringBuffer.append(TextBuilders.newBuilder(" mDensity : ").append(mDensity).toString());
        mStringBuffer.append(TextBuilders.newBuilder(" mDeviceType : ").append(mDeviceType).toString());
    }

    private void setDeviceOAID(Context ctx) {
        mDeviceOAID = OnlineConfig.getOAID();
        mStringBuffer.append(TextBuilders.newBuilder(" mDeviceOAID : ").append(mDeviceOAID).toString());
    }

    private void setDeviceNetWork(Context ctx) {
        int type = 0;
        ConnectivityManager cwjManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        // No active network, or one not connected, leaves mNetworkType at its previous value, ""
        // on first run.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                mNetworkType = "wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                String strSubTypeName = info.getSubtypeName();
                type = info.getSubtype();
                switch (type) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        mNetworkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        mNetworkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        mNetworkType = "4G";
                        break;
                    // Unlisted subtype codes fall back to the subtype name: a name of "WCDMA"
                    // gives "3G", while any other code and name keep the previous value.
                    default:
                        if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                || strSubTypeName.equalsIgnoreCase("WCDMA")
                                || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            mNetworkType = "3G";
                        }
                        break;
                }
            }
        }
        mStringBuffer.append(TextBuilders.newBuilder(" mNetworkType : ").append(mNetworkType).toString());
    }


    private void setDeviceOperators(Context ctx) {
        TelephonyManager telManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String iNumeric = telManager.getSubscriberId();
        // Matched by IMSI prefix: "46001…" gives 2, "46003…" gives 3, "46000…" and "46002…" both
        // give 1; any other prefix, null or empty keeps 0.
        if (!TextUtils.isEmpty(iNumeric)) {
            if (iNumeric.startsWith("46000") || iNumeric.startsWith("46002")) {
                mOperators = 1;
            } else if (iNumeric.startsWith("46001")) {
                mOperators = 2;
            } else if (iNumeric.startsWith("46003")) {
                mOperators = 3;
            }
        }
        mStringBuffer.append(TextBuilders.newBuilder(" mOperators : ").append(mOperators).toString());
    }


    private void setAppPackageName(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            mPackageName = info.packageName;
            mVersionCode = info.versionCode;
            ApplicationInfo applicationInfo = manager.getApplicationInfo(mPackageName, 0);
            mAppName = (String) manager.getApplicationLabel(applicationInfo);
            mStringBuffer.append(" mPackageName : " + mPackageName);
            mStringBuffer.append(" mAppName : " + mAppName);
            mStringBuffer.append(" mVersionCode : " + mVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.LogD(TAG, TextBuilders.newBuilder(" NameNotFoundException e: ").append(e.getMessage()).toString());
        }

    }

    private void setICCID(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        mICCID = telephonyManager.getSimSerialNumber();
        mStringBuffer.append(TextBuilders.newBuilder(" mICCID : ").append(mICCID).toString());
    }

    private void setWifiSsID(Context ctx) {
        WifiManager wifiInfo = (WifiManager) ctx
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiInfo.getConnectionInfo();
        // Values are stored exactly as the platform reports them, with no stripping of the quotes
        // it may put around the SSID.
        mBssid = info.getBSSID();
        mRssi = info.getRssi();
        mSsid = info.getSSID();
        mStringBuffer.append(TextBuilders.newBuilder(" mBssid : ").append(mBssid).toString());
        mStringBuffer.append(TextBuilders.newBuilder(" mRssi : ").append(mRssi).toString());
        mStringBuffer.append(TextBuilders.newBuilder(" mSsid : ").append(mSsid).toString());
    }

    private void setMac(Context ctx) {
        mMac = MacUtil.getMac(ctx);
        mStringBuffer.append(TextBuilders.newBuilder(" mMac : ").append(mMac).toString());
    }

    private void setNumber(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // May be null or empty when the SIM does not carry a number; it is stored as returned.
        mNumber = tm.getLine1Number();
        mStringBuffer.append(TextBuilders.newBuilder(" mNumber : ").append(mNumber).toString());

    }

    //获取横竖屏
    private void setOrientation(Context ctx) {
        int orientation = ctx.getResources().getConfiguration().orientation;
        // Orientations other than landscape and portrait leave the previous value, "0" by default.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mOrientation = "1";
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mOrientation = "0";
        }
        mStringBuffer.append(TextBuilders.newBuilder(" mOrientation : ").append(mOrientation).toString());
    }

    private void setAppChannel(Context ctx) {
        // A failure leaves mAppChannel at "", and that empty value is still appended to the log.
        try {
            mAppChannel = UserApp.getAppChannelStatic();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mStringBuffer.append(TextBuilders.newBuilder(" mAppChannel : ").append(mAppChannel).toString());
    }

    private void setGoogleADSID(final Context ctx) {
        // Runs off the calling thread so the lookup does not hold up initParams; initParams
        // returns first, so the log written at the end of the first group does not include this
        // value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mGoogleADSID = AdIdUtil.getGoogleAdId(ctx);
                mStringBuffer.append(TextBuilders.newBuilder(" mGoogleADSID : ").append(mGoogleADSID).toString());
            }
        }).start();
    }

    @SuppressWarnings("deprecation")
    public int getScreenWidth(Context ctx) {
        if (ctx == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Read from the not yet filled metrics; this is what gets returned if the reflective call
        // below throws.
        int widthPixels = displayMetrics.widthPixels;
        try {
            // getRealMetrics fills in the full display size without subtracting system
            // decorations; calling it reflectively means a missing method is caught and logged
            // instead of stopping the caller.
            Class<?> displayClass = Class.forName("android.view.Display");
            Method mGetRealMetrics = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            mGetRealMetrics.invoke(display, displayMetrics);
            widthPixels = displayMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This value is logged on its own and is not added to the init buffer.
        LogUtils.LogD(TAG, " width : " + widthPixels);
        return widthPixels;
    }

    @SuppressWarnings("deprecation")
    public int getScreenHeight(Context ctx) {
        if (ctx == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Same fallback as in getScreenWidth: the pre-call value is returned if the reflective
        // call fails.
        int heightPixels = displayMetrics.heightPixels;
        try {
            Class<?> displayClass = Class.forName("android.view.Display");
            Method mGetRealMetrics = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            mGetRealMetrics.invoke(display, displayMetrics);
            heightPixels = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.LogD(TAG, " height : " + heightPixels);
        return heightPixels;
    }

    /**
     * The getters below only read cached fields; before initParams, or after a setter failed, they
     * return the field defaults, such as null here.
     */
    public String getAppPackageName() {
        return mPackageName;
    }

    public String getAppName() {
        return mAppName;
    }

    public int getAppVersion() {
        return mVersionCode;
    }

    public String getDeviceNetWork() {
        return mNetworkType;
    }

    public int getDeviceOperators() {
        return mOperators;
    }

    public String getAndroidID() {
        return mAndroidID;
    }

    public String getDeviceIMSI() {
        return mDeviceIMSI;
    }

    public String getDeviceIMEI() {
        return mDeviceIMEI;
    }

    public String getDeviceSIM() {
        return mDeviceSIM;
    }

    public String getDeviceUUID() {
        return mDeviceUUID;
    }

    public String getDeviceOAID() {
        return mDeviceOAID;
    }

    public String getDeviceUA() {
        return mDeviceUA;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public float getDeviceDensity() {
        return mDensity;
    }

    public String getICCID() {
        return mICCID;
    }

    public String getBssid() {
        return mBssid;
    }

    public int getRssi() {
        return mRssi;
    }

    public String getSsid() {
        return mSsid;
    }

    public String getMac() {
        return mMac;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getOrientation() {
        return mOrientation;
    }

    public String getAppChannel() {
        return mAppChannel;
    }

    /**
     * Returns "" until the worker thread from setGoogleADSID has stored its result, so callers
     * reading right after initParams may see the empty value.
     */
    public String getGoogleADSID() {
        return mGoogleADSID;
    }
}
