package performance;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

import app.ads.DeviceInfo2;

/**
 * Device performance figures for the game: the cached performance JSON (filled by
 * GameActHelper.gameGetDevicePerformanceJson), the highest CPU frequency and a 0-100 score.
 */
public class DevicePerformance {
    public static String cachedPerformanceJson = "";

    /** Highest cpuinfo_max_freq over all cores, in kHz; 0 when it can't be read. */
    public static int getMaxCpuFreq() {
        int max = 0;
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return Pattern.matches("cpu[0-9]+", file.getName());
            }
        });
        if (cpus == null) {
            return 0;
        }
        for (File cpu : cpus) {
            try {
                int freq = Integer.parseInt(DeviceInfo2.readFileContent(cpu.getPath() + "/cpufreq/cpuinfo_max_freq").trim());
                if (freq > max) {
                    max = freq;
                }
            } catch (NumberFormatException e) {
                // unreadable core: skipped
            }
        }
        return max;
    }

    /**
     * 0-100 from cores (up to 30 for 8+), top frequency (up to 30 for 3 GHz+), RAM (up to 30 for
     * 8 GB+) and OS level (10 from API 29, else 5).
     */
    public static int getPerformanceScore(Context context) {
        int cores = DeviceInfo2.getCpuCount();
        double ghz = getMaxCpuFreq() / 1000000.0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        double ramGb = info.totalMem / 1024.0 / 1024.0 / 1024.0;
        double score = Math.min(cores, 8) / 8.0 * 30
                + Math.min(ghz, 3.0) / 3.0 * 30
                + Math.min(ramGb, 8.0) / 8.0 * 30
                + (Build.VERSION.SDK_INT >= 29 ? 10 : 5);
        return (int) Math.round(Math.min(score, 100));
    }
}
