/*
 * Samples device and app memory figures and reports them as one stats event, optionally from a
 * background HandlerThread driven by messages. The lazily built singleton reads two online config
 * values, and only when collection is enabled does it start the thread and a Handler that turns
 * message codes into dumps. Code 100 dumps once, labelled with the next sequence number; 101 does
 * the same and then re-posts itself every collectPeriod seconds; 102 dumps with the scene string
 * carried in msg.obj.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.core.AppHelper;
import app.ads.dispatch.TextBuilders;
import com.common.common.OnlineConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 设备性能统计相关业务
 */
public class DevicePerformanceHelper {

    /**
     * Field initializers run before the constructor body, so these values are already set when the
     * constructor checks collectEnabled; any nonzero parsed value turns collection on.
     */
    public boolean collectEnabled = PriceFormatter.parseInt(OnlineConfig.getOnlineConfigParams("device_performance_collect_enable"), 0) != 0;
    /**
     * Period in seconds between the periodic dumps driven by message 101.
     */
    public int collectPeriod = PriceFormatter.parseInt(OnlineConfig.getOnlineConfigParams("device_performance_collect_period"), 60);


    /**
     * Stays null when collection is disabled, so callers must not post to it in that case.
     */
    public Handler handler;
    /**
     * Counter used as the scene label for codes 100 and 101; it is only changed on the handler
     * thread.
     */
    public int sequence;
    public boolean running;

    public static volatile DevicePerformanceHelper instance;

    public DevicePerformanceHelper() {
        if (collectEnabled) {
            HandlerThread thread = new HandlerThread("DevicePerformanceHelper");
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 100:
                            dumpMemoryInfo(DevicePerformanceHelper.this, TextBuilders.newBuilder("").append(sequence++).toString());
                            break;
                        case 101:
                            dumpMemoryInfo(DevicePerformanceHelper.this, TextBuilders.newBuilder("").append(sequence++).toString());
                            // Rescheduling from inside the handler keeps the loop going: with
                            // collectPeriod 60, the next dump comes 60000 ms later.
                            sendEmptyMessageDelayed(101, collectPeriod * 1000L);
                            break;
                        case 102:
                            // Code 102 expects msg.obj to be a String; any other type makes this
                            // cast throw.
                            String scenes = (String) msg.obj;
                            dumpMemoryInfo(DevicePerformanceHelper.this, scenes);
                            break;
                    }
                }
            };
        }
    }

    public static DevicePerformanceHelper getInstance() {
        if (instance == null) {
            synchronized (DevicePerformanceHelper.class) {
                if (instance == null) {
                    instance = new DevicePerformanceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 记录内存信息到打点
     *
     * @param scenes：记录使用场景/时间序列
     */
    public static void dumpMemoryInfo(DevicePerformanceHelper helper, String scenes) {
        HashMap<String, Object> eventIdMap = new HashMap<>();
        Context context = AppHelper.getApplication();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        android.os.Debug.MemoryInfo memInfo = new android.os.Debug.MemoryInfo();
        android.os.Debug.getMemoryInfo(memInfo);
        // Byte counts are divided by 1024 twice to give whole megabytes, while getTotalPss is
        // already in kilobytes and needs only one division.
        long maxSize = Runtime.getRuntime().maxMemory();
        long heap_use = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        // 【设备内存总大小】【设备内存可用大小】【app已用内存PSS】【app已用堆大小】【app最大堆大小】【app native堆大小】【是否内存顶峰】
        eventIdMap.put("device_memory_size", (int) (mi.totalMem / 1024 / 1024));
        eventIdMap.put("device_avail_memory_size", (int) (mi.availMem / 1024 / 1024));
        eventIdMap.put("device_low_memory", mi.lowMemory);
        eventIdMap.put("app_memory_pss_size", memInfo.getTotalPss() / 1024);
        eventIdMap.put("app_heap_use_size", (int) (heap_use / 1024 / 1024));
        eventIdMap.put("app_max_heap_size", (int) (maxSize / 1024 / 1024));
        eventIdMap.put("app_native_use_size", (int) (Debug.getNativeHeapAllocatedSize() / 1024 / 1024));
        // Flags the heap as near its peak from 85% of the max: 170 MB used of a 200 MB limit gives
        // 0.85 and counts as the top.
        boolean top = (float) heap_use / maxSize >= 0.85f;
        eventIdMap.put("is_memoey_touch_top", top);
        // 记录场景
        eventIdMap.put("scenes", scenes);
        eventIdMap.toString();
        StatsInitializer
                .reportEventWithMap("performance_info_run", eventIdMap);

    }
}
