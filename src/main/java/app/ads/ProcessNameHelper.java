/*
 * Decides whether the current process is the app's main process by comparing its name with the
 * application's package name. The name is cached in processName and found by trying, in turn,
 * Application.getProcessName on API 28 and later, ActivityThread.currentProcessName through
 * reflection, and a scan of running processes for this pid.
 */
package app.ads;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProcessNameHelper {
   /**
    * An empty or null value means not yet found, so the whole lookup chain runs again on the next
    * call.
    */
   public static String processName;

   public static boolean isMainProcess(@NonNull Context context) {
      HashMap<String, String> map = AppUtils.propCache;
      String mainProcessName = context.getApplicationInfo().packageName;
      if (!TextUtils.isEmpty(processName)) {
         return TextUtils.equals(mainProcessName, processName);
      } else {
         processName = null;
         // Application.getProcessName exists only from API 28, so older devices go straight to the
         // reflective lookup.
         if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
         }

         if (!TextUtils.isEmpty(processName)) {
            return TextUtils.equals(mainProcessName, processName);
         } else {
            processName = null;
            String methodName = "currentProcessName";
            String className = "android.app.ActivityThread";
            try {
               // Any Throwable from loading or invoking the hidden method is caught, and a
               // non-String result is ignored, so the code falls through to the ActivityManager
               // scan.
               Class<?> clazz = Class.forName(className, false, Application.class.getClassLoader());
               Method method = clazz.getDeclaredMethod(methodName);
               method.setAccessible(true);
               Object result = method.invoke(null);
               if (result instanceof String) {
                  processName = (String)result;
               }
            } catch (Throwable throwable) {
               throwable.printStackTrace();
            }

            if (!TextUtils.isEmpty(processName)) {
               return TextUtils.equals(mainProcessName, processName);
            } else {
               int pid = android.os.Process.myPid();
               // "activity" is the value of Context.ACTIVITY_SERVICE.
               ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
               if (activityManager != null) {
                  List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
                  if (appProcessList != null) {
                     Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcessList.iterator();

                     while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                        // Matched by pid because the running-process list covers every process of
                        // the app, not only the current one.
                        if (appProcess.pid == pid) {
                           processName = appProcess.processName;
                           return TextUtils.equals(mainProcessName, processName);
                        }
                     }
                  }
               }

               // Nothing found: the cache stays null, so a later call retries every lookup method.
               processName = null;
               return TextUtils.equals(mainProcessName, processName);
            }
         }
      }
   }
}
