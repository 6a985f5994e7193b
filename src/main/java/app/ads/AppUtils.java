/*
 * Static helpers for an Android app. They read manifest meta-data and bundled asset files, resolve
 * ids and backup URLs from several sources, launch other apps, format times and screen sizes, and
 * pick an app-store package. Several methods keep results in shared static fields (propCache,
 * appVerType, backupUrls) so that repeated lookups skip the package manager or remote config.
 * Nothing in this class ever clears those fields. Many calls reach the running application through
 * AppHelper.getApplication(), so that object must exist before they run. Most failures are caught
 * and become an empty string, zero, false or null.
 */
package app.ads;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.common.common.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import app.core.AppHelper;
import app.core.StoreConfig;
import app.net.RemoteConfigReader;
import ads.config2.AdzConfigManager;

/*
 *系统工具类
 */
public class AppUtils {

  /**
   * Cache for getMetaData, keyed by meta-data name. An empty result is cached too, so a key that
   * is missing on its first lookup stays empty for the life of the process.
   */
  public static HashMap<String, String> propCache = new HashMap<>();

  /**
   * Cached result of getAppVerType. While it is empty, each call asks the package manager again.
   */
  public static String appVerType = "";

  /**
   * Cleared by launchApp before it tries to start another app. Nothing in this class sets it back
   * to true.
   */
  public static boolean enabled = true;

  public static boolean loaded = false;

  public AppUtils() {

  }

  /**
   * Built on first use. It maps a URL to its replacement, and an empty value marks a URL that was
   * already looked up and has no replacement.
   */
  public static Map<String, String> backupUrls;

  public static char[] HEX_DIGITS = {
      '0',
      '1',
      '2',
      '3',
      '4',
      '5',
      '6',
      '7',
      '8',
      '9',
      'a',
      'b',
      'c',
      'd',
      'e',
      'f'
  };

  /**
   * Accepts only ids of 14 to 17 characters that do not start with "0000". For example, a
   * 15-character id starting "3521" passes, while a 15-character id starting "0000" fails, as does
   * any 13-character id. Null or empty input fails at once.
   */
  public static boolean isValidDeviceId(String deviceId) {
    if (TextUtils.isEmpty(deviceId)) {
      return false;
    }
    int idLength = deviceId.length();
    boolean valid = false;
    if (idLength >= 14) {
      if (idLength <= 17) {
        if (deviceId.startsWith("0000")) {
          valid = false;
        } else {
          valid = true;
        }
      }
    }
    return valid;
  }

  /**
   * Tries three sources in order and stops at the first non-empty one: the DAU_APPID manifest
   * meta-data, then the stored KEY_DBT_JH_APPID value, then AdzConfigManager.getAdzConfigAppId
   * called by reflection. Any failure in the reflective call leaves the earlier empty value.
   */
  public static String getAppId() {
    String appId = AppUtils.getMetaData("DAU_APPID");
    if (TextUtils.isEmpty(appId)) {
      appId = AppHelper.getString("KEY_DBT_JH_APPID", "");
      if (TextUtils.isEmpty(appId)) {
        try {
          appId = (String) AdzConfigManager.class.getMethod("getAdzConfigAppId", Context.class).invoke(null, AppHelper.getApplication());
        } catch (Exception e) {
          //ignore
        }
      }
    }
    return appId;
  }

  /**
   * Answers from the cache when the URL is already known. Otherwise it loads the remote BackupUrls
   * JSON, parses it with Gson as a string-to-string map, and returns the mapped URL, or the
   * original URL when no mapping is set.
   */
  public static String getBackupUrl(String url) {
    Type mapType;
    if (backupUrls == null)
      backupUrls = new HashMap<>();
    if (backupUrls.containsKey(url)) {
      if (!TextUtils.isEmpty(backupUrls.get(url)))
        return backupUrls.get(url);
      return url;
    }
    try {
      String backupUrlsJson = RemoteConfigReader.getParam("BackupUrls");
      // When the remote value is empty, nothing is recorded for this URL, so the next call reads
      // remote config again.
      if (!TextUtils.isEmpty(backupUrlsJson)) {
        mapType = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // The freshly parsed map replaces the whole cache, so entries recorded earlier for other
        // URLs are dropped.
        backupUrls = new Gson().fromJson(backupUrlsJson, mapType);
        if ((backupUrls.containsKey(url)) && (!TextUtils.isEmpty(backupUrls.get(url))))
          return backupUrls.get(url);
        // Storing an empty value makes later calls for this URL return the original at once,
        // without reading remote config again.
        backupUrls.put(url, "");
      }

    } catch (Exception e) {
      e.getMessage();
      e.printStackTrace();
    }
    return url;
  }

