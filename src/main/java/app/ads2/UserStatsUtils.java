/*
 * Static helpers for device memory in MB, whether today is the user's first launch day, and a
 * Monday-based day of the week.
 */
package app.ads2;

import com.common.common.UserApp;

import java.util.Calendar;

import app.ads.DeviceInfo2;
import app.ads.LaunchTracker;

public class UserStatsUtils {
    // 获取设备总内存(MB)
    public static long getDevMemory() {
        // Integer division by 1,048,576 truncates, so 3.9 GB of bytes reports 3993 MB, not rounded
        // up.
        return DeviceInfo2.getTotalMemory(UserApp.curApp()) / (1024 * 1024);
    }

    // true 代表是新用户
    public static boolean isNewUser() {
        // True only when LaunchTracker counts exactly one launch day.
        return LaunchTracker.getInstance().getLaunchDays(UserApp.curApp()) == 1;
    }
    public static int getDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 puts Sunday at 0
        // and Monday at 1, and Sunday is then remapped to 7.
        int w = cal.get(Calendar.DAY_OF_WEEK)-1; // 返回值 0表示 返回周日
        if (w == 0) {
            w = 7; // 周日返回7，周一为一周的开始
        }
        return w;
    }
}
