package app.device;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Rough performance level of the device from its total memory: 1 (below 3 GB), 2 (below 6 GB)
 * or 3.
 */
public class DeviceLevelHelper {

    private static final long GB = 1024L * 1024L * 1024L;

    public static int getDeviceLevel(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 1;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem < 3 * GB) {
            return 1;
        }
        return info.totalMem < 6 * GB ? 2 : 3;
    }
}