  /**
   * Both ends are inclusive. Math.random() lies in [0,1), so for min 3 and max 5 the sum lies in
   * [3,6) and truncates to 3, 4 or 5.
   */
  public static int randomInt(int min, int max) {
    return (int) (Math.random() * (max - min + 1) + min);
  }

  /**
   * Returns the first non-empty line of the bundled asset PublicRes/pub/build.info, parsed by
   * PriceFormatter.parseLong with 0 as its default. It returns 0 when the asset cannot be opened
   * or has no such line.
   */
  public static long readBuildInfoTime(Context context) {
    long buildTime = 0L;
    BufferedReader reader = null;
    InputStream inputStream = null;
    try {
      inputStream = context.getAssets().open("PublicRes/pub/build.info");
      reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

      // Blank leading lines are skipped, and reading stops at the first line with content.
      while (true) {
        String line = reader.readLine();
        if (line == null)
          break;
        if (line.length() > 0) {
          buildTime = PriceFormatter.parseLong(line, 0L);
          break;
        }
      }
    } catch (IOException e) {
      e.getMessage();
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if(reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return buildTime;
  }

  /**
   * 获取当前应用的包名
   */
  public static String getPackageName2(Context context) {
    return context.getApplicationInfo().packageName;
  }

  /**
   * Looks the app up under the package name from AppHelper and returns its label. If that package
   * is not found, it returns an empty string.
   */
  public static String getAppName(Context context) {
    ApplicationInfo appInfo = null;
    PackageManager packageManager = null;
    try {
      packageManager = context.getPackageManager();
      appInfo = packageManager.getApplicationInfo(AppHelper.getPackageName(context), 0);
    } catch (PackageManager.NameNotFoundException e) {
    }
    if (appInfo == null) {
      return "";
    }
    return (String) packageManager.getApplicationLabel(appInfo);
  }

  // 从加密的 PrjBuild 资源中读取 pdragonKey
  public static String readDragonKey(String appTypeName, Context context) {
    boolean fromSdk = appTypeName.equals("sdk");
    String dragonKey = "";
    if (fromSdk) {
      try {
        dragonKey = PrefsHelper.getInstance().getString2("DBT_APPKEY", "");
      } catch (Exception e) {
        e.getMessage();
      }
    }
    else {
      InputStreamReader streamReader = null;
      BufferedReader reader = null;
      try {
        streamReader = new InputStreamReader(AppHelper.getApplication().getResources().getAssets().open("PrjBuild"));
        reader = new BufferedReader(streamReader);
        // Lines are joined without separators, so the decryptor receives the asset text with its
        // line breaks removed.
        StringBuilder content = new StringBuilder();
        while (true) {
          String line = reader.readLine();
          if (line == null)
            break;
          content.append(line);
        }
        String json = AesCipher.decrypt(content.toString(), "PLACEHOLDER_KEY_", null);
        JSONObject buildJson = new JSONObject(json);
        dragonKey = buildJson.getString("pdragonKey");
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (streamReader != null) {
          try {
            streamReader.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

    }
    return dragonKey;
  }

  /**
   * Null or empty text only shows the copy_empty toast. Otherwise the text is put on the system
   * clipboard under the label "copytxt", and a success or failure event is tracked, named by the
   * localized string resources.
   */
  public static void copyToClipboard(Context context, String text) {
    if ((text == null) || (text.length() == 0))
    {
      ToastHelper.getInstance().showToast(context, context.getResources().getString(R.string.copy_empty), false);
      return;
    }
    try
    {
      ((ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copytxt", text));
      AppHelper.trackEvent(context.getResources().getString(R.string.copy_success));
      return;
    }
    catch (Exception e)
    {
      AppHelper.trackEvent(context.getResources().getString(R.string.copy_fail));
      e.printStackTrace();
    }
  }

  /**
   * Reads application meta-data with GET_META_DATA (128). It tries a string value first, then a
   * positive int, then a positive long, so an absent key or a zero or negative number yields "".
   * The result goes into propCache only when no exception occurred, so a failed lookup is tried
   * again on the next call.
   */
  public static String getMetaData(String key) {
    if (propCache.containsKey(key))
      return propCache.get(key);
    String value = "";
    try {
      PackageManager packageManager = AppHelper.getApplication().getPackageManager();
      ApplicationInfo appInfo = packageManager.getApplicationInfo(AppHelper.getApplication().getPackageName(), 128);
      if (appInfo.metaData.getString(key) != null) {
        value = appInfo.metaData.getString(key);
      } else if (appInfo.metaData.getInt(key) > 0) {
        value = String.format(Locale.ENGLISH, "%d", Integer.valueOf(appInfo.metaData.getInt(key)));
      } else if (appInfo.metaData.getLong(key) > 0L) {
        value = PriceFormatter.asString(appInfo.metaData.getLong(key));
      }
      propCache.put(key, value);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  /**
   * Uses the same string, int and long order as getMetaData for the APPVER_TYPE key, but caches in
   * appVerType and uses the passed context's package. Because an empty field counts as not cached,
   * a key that resolves to "" is looked up again on every call.
   */
  public static String getAppVerType(Context context) {
    if (TextUtils.isEmpty(appVerType))
      try {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
        if (appInfo.metaData.getString("APPVER_TYPE") != null) {
          appVerType = appInfo.metaData.getString("APPVER_TYPE");
        } else if (appInfo.metaData.getInt("APPVER_TYPE") > 0) {
          appVerType = String.format(Locale.ENGLISH, "%d", Integer.valueOf(appInfo.metaData.getInt("APPVER_TYPE")));
        } else if (appInfo.metaData.getLong("APPVER_TYPE") > 0L) {
          appVerType = PriceFormatter.asString(appInfo.metaData.getLong("APPVER_TYPE"));
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    return appVerType;
  }

  /**
   * Falls back to the application context when none is passed. It returns false without loading if
   * no context is available or the library name is empty. UnsatisfiedLinkError is caught along
   * with exceptions, so a missing library yields false instead of crashing.
   */
  public static boolean loadNativeLibrary(Context context, String libraryName) {

    if (context != null) {
    } else {
      context = AppHelper.getApplication();
    }
    if (context == null) {
      return false;
    }
    if ((libraryName == null) || (libraryName.isEmpty()))
    {
      return false;
    }

    try{
      System.loadLibrary(libraryName);
      return true;
    }
    catch(Exception | UnsatisfiedLinkError e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Finds a local IP address from the active network. Type 1 (Wi-Fi) reads the Wi-Fi address, and
   * type 0 (mobile) scans the network interfaces. Any other type, or no active network, gives "".
   */
  public static String getIpAddress2() {
    String ipAddress = "";

    NetworkInfo networkInfo = ((ConnectivityManager) AppHelper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if (networkInfo != null)
      if (networkInfo.getType() == 1) {
        WifiInfo wifiInfo = ((WifiManager) AppHelper.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        // The Wi-Fi address int holds the first octet in its lowest byte, so 0x0101A8C0 becomes
        // 192.168.1.1.
        ipAddress = (ip & 0xFF) + "." + (0xFF & ip >> 8) + "." + (0xFF & ip >> 16) + "." + (ip >> 24 & 0xFF);
      } else if (networkInfo.getType() == 0)
        try
        {
          // 返回第一个非回环、非链路本地的地址
          Iterator interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
          while (interfaces.hasNext()) {
            Iterator addresses = Collections.list(((NetworkInterface)interfaces.next()).getInetAddresses()).iterator();
            while (addresses.hasNext()) {
              InetAddress address = (InetAddress)addresses.next();
              // The first address that is neither loopback nor link-local is returned, whether it
              // is IPv4 or IPv6.
              if (!address.isLoopbackAddress() && !address.isLinkLocalAddress())
                return address.getHostAddress();
            }
          }
        }
        catch (SocketException e)
        {
          e.printStackTrace();
        }
    return ipAddress;
  }
  /*
  * 根据包获取app
  *@context context
  *@packageName 包名
  *return 是否启动成功
  * */
  public static boolean launchApp(Context context, String packageName) {
    // The flag is cleared before the lookup, so it stays false even when the launch fails.
    enabled = false;
    PackageManager packageManager = context.getPackageManager();

    PackageInfo packageInfo;
    try {
      // A package that is not installed shows the no_app toast and returns false.
      packageInfo = packageManager.getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      ToastHelper.getInstance().showToast(context.getString(R.string.no_app));
      e.printStackTrace();
      return false;
    }

    try {
      Intent launcherQuery = new Intent("android.intent.action.MAIN", null);
      launcherQuery.addCategory("android.intent.category.LAUNCHER");
      launcherQuery.setPackage(packageInfo.packageName);
      // Asks for the package's launcher activities and takes the first one. An empty result makes
      // next() throw, which ends in the catch below with the exception_exist toast and false.
      ResolveInfo resolveInfo = packageManager.queryIntentActivities(launcherQuery, 0).iterator().next();

      if (resolveInfo != null) {
        String activityPackage = resolveInfo.activityInfo.packageName;
        String className = resolveInfo.activityInfo.name;
        Intent launchIntent = new Intent("android.intent.action.MAIN");
        // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which lets the activity start from a context that
        // is not an activity.
        launchIntent.addFlags(0x10000000);
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        ComponentName component = new ComponentName(activityPackage, className);
        launchIntent.setComponent(component);
        startActivityLogged(context, launchIntent);
        return true;
      }
    } catch (Exception e) {
      ToastHelper.getInstance().showToastOnUiThread(context, context.getString(R.string.exception_exist), false);
      e.printStackTrace();
    }
    return false;
  }



  public static String reverseString(String text) {
    return new StringBuilder(text).reverse().toString();
  }

  /**
   * Formats the instant with the given SimpleDateFormat pattern in the given zone. An invalid
   * pattern or any other failure returns "".
   */
  public static String formatTime(long timeMillis, String pattern, TimeZone timeZone) {
    try {
      SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
      dateFormat.setTimeZone(timeZone);
      return String.valueOf(dateFormat.format(new Date(timeMillis)));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Counts calendar-day boundaries in the GMT+8 zone, not elapsed 24-hour spans. The arguments are
   * swapped first when needed, so the result is never negative.
   */
  public static int daysBetween(long later, long earlier) {
    if (later > earlier) {
    } else {
      long swap = later;
      later = earlier;
      earlier = swap;
    }
    Date laterDate = new Date(later);
    Date earlierDate = new Date(earlier);
    Calendar laterCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
    laterCalendar.setTime(laterDate);
    Calendar earlierCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
    earlierCalendar.setTime(earlierDate);
    // Calendar fields 6 and 1 are DAY_OF_YEAR and YEAR.
    int earlierDay = earlierCalendar.get(6);
    int laterDay = laterCalendar.get(6);
    int year = earlierCalendar.get(1);
    int laterYear = laterCalendar.get(1);
    int days;
    // Across years, each whole year from the earlier year up to, but not including, the later year
    // adds its length, and the day-of-year difference then corrects the sum. For example, from day
    // 364 of a 365-day year to day 2 of the next year gives 365 + (2 - 364) = 3.
    if (year != laterYear) {
      days = 0;
      for (; year < laterYear; year++) {
        // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
        if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
          days += 366;
        } else
          days += 365;
      }
      days = days + (laterDay - earlierDay);

    } else {
      days = laterDay - earlierDay;
    }

    return days;
  }

  /**
   * getRealSize includes system decoration such as the navigation bar, so this is the full display
   * width in pixels. It needs API 17.
   */
  @TargetApi(17)
  public static int getScreenWidth(Context context) {
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Point size = new Point();
    display.getRealSize(size);
    return size.x;
  }

  /**
   * Full display height in pixels, including system decoration. It needs API 17.
   */
  @TargetApi(17)
  public static int getScreenHeight(Context context) {
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Point size = new Point();
    display.getRealSize(size);
    return size.y;
  }

  /**
   * Adds 0.5 before truncating, which rounds to the nearest pixel. For example, 10 dp at density
   * 2.75 gives 27.5 + 0.5, which truncates to 28.
   */
  public static int dpToPx(Context context, float dp) {
    return (int) (0.5F + dp * context.getResources().getDisplayMetrics().density);
  }

  /**
   * Checks the device info string against StoreConfig.channelNames in order. For the first name it
   * contains, it returns the store package at the same index in StoreConfig.appStorePackages. It
   * returns null when nothing matches or the device info is empty.
   */
  public static String getMarketPackage() {
    String deviceInfo = AppHelper.getDeviceInfo();
    String marketPackage;
    if (deviceInfo != null && !deviceInfo.isEmpty()) {
      int counter = 0;
      for(; counter < StoreConfig.channelNames.length; ++counter) {
        if (deviceInfo.contains(StoreConfig.channelNames[counter])) {
          marketPackage = StoreConfig.appStorePackages[counter];
          // When the matched package is the first of the two hard-coded market packages, that
          // package is not installed, and the second one is installed, the second package is
          // returned instead.
          if (android.text.TextUtils.equals("com.oppo.market", marketPackage) && (TextUtils.isEmpty(marketPackage) || !InstallInfo.getInstance().isPackageInstalled(AppHelper.getApplication(), marketPackage)) && InstallInfo.getInstance().isPackageInstalled(AppHelper.getApplication(), "com.heytap.market")) {
            marketPackage = "com.heytap.market";
          }

          return marketPackage;
        }
      }
    }
    return null;
  }

  // 记录日志后启动 Activity
  public static void startActivityLogged(Context context, Intent intent) {
    // The log line is written before the null check, so a null intent is still logged but nothing
    // is started.
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }
}
