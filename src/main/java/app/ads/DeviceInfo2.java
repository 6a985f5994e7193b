/*
 * Collects device, locale, network and hardware identifiers through static methods, reading from
 * Build, system services, sysfs files and shell output. The identifier getters share static cache
 * fields. A null or zero field means the value has not been read yet. Once set, the value is
 * returned on later calls, including an empty string stored when PrivacyJsBridge reports occasion
 * limiting or a lookup fails. Most identifier reads call checkPrivacyPermission first.
 * loadOrCreateUuid builds a stable id from getAndroidId or getDeviceId2, or a random UUID, and
 * keeps it in AppHelper.cachedGameId and preferences.
 */
package app.ads;

import app.core.AppHelper;
import app.core.StoreConfig;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.core.AppHelper;
import app.core.StoreConfig;
import app.privacy.js.PrivacyJsBridge;
import router.core.RouterManager;

import com.common.common.Channel;
import com.common.common.R;
import com.common.common.utils.AppRuntimeException;
import com.common.common.utils.LocaleUtils;
import com.common.route.miit.MiitProvider;
import com.common.route.privacy.PrivacyBaseProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class DeviceInfo2 {

    public static String cachedUuid = "";

    /**
     * Total RAM in bytes. 0 means not yet read, so getTotalMemory queries ActivityManager again
     * while it holds 0.
     */
    public static long cachedTotalMemory = 0;

    /**
     * Memo for getAndroidId: null until the first call, then the id or an empty string.
     */
    public static String cachedAndroidId;

    /**
     * Memo for getSubscriberId2; it is only set below Android Q.
     */
    public static String cachedSubscriberId;

    /**
     * Memo for getDeviceId2; it is only set below Android Q.
     */
    public static String cachedDeviceId;

    /**
     * Memo for getMacAddress2: null until the first call and never null after it.
     */
    public static String cachedMacAddress;

    /**
     * CPU count memo. 0 means not yet computed, and getCpuCount stores at least 1.
     */
    public static int cachedCpuCount = 0;

    public static String cachedHardwareInfo;

    public static String cachedProductInfo;

    /**
     * Returns Build.SERIAL, or an empty string when it is null, equals "unknown" in any letter
     * case, or reading it throws.
     */
    public static String getSerialNumber() {
        checkPrivacyPermission();
        String serialNumber = "";
        try {
            serialNumber = Build.SERIAL;
        } catch (Exception throwable) {
            // ignored
        }
        if (serialNumber != null && !serialNumber.equalsIgnoreCase("unknown")) {
            return serialNumber;
        }
        return "";
    }

    /**
     * Reports root by looking for an su file in five fixed directories; for example, an existing
     * /system/xbin/su gives true. For the OPPO channel it returns false without checking, and a
     * failure while probing also gives false.
     */
    public static boolean isRooted() {
        if (Channel.OPPO.equals(ChannelManager.getInstance().channelWithLocale())) {
            return false;
        }

        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (int i = 0; i < paths.length; i++) {
                File file = new File(paths[i] + "su");
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Joins ABI names with commas, so {"arm64-v8a","x86_64"} gives "arm64-v8a,x86_64". The 32-bit
     * list is read only when the 64-bit array is null. An empty string results when neither array
     * is present or reading fails.
     */
    public static String getAbiList() {
        checkPrivacyPermission();
        String abiList = "";

        try {
            // 优先次序，64 -> 32
            if (Build.SUPPORTED_64_BIT_ABIS != null) {
                for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                    if (i == 0) {
                        abiList = Build.SUPPORTED_64_BIT_ABIS[i];
                    } else {
                        abiList = abiList + "," + Build.SUPPORTED_64_BIT_ABIS[i];
                    }
                }
            } else if (Build.SUPPORTED_32_BIT_ABIS != null) {
                for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
                    if (i == 0) {
                        abiList = Build.SUPPORTED_32_BIT_ABIS[i];
                    } else {
                        abiList = abiList + "," + Build.SUPPORTED_32_BIT_ABIS[i];
                    }
                }
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return abiList;
    }

    /**
     * Maps the LocaleUtils locale type to a tag: 2 gives "zh_TW", 1 gives "zh_CN", and any other
     * value gives an empty string.
     */
    public static String getChineseLocaleTag(Context context) {
        int localeType = LocaleUtils.getInstance().getLocaleType(context);
        if (localeType == 2) {
            return "zh_TW";
        } else if (localeType == 1) {
            return "zh_CN";
        }
        return "";
    }

    /**
     * Ignores context and returns the toString form of the first default locale, such as "en_US".
     */
    @Deprecated
    public static String getLocaleString(Context context) {
        return getDefaultLocale().toString();
    }

    /**
     * Chinese becomes "tw" when the locale type is 2 and "cn" otherwise. Spanish becomes "mx" only
     * when the type is 7, else it stays "es". Any other language code, such as "fr", is returned
     * as it is.
     */
    @Deprecated
    public static String getLanguageCode(Context context) {
        String language = getDefaultLocale().getLanguage();
        int localeType = LocaleUtils.getInstance().getLocaleType(context);
        if (language.equals(Locale.CHINESE.getLanguage())) {
            if (localeType == 2) {
                return "tw";
            }
            return "cn";
        }

        if (language.equals("es")) {
            if (localeType == 7) {
                return "mx";
            }
        }

        return language;
    }

    /**
     * Resolves a lowercase country code in three steps: the SIM country, then the network country,
     * then the first configured locale's country. Each telephony step wins only with exactly two
     * characters. The locale step is returned lowercased whatever its length, so it may be empty.
     */
    public static String getCountryCode(Context ctx) {
        // 首先试图从 sim卡里 获取国家代码 （但sim卡可能不存在）
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String simCountry = tm.getSimCountryIso();
            // An empty or malformed SIM value falls through to the network step.
            if (simCountry != null && simCountry.length() == 2) {
                // SIM country code is available
                return simCountry.toLowerCase();
            }

            String networkCountry = null;
            // On CDMA phones the network ISO is not used. Instead, the first three digits of the
            // ro.cdma.home.operator.numeric property are read through reflection on
            // SystemProperties and mapped by the switch, so "460..." gives 460 and then "CN". An
            // unmapped number leaves networkCountry null, and so does a short or missing property,
            // which throws inside the try.
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                try {
                    @SuppressLint("PrivateApi")
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    Method get = c.getMethod("get", String.class);
                    String operatorNumeric = (String) (get.invoke(c, "ro.cdma.home.operator.numeric"));
                    int mcc = Integer.parseInt(operatorNumeric.substring(0, 3));
                    switch (mcc) {
                        case 330:
                            networkCountry = "PR";
                            break;
                        case 310:
                        case 311:
                        case 312:
                        case 316:
                            networkCountry = "US";
                            break;
                        case 283:
                            networkCountry = "AM";
                            break;
                        case 460:
                            networkCountry = "CN";
                            break;
                        case 455:
                            networkCountry = "MO";
                            break;
                        case 619:
                            networkCountry = "SL";
                            break;
                        case 450:
                            networkCountry = "KR";
                            break;
                        case 634:
                            networkCountry = "SD";
                            break;
                        case 434:
                            networkCountry = "UZ";
                            break;
                        case 232:
                            networkCountry = "AT";
                            break;
                        case 204:
                            networkCountry = "NL";
                            break;
                        case 262:
                            networkCountry = "DE";
                            break;
                        case 247:
                            networkCountry = "LV";
                            break;
                        case 255:
                            networkCountry = "UA";
                            break;
                        case 414:
                            networkCountry = "MM";
                            break;
                    }
                } catch (Exception e) {
                    // ignored
                }
            } else {
                // network country code
                networkCountry = tm.getNetworkCountryIso();
            }
            if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                return networkCountry.toLowerCase();
            }
        }

        String localeCountry = "";
        // From Android N the first entry of the locale list is used; older versions read the
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Configuration config = ctx.getResources().getConfiguration();
            localeCountry = config.getLocales().get(0).getCountry();
        } else {
            localeCountry = ctx.getResources().getConfiguration().locale.getCountry();
        }
        if (localeCountry.length() == 2) {
            return localeCountry.toLowerCase();
        } else {
            return localeCountry.toLowerCase();
        }
    }

    /**
     * Returns the first preferred locale: LocaleList's first entry from Android N, otherwise
     * Locale.getDefault().
     */
    @Deprecated
    public static Locale getDefaultLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0);
        }
        return Locale.getDefault();
    }

    /**
     * Computes the MAC text once per process; every later call returns cachedMacAddress as it
     * stands. The field is set to empty first, so occasion limiting or a missing application
     * leaves an empty string cached. A null ctx is replaced by the application.
     */
    public static String getMacAddress2(Context ctx) {
        if (cachedMacAddress == null) {
            cachedMacAddress = "";
            if (!PrivacyJsBridge.isOccasionLimited()) {
                if (ctx == null) {
                    ctx = AppHelper.getApplication();
                }
                if (ctx != null) {
                    String address = "";
                    // Below Android M the Wi-Fi connection info supplies the address, and any
                    // failure leaves it empty.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        try {
                            WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            address = wifiInfo.getMacAddress();
                        } catch (Exception ex) {
                            ex.toString();
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android N up to TIRAMISU the address comes from network interfaces
                        // and then busybox. Above TIRAMISU the fixed fallback string is used.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                            // 先找非回环的IPv4地址所在网卡的mac地址
                            String macstr = null;
                            InetAddress inetAddress = null;
                            try {
                                try {
                                    Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
                                    // Looks for the first non-loopback address whose text has no
                                    // colon, that is an IPv4 address. inetAddress is reset to null
                                    // after each miss, so it ends up null when nothing matches.
                                    while (all.hasMoreElements()) {
                                        Enumeration<InetAddress> addrs = all.nextElement().getInetAddresses();
                                        while (addrs.hasMoreElements()) {
                                            inetAddress = addrs.nextElement();
                                            if (!inetAddress.isLoopbackAddress()
                                                    && inetAddress.getHostAddress().indexOf(":") == -1) {
                                                break;
                                            }
                                            inetAddress = null;
                                        }
                                        if (inetAddress != null) break;
                                    }
                                } catch (SocketException e) {
                                    e.printStackTrace();
                                }
                                // Formats each hardware byte as two hex digits joined by colons
                                // and uppercased, so bytes 0x0A,0x1B give "0A:1B". Any exception
                                // here, for example with no matching address, leaves macstr null.
                                byte[] hardwareAddress = NetworkInterface.getByInetAddress(inetAddress).getHardwareAddress();
                                StringBuffer buf = new StringBuffer();
                                for (int idx = 0; idx < hardwareAddress.length; idx++) {
                                    if (idx != 0) {
                                        buf.append(':');
                                    }
                                    int macByte = hardwareAddress[idx] & 0xff;
                                    String hex = Integer.toHexString(macByte);
                                    if (hex.length() == 1) {
                                        hex = "0" + hex;
                                    }
                                    buf.append(hex);
                                }
                                macstr = buf.toString().toUpperCase();
                            } catch (Exception e) {
                            }
                            if (!TextUtils.isEmpty(macstr)) {
                                address = macstr;
                            } else {
                                // Second attempt: takes the first interface with a non-empty
                                // hardware address, formatted by FileUtils2.bytesToColonHex, which
                                // returns null for an empty array so the scan goes on.
                                Enumeration<NetworkInterface> all;
                                try {
                                    all = NetworkInterface.getNetworkInterfaces();
                                } catch (SocketException e) {
                                    e.printStackTrace();
                                    all = null;
                                }

                                if (all != null) {
                                    while (all.hasMoreElements()) {
                                        NetworkInterface nif = all.nextElement();
                                        try {
                                            byte[] mac = nif.getHardwareAddress();
                                            if (mac != null) {
                                                address = FileUtils2.bytesToColonHex(mac);
                                                if (address != null) break;
                                            }
                                        } catch (SocketException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Third attempt, reached when both interface scans produced
                                // nothing: parse the output of the busybox ifconfig command.
                                if (TextUtils.isEmpty(address)) {
                                    // 最后尝试从 busybox ifconfig 的输出中读取
                                    String macSerial = "";
                                    String line;
                                    try {
                                        Process process = Runtime.getRuntime().exec("busybox ifconfig");
                                        InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
                                        BufferedReader input = new BufferedReader(streamReader);
                                        macSerial = "";
                                        // Reading stops at the first line containing HWaddr, which
                                        // stays in line. Earlier lines only collect in macSerial,
                                        // and line takes that text when an exception occurs.
                                        while (true) {
                                            line = input.readLine();
                                            if (line == null || line.contains("HWaddr")) {
                                                break;
                                            }
                                            macSerial = macSerial + line;
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        line = macSerial;
                                    }
                                    // A null line means the output ended without an HWaddr line.
                                    // The address then becomes the net_error string resource.
                                    if (line == null) {
                                        address = AppHelper
                                                .getApplication()
                                                .getString(
                                                        R.string.net_error);
                                    } else if (line.length() > 0) {
                                        // The offset 6 skips the letters of "HWaddr". The text
                                        // after them, minus its final character, is kept, and the
                                        // 17-character cap below trims it further.
                                        if (line.contains("HWaddr")) {

                                            address = line.substring(line.indexOf("HWaddr") + 6, line.length() - 1);
                                        } else {
                                            address = line;
                                        }
                                    }

                                    // 杜绝null 输出
                                    if (TextUtils.isEmpty(address)) {
                                        address = "02:00:00:00:00:00";
                                    }
                                }
                            }
                        } else {
                            address = "02:00:00:00:00:00";
                        }
                    } else {

                        // On Android M alone the address comes from the saved "MacAddress"
                        // preference. When that is empty, a MacAddressReader is queued on the app
                        // type's thread pool, and this call returns and caches an empty string.
                        address = AppHelper.getString("MacAddress", "");
                        if (TextUtils.isEmpty(address)) {
                            ExecutorHolder executorHolder = ExecutorHolder.getInstance(StoreConfig.appType.name);
                            MacAddressReader macReader = new MacAddressReader();
                            executorHolder.getThreadPool().execute(macReader);
                            address = "";
                        }
                    }
                    // Caps the text at 17 characters, the length of six two-digit hex pairs plus
                    // five colons.
                    if (address != null && address.length() > 17) {
                        address = address.substring(0, 17);
                    }
                    cachedMacAddress = address;
                }
            }
            // Covers the limited and no-context paths and a null address from Wi-Fi info, so the
            // field is never null after the first call.
            if (cachedMacAddress == null) {
                cachedMacAddress = "";
            }
        }
        return cachedMacAddress;
    }

    /**
     * Parses a sysfs range line "0-N" into the count N+1, so "0-7" gives 8. Only the first line is
     * read, as UTF-8. A missing file, an IOException or another format such as "0,2" or "1-3"
     * gives 0.
     */
    public static int readIntFromFile(String path) {
        int ret = 0;
        InputStream input = null;
        try {
            input = new FileInputStream(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            String line = reader.readLine();
            reader.close();
            if (line != null && line.matches("0-[\\d]+$")) {
                ret = Integer.parseInt(line.substring(2)) + 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Reads the whole file with the default charset in 4096-char chunks. On an IOException the
     * text read so far is returned, so a missing file gives an empty string.
     */
    public static String readFileContent(String path) {
        StringBuilder builder = new StringBuilder();
        FileReader reader = null;
        try {
            reader = new FileReader(path);
            char[] buffer = new char[4096];
            for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                builder.append(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * Returns the default zone's short display name without daylight time. It falls back to the
     * literal "GMT+08:00" when the lookup throws AssertionError.
     */
    public static String getTimeZoneName() {
        try {
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (AssertionError e) {
            e.printStackTrace();
            return "GMT+08:00";
        }
    }

    /**
     * From Android Q on it returns an empty string without caching. Below Q the telephony device
     * id is read once and kept in cachedDeviceId. Occasion limiting, a null result or an exception
     * store an empty string instead.
     */
    public static String getDeviceId2() {
        checkPrivacyPermission();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        } else {
            if (cachedDeviceId == null) {
                if (PrivacyJsBridge.isOccasionLimited()) {
                    cachedDeviceId = "";
                } else {
                    String deviceId = "";
                    try {
                        TelephonyManager tm = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                        deviceId = tm.getDeviceId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (deviceId == null) {
                        deviceId = "";
                    }
                    cachedDeviceId = deviceId;
                }
            }
            return cachedDeviceId;
        }
    }

    /**
     * Follows the same version and caching rules as getDeviceId2, applied to the telephony
     * subscriber id in cachedSubscriberId.
     */
    public static String getSubscriberId2() {
        checkPrivacyPermission();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        } else {
            if (cachedSubscriberId == null) {
                if (PrivacyJsBridge.isOccasionLimited()) {
                    cachedSubscriberId = "";
                } else {
                    String subscriberId = "";
                    try {
                        TelephonyManager tm = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                        subscriberId = tm.getSubscriberId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (subscriberId == null) {
                        subscriberId = "";
                    }
                    cachedSubscriberId = subscriberId;
                }
            }
            return cachedSubscriberId;
        }
    }

    /**
     * @Description: 获取oaid
     */
    public static String getOaid() {
        // Unlike the cached getters, this asks the MiitProvider route again on each call. The
        // result stays null when occasion limiting is on or no provider is registered.
        checkPrivacyPermission();
        MiitProvider miitProvider;
        String oaid = null;
        if (!PrivacyJsBridge.isOccasionLimited()) {
            miitProvider = RouterManager.getInstance().getSingleRoute(MiitProvider.class);
            if (miitProvider != null) {
                oaid = miitProvider.getOAID();
            }
        }
        return oaid;
    }

    /**
     * Joins the API level and the release name with a comma, for example "33,13".
     */
    public static String getOsVersion() {
        return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID on the first call only. Occasion limiting, a null value or
     * an exception all store an empty string.
     */
    public static String getAndroidId() {
        checkPrivacyPermission();
        if (cachedAndroidId == null) {
            if (PrivacyJsBridge.isOccasionLimited()) {
                cachedAndroidId = "";
            } else {
                String id = "";
                try {
                    // 取id ，已取id 将不再重复获取
                    id = android.provider.Settings.Secure.getString(AppHelper.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    // ignored
                }
                if (id == null) {
                    id = "";
                }
                cachedAndroidId = id;
            }
        }
        return cachedAndroidId;
    }

    /**
     * Total RAM in bytes. ctx is used only while the cache holds 0, and the first successful read
     * is kept.
     */
    public static long getTotalMemory(Context ctx) {
        long totalMemory = cachedTotalMemory;
        if (0 == totalMemory) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            totalMemory = memoryInfo.totalMem;
            cachedTotalMemory = totalMemory;
        }
        return totalMemory;
    }

    /**
     * Available RAM in bytes, queried on every call because it changes over time.
     */
    public static long getAvailMemory(Context ctx) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Counts CPUs from /sys: first the possible range, then the present range, each read as "0-N"
     * giving N+1, then the number of entries under /sys/devices/system/cpu accepted by
     * CpuDirFilter. Zero from every source becomes 1, and the result is kept in cachedCpuCount.
     */
    public static int getCpuCount() {
        int cpuCount = DeviceInfo2.cachedCpuCount;
        if (cpuCount != 0) {
            return cpuCount;
        }
        int cpuNum = 0;
        try {
            cpuNum = readIntFromFile("/sys/devices/system/cpu/possible");

            if (cpuNum == 0) {
                cpuNum = readIntFromFile("/sys/devices/system/cpu/present");
            }
            if (cpuNum == 0) {
                File file = new File("/sys/devices/system/cpu/");
                File[] subFiles = file.listFiles(new CpuDirFilter());
                cpuNum = subFiles != null ? subFiles.length : 0;
            }
        } catch (Exception e) {
            // ignored
        }
        cpuCount = cpuNum != 0 ? cpuNum : 1;
        DeviceInfo2.cachedCpuCount = cpuCount;
        return cpuCount;
    }

    /**
     * Masks screenLayout to its size class and treats large and xlarge screens, anything at or
     * above SCREENLAYOUT_SIZE_LARGE, as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Same as loadOrCreateUuid(false), so it never shows the unsupported-device toast.
     */
    public static String getUuid() {
        return loadOrCreateUuid(false);
    }

    /**
     * Returns a device id from the first source that has one: the in-memory
     * AppHelper.cachedGameId, the DBT_DEVICEID preference, or a newly built value. Only a newly
     * built value is written back to both the cache and the preference.
     */
    public static String loadOrCreateUuid(boolean isThrowUnknownDevice) {
        checkPrivacyPermission();
        // 优先返回已缓存值
        String uuid = AppHelper.cachedGameId;
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        // 读取已保存的值
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        AppHelper.getApplication();
        // A saved id is reused and also put into the in-memory cache, so later calls return at the
        // first check.
        uuid = prefsHelper.getString2("DBT_DEVICEID", "");
        if (!TextUtils.isEmpty(uuid)) {
            AppHelper.cachedGameId = uuid;
            return uuid;
        }

        // 尝试从AndroidId生成
        String androidId = null;
        androidId = getAndroidId();
        try {
            // With isThrowUnknownDevice set, an empty Android ID throws AppRuntimeException here,
            // inside the try, before any fallback is tried.
            if (((androidId == null) || (androidId.length() == 0)) && isThrowUnknownDevice) {
                throw new AppRuntimeException(("错误：不支持的设备"));
            }
            // An empty Android ID, or one equal to this fixed string, is not used. The phone-state
            // permission then chooses between the device id and a random UUID.
            if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
                int result = ContextCompat.checkSelfPermission(AppHelper.getApplication(), "android.permission.READ_PHONE_STATE");
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // 没获取到权限，随机一个
                    uuid = UUID.randomUUID().toString();
                } else {
                    String deviceId = getDeviceId2();
                    // A device id of "0", or one starting with "000", is rejected like an empty
                    // one, and a random UUID is used instead.
                    if ((deviceId != null) && (deviceId.length() > 0) && !"0".equals(deviceId) && !deviceId.startsWith("000")) {
                        // 从DeviceId生成
                        uuid = UUID.nameUUIDFromBytes((deviceId).getBytes("UTF-8")).toString();
                    } else {
                        // 随机一个
                        uuid = UUID.randomUUID().toString();
                    }
                }
            } else {
                // Builds a name-based UUID from the UTF-8 bytes of the Android ID, so the same ID
                // always gives the same UUID.
                uuid = UUID.nameUUIDFromBytes((androidId).getBytes("UTF-8")).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no uuid was built and isThrowUnknownDevice is set, only a toast is shown and the
        // empty value is still cached and saved below. Otherwise a random UUID fills the gap.
        if (TextUtils.isEmpty(uuid)) {
            if (isThrowUnknownDevice) {
                Application context = null;
                context = AppHelper.getApplication();
                ToastHelper.getInstance().showToast(context, ("错误：不支持的设备"), false);
            } else {
                // 无法生成，随机一个
                uuid = UUID.randomUUID().toString();
            }
        }
        AppHelper.cachedGameId = uuid;
        // 保存生成的uuid
        PrefsHelper prefs = PrefsHelper.getInstance();
        AppHelper.getApplication();
        prefs.setString("DBT_DEVICEID", uuid);
        return uuid;
    }

    /**
     * Looks up the PrivacyBaseProvider route and calls isAllowCollectUserInfoNorLogError. The
     * boolean it returns is not kept, and callers go on after this call whatever it reports.
     */
    public static void checkPrivacyPermission() {
        PrivacyBaseProvider selfPrivacyProvider = RouterManager.getInstance().getSingleRoute(PrivacyBaseProvider.class);
        selfPrivacyProvider.isAllowCollectUserInfoNorLogError();
    }

    /**
     * Gets the country code from the online lookup ("" when it failed or had none).
     */
    public interface DeviceCallback {
        /**
         * IsoCodeListener passes the code here already lowercased.
         */
        void onResult(String code);
    }

    /**
     * Joins manufacturer, product, brand and model with commas, in that order.
     */
    public static String getDeviceModelInfo() {
        return android.os.Build.MANUFACTURER + "," + android.os.Build.PRODUCT + "," + Build.BRAND + "," + android.os.Build.MODEL;
    }
}
