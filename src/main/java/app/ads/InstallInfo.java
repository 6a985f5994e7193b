/*
 * Answers install questions about the app: whether the channel recorded at first install equals
 * the current channel, whether another package is present, and this package's install and update
 * times. getInstallVersion records the first channel it sees and returns that on later calls, and
 * isSameInstall compares it with AppHelper.getChannel.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.common.AppType;

import app.core.AppHelper;
import app.core.StoreConfig;

public class InstallInfo {
   public static InstallInfo ref;
   public static InstallInfo getInstance() {
      if (ref == null) {
         ref = new InstallInfo();
      }

      return ref;
   }

   /**
    * False for a null context or an empty recorded value, so an unknown install never counts as
    * the same.
    */
   public boolean isSameInstall(Context context) {
      String install = null;
      String current = null;
      if (context != null) {
         install = this.getInstallVersion(context);
         current = AppHelper.getChannel(context);
      }
      return install != null && install.length() > 0 && install.equals(current);
   }

   /**
    * Only NameNotFoundException is mapped to false; other failures propagate to the caller.
    */
   public boolean isPackageInstalled(Context ctx, String packageName) {
      PackageManager pm = ctx.getPackageManager();
      try {
         pm.getPackageInfo(packageName, 0);
         return true;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Any failure yields 0, so callers must read 0 as unknown.
    */
   public long getLastUpdateTime(Context context) {
      try {
         return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
      } catch (Exception e) {
         e.printStackTrace();
         return 0L;
      }
   }

   public long getFirstInstallTime(Context context) {
      try {
         return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
      } catch (Exception e) {
         e.printStackTrace();
         return 0L;
      }
   }

   public static Boolean firstLaunch;
   /**
    * For the Cocos app type it reads Cocos2dxPrefsFile: while user_firstPlayTime is still 0 it
    * returns the current channel without storing it, otherwise the stored user_installVersion,
    * which may be "". Other types save the current channel on the first call and return that saved
    * value afterwards, even after the channel changes. A null context gives "".
    */
   public String getInstallVersion(Context context) {
      if (context != null) {
         if (AppType.COCOS_GAME_APP.name.equals(StoreConfig.appType.name)) {
            SharedPreferences sp = context.getSharedPreferences("Cocos2dxPrefsFile", 0);
            int isFirst = sp.getInt("user_firstPlayTime", 0);
            if (isFirst == 0) {
               return AppHelper.getChannel(context);
            } else {
               String install = sp.getString("user_installVersion", "");
               return install;
            }
         } else {
            String current = AppHelper.getChannel(context);
            String install = AppHelper.getString("user_installVersion", "");
            if (TextUtils.isEmpty(install)) {
               AppHelper.putString("user_installVersion", current);
            } else {
               current = install;
            }

            return current;
         }
      } else {
         return "";
      }
   }
}
