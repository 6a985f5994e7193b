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

  public static HashMap<String, String> propCache = new HashMap<>();

  public static String appVerType = "";

  public static boolean enabled = true;

  public static boolean loaded = false;

  public AppUtils() {

  }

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
   * Accepts 14 to 17 characters inclusive that do not begin with "0000". For example, a
   * 15-character id is accepted, while a 13-character one or one starting "0000" is rejected.
   */
  public static boolean isValidDeviceId(String paramString) {
    if (TextUtils.isEmpty(paramString)) {
      return false;
    }
    int i = paramString.length();
    boolean bool = false;
    if (i >= 14) {
      int j = paramString.length();
      bool = false;
      if (j <= 17) {
        if (paramString.startsWith("0000")) {
          bool = false;
        } else {
          bool = true;
        }
      }
    }
    return bool;
  }

  /**
   * Fallback order is manifest meta-data, then the stored value, then a reflective call to a
   * static method on AdzConfigManager. A failed reflective call leaves the empty value from the
   * step before.
   */
  public static String getAppId() {
    String str = AppUtils.getMetaData("DAU_APPID");
    if (TextUtils.isEmpty(str)) {
      str = AppHelper.getString("KEY_DBT_JH_APPID", "");
      if (TextUtils.isEmpty(str)) {
        try {
          str = (String) AdzConfigManager.class.getMethod("getAdzConfigAppId", Context.class).invoke(null, AppHelper.getApplication());
        } catch (Exception e) {
          //ignore
        }
      }
    }
    return str;
  }

  /**
   * Results are cached per URL. A key mapped to "" means it was looked up and has no backup, so
   * the original URL is returned. If the remote parameter is empty, nothing is cached and the next
   * call reads it again. A successful remote read replaces the whole cached map.
   */
  public static String getBackupUrl(String paramString) {
    Type localObject;
    if (backupUrls == null)
      backupUrls = new HashMap<>();
    if (backupUrls.containsKey(paramString)) {
      if (!TextUtils.isEmpty(backupUrls.get(paramString)))
        return backupUrls.get(paramString);
      return paramString;
    }
    try {
      String str = RemoteConfigReader.getParam("BackupUrls");
      if (!TextUtils.isEmpty(str)) {
        localObject = new TypeToken<HashMap<String, String>>() {
        }.getType();
        backupUrls = new Gson().fromJson(str, localObject);
        if ((backupUrls.containsKey(paramString)) && (!TextUtils.isEmpty(backupUrls.get(paramString))))
          return backupUrls.get(paramString);
        backupUrls.put(paramString, "");
      }

    } catch (Exception e) {
      e.getMessage();
      e.printStackTrace();
    }
    return paramString;
  }

  /**
   * Both bounds are inclusive. For example, randomInt(3, 5) scales Math.random() into [3, 6) and
   * truncates it to 3, 4 or 5.
   */
  public static int randomInt(int paramInt1, int paramInt2) {
    return (int) (Math.random() * (paramInt2 - paramInt1 + 1) + paramInt1);
  }

  /**
   * Returns the first non-empty line of the asset as a long. The result is 0 if the file is
   * missing or has no such line.
   */
  public static long readBuildInfoTime(Context paramContext) {
    long l = 0L;
    BufferedReader localBufferedReader = null;
    InputStream localInputStream = null;
    try {
      localInputStream = paramContext.getAssets().open("PublicRes/pub/build.info");
      localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream, "UTF-8"));

      while (true) {
        String str = localBufferedReader.readLine();
        if (str == null)
          break;
        if (str.length() > 0) {
          l = PriceFormatter.parseLong(str, 0L);
          break;
        }
      }
    } catch (IOException iOException1) {
      iOException1.getMessage();
    } finally {
      if (localInputStream != null) {
        try {
          localInputStream.close();
        } catch (IOException iOException2) {
          iOException2.printStackTrace();
        }
      }
      if(localBufferedReader != null) {
        try {
          localBufferedReader.close();
        } catch (IOException iOException3) {
          iOException3.printStackTrace();
        }
      }
    }

    return l;
  }

  /**
   * 获取当前应用的包名
   */
  public static String getPackageName2(Context context) {
    return context.getApplicationInfo().packageName;
  }

  public static String getAppName(Context context) {
    ApplicationInfo localApplicationInfo = null;
    PackageManager localPackageManager = null;
    try {
      localPackageManager = context.getPackageManager();
      localApplicationInfo = localPackageManager.getApplicationInfo(AppHelper.getPackageName(context), 0);
    } catch (PackageManager.NameNotFoundException e) {
    }
    if (localApplicationInfo == null) {
      return "";
    }
    return (String) localPackageManager.getApplicationLabel(localApplicationInfo);
  }

  // 从加密的 PrjBuild 资源中读取 pdragonKey
  public static String readDragonKey(String paramString, Context context) {
    boolean bool = paramString.equals("sdk");
    String aflyKey = "";
    if (bool) {
      try {
        aflyKey = PrefsHelper.getInstance().getString2("DBT_APPKEY", "");
      } catch (Exception localException) {
        localException.getMessage();
      }
    }
    else {
      InputStreamReader localInputStreamReader1;
      localInputStreamReader1 = null;
      BufferedReader localBufferedReader = null;
      try {
        InputStreamReader localInputStreamReader2 = new InputStreamReader(AppHelper.getApplication().getResources().getAssets().open("PrjBuild"));
        localInputStreamReader1 = localInputStreamReader2;
        localBufferedReader = new BufferedReader(localInputStreamReader1);
        StringBuilder localStringBuilder = new StringBuilder();
        while (true) {
          String str1 = localBufferedReader.readLine();
          if (str1 == null)
            break;
          localStringBuilder.append(str1);
        }
        String str2 = AesCipher.decrypt(localStringBuilder.toString(), "PLACEHOLDER_KEY_", null);
        JSONObject localJSONObject = new JSONObject(str2);
        aflyKey = localJSONObject.getString("pdragonKey");
      } catch (Exception localException) {
        localException.printStackTrace();
      } finally {
        if (localInputStreamReader1 != null) {
          try {
            localInputStreamReader1.close();
          } catch (IOException localIOException1) {
            localIOException1.printStackTrace();
          }
        }
        if (localBufferedReader != null) {
          try {
            localBufferedReader.close();
          } catch (IOException localIOException3) {
            localIOException3.printStackTrace();
          }
        }
      }

    }
    return aflyKey;
  }

  public static void copyToClipboard(Context paramContext, String paramString) {
    if ((paramString == null) || (paramString.length() == 0))
    {
      ToastHelper.getInstance().showToast(paramContext, paramContext.getResources().getString(R.string.copy_empty), false);
      return;
    }
    try
    {
      ((ClipboardManager)paramContext.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copytxt", paramString));
      AppHelper.trackEvent(paramContext.getResources().getString(R.string.copy_success));
      return;
    }
    catch (Exception localException)
    {
      AppHelper.trackEvent(paramContext.getResources().getString(R.string.copy_fail));
      localException.printStackTrace();
    }
  }

  /**
   * 128 is PackageManager.GET_META_DATA. A string value is tried first, then a positive int, then
   * a positive long. Zero or negative numbers give "". The result is cached even when it is "", so
   * a missing key is queried only once. An exception, including one caused by absent meta-data,
   * caches nothing.
   */
  public static String getMetaData(String paramString) {
    if (propCache.containsKey(paramString))
      return propCache.get(paramString);
    String str = "";
    try {
      PackageManager localPackageManager = AppHelper.getApplication().getPackageManager();
      ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(AppHelper.getApplication().getPackageName(), 128);
      if (localApplicationInfo.metaData.getString(paramString) != null) {
        str = localApplicationInfo.metaData.getString(paramString);
      } else if (localApplicationInfo.metaData.getInt(paramString) > 0) {
        str = String.format(Locale.ENGLISH, "%d", Integer.valueOf(localApplicationInfo.metaData.getInt(paramString)));
      } else if (localApplicationInfo.metaData.getLong(paramString) > 0L) {
        str = PriceFormatter.asString(localApplicationInfo.metaData.getLong(paramString));
      }
      propCache.put(paramString, str);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return str;
  }

  /**
   * The cache is the empty check itself, so an empty result makes every call query the package
   * manager again.
   */
  public static String getAppVerType(Context paramContext) {
    if (TextUtils.isEmpty(appVerType))
      try {
        PackageManager localPackageManager = paramContext.getPackageManager();
        ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(paramContext.getPackageName(), 128);
        if (localApplicationInfo.metaData.getString("APPVER_TYPE") != null) {
          appVerType = localApplicationInfo.metaData.getString("APPVER_TYPE");
        } else if (localApplicationInfo.metaData.getInt("APPVER_TYPE") > 0) {
          appVerType = String.format(Locale.ENGLISH, "%d", Integer.valueOf(localApplicationInfo.metaData.getInt("APPVER_TYPE")));
        } else if (localApplicationInfo.metaData.getLong("APPVER_TYPE") > 0L) {
          appVerType = PriceFormatter.asString(localApplicationInfo.metaData.getLong("APPVER_TYPE"));
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    return appVerType;
  }

  public static boolean loadNativeLibrary(Context paramContext, String paramString) {

    if (paramContext != null) {
    } else {
      paramContext = AppHelper.getApplication();
    }
    if (paramContext == null) {
      return false;
    }
    if ((paramString == null) || (paramString.isEmpty()))
    {
      return false;
    }

    try{
      System.loadLibrary(paramString);
      return true;
    }
    catch(Exception | UnsatisfiedLinkError e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Type 1 is Wi-Fi and type 0 is mobile. Any other type, or no active network, gives "".
   */
  public static String getIpAddress2() {
    String str1 = "";

    NetworkInfo localNetworkInfo = ((ConnectivityManager) AppHelper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if (localNetworkInfo != null)
      if (localNetworkInfo.getType() == 1) {
        WifiInfo localWifiInfo = ((WifiManager) AppHelper.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        int i = localWifiInfo.getIpAddress();
        String str2 = (i & 0xFF) + "." + (0xFF & i >> 8) + "." + (0xFF & i >> 16) + "." + (i >> 24 & 0xFF);
        str1 = str2;
      } else if (localNetworkInfo.getType() == 0)
        try
        {
          // 返回第一个非回环、非链路本地的地址
          Iterator localIterator1 = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
          while (localIterator1.hasNext()) {
            Iterator localIterator2 = Collections.list(((NetworkInterface)localIterator1.next()).getInetAddresses()).iterator();
            while (localIterator2.hasNext()) {
              InetAddress localInetAddress = (InetAddress)localIterator2.next();
              if (!localInetAddress.isLoopbackAddress() && !localInetAddress.isLinkLocalAddress())
                return localInetAddress.getHostAddress();
            }
          }
        }
        catch (SocketException localSocketException)
        {
          localSocketException.printStackTrace();
        }
    return str1;
  }
  /*
  * 根据包获取app
  *@context context
  *@packageName 包名
  *return 是否启动成功
  * */
  public static boolean launchApp(Context paramContext, String packageName) {
    // The flag is cleared before any check, so it ends up false even when the launch fails.
    enabled = false;
    PackageManager localPackageManager = paramContext.getPackageManager();

    PackageInfo localPackageInfo;
    try {
      localPackageInfo = localPackageManager.getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      ToastHelper.getInstance().showToast(paramContext.getString(R.string.no_app));
      e.printStackTrace();
      return false;
    }

    try {
      Intent localIntent1 = new Intent("android.intent.action.MAIN", null);
      localIntent1.addCategory("android.intent.category.LAUNCHER");
      localIntent1.setPackage(localPackageInfo.packageName);
      // next() throws when the package has no launcher activity. The catch below turns that into
      // the error toast.
      ResolveInfo localResolveInfo = localPackageManager.queryIntentActivities(localIntent1, 0).iterator().next();

      if (localResolveInfo != null) {
        String localPackageName = localResolveInfo.activityInfo.packageName;
        String className = localResolveInfo.activityInfo.name;
        Intent localIntent2 = new Intent("android.intent.action.MAIN");
        // 0x10000000 is FLAG_ACTIVITY_NEW_TASK. It lets a non-Activity context start the activity.
        localIntent2.addFlags(0x10000000);
        localIntent2.addCategory("android.intent.category.LAUNCHER");
        ComponentName localComponentName = new ComponentName(localPackageName, className);
        localIntent2.setComponent(localComponentName);
        startActivityLogged(paramContext, localIntent2);
        return true;
      }
    } catch (Exception e) {
      ToastHelper.getInstance().showToastOnUiThread(paramContext, paramContext.getString(R.string.exception_exist), false);
      e.printStackTrace();
    }
    return false;
  }



  public static String reverseString(String paramString) {
    return new StringBuilder(paramString).reverse().toString();
  }

  /**
   * An invalid pattern makes SimpleDateFormat throw, and the method then returns "".
   */
  public static String formatTime(long paramLong, String paramString, TimeZone paramTimeZone) {
    try {
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(paramString);
      localSimpleDateFormat.setTimeZone(paramTimeZone);
      String str = String.valueOf(localSimpleDateFormat.format(new Date(paramLong)));
      return str;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Counts calendar days in GMT+8, not 24-hour spans, and the order of the arguments does not
   * matter. Field 6 is DAY_OF_YEAR and field 1 is YEAR. For example, 31 Dec 2023 (day 365) to 1
   * Jan 2024 (day 1) gives 365 + (1 - 365) = 1.
   */
  public static int daysBetween(long paramLong1, long paramLong2) {
    if (paramLong1 > paramLong2) {
    } else {
      long l = paramLong1;
      paramLong1 = paramLong2;
      paramLong2 = l;
    }
    Date localDate1 = new Date(paramLong1);
    Date localDate2 = new Date(paramLong2);
    Calendar localCalendar1 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
    localCalendar1.setTime(localDate1);
    Calendar localCalendar2 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
    localCalendar2.setTime(localDate2);
    int i = localCalendar2.get(6);
    int j = localCalendar1.get(6);
    int k = localCalendar2.get(1);
    int l = localCalendar1.get(1);
    int i1;
    if (k != l) {
      i1 = 0;
      for (; k < l; k++) {
        // Gregorian leap rule, so 2000 counts 366 days and 1900 counts 365.
        if ((k % 4 == 0) && (k % 100 != 0) || (k % 400 == 0)) {
          i1 += 366;
        } else
          i1 += 365;
      }
      i1 = i1 + (j - i);

    } else {
      i1 = j - i;
    }

    return i1;
  }

  @TargetApi(17)
  public static int getScreenWidth(Context paramContext) {
    Display localDisplay = ((WindowManager) paramContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Point localPoint = new Point();
    // getRealSize includes the system bars, which is why API 17 is required.
    localDisplay.getRealSize(localPoint);
    return localPoint.x;
  }

  @TargetApi(17)
  public static int getScreenHeight(Context paramContext) {
    Display localDisplay = ((WindowManager) paramContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Point localPoint = new Point();
    localDisplay.getRealSize(localPoint);
    return localPoint.y;
  }

  public static int dpToPx(Context paramContext, float paramFloat) {
    // Adding 0.5 rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5,
    // which becomes 28.
    return (int) (0.5F + paramFloat * paramContext.getResources().getDisplayMetrics().density);
  }

  public static String getMarketPackage() {
    String deviceInfo = AppHelper.getDeviceInfo();
    String marketPackage;
    if (deviceInfo != null && !deviceInfo.isEmpty()) {
      int counter = 0;
      // channelNames and appStorePackages are parallel arrays read at the same index, and the
      // first channel found in the device info wins.
      for(; counter < StoreConfig.channelNames.length; ++counter) {
        if (deviceInfo.contains(StoreConfig.channelNames[counter])) {
          marketPackage = StoreConfig.appStorePackages[counter];
          // "com.oppo.market" is swapped for "com.heytap.market" only when the former is not
          // installed and the latter is.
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
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    // The log line is written before the null check, so it appears even when nothing is started.
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }
}
