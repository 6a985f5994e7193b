/*
 * Measures how long the app stays in each numbered report type and sends those durations to the
 * report server. changeReportType closes the current segment, reporting its elapsed seconds unless
 * the home flag is set. It then starts a single-thread timer that reports each period of the new
 * type. Passing isGoHome stops timing until the next call without it. reportAdAndGameTime sends
 * each duration twice, once as a query string through ReportManager2 and once as a map through
 * EventReporter.
 */
package app.ads2;

import app.core.AppHelper;
import app.core.StoreConfig;
import app.ads.PriceFormatter;

import ads2.EventReporter;
import ads2.ReportManager2;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ReportTimeManager {
    private static volatile ReportTimeManager mInstance;

    /**
     * This is the default period in seconds. It also sets the 22-second cap (this value plus 2)
     * above which a duration is dropped.
     */
    private static final int REPORT__DEFAULT_TIME_SPACE = 20;

    private ScheduledExecutorService mServiceTimer = null;
    /**
     * 上报间隔（秒）
     */
    private int currTime = REPORT__DEFAULT_TIME_SPACE;
    /**
     * 当前计时的起始时间
     */
    private long startTime = 0;
    /**
     * 上一个上报类型
     */
    private int preTimeType = 0;
    /**
     * 当前上报类型
     */
    private int currentType = 0;

    private boolean isHome = false;

    public static ReportTimeManager getInstance() {
        if (mInstance == null) {
            synchronized (ReportTimeManager.class) {
                if (mInstance == null) {
                    mInstance = new ReportTimeManager();
                }
            }
        }
        return mInstance;
    }

    private void initConfig() {
    }

    /**
     * 切换上报类型并上报上一段时长；isGoHome 为 true 时只标记回到首页，不再启动计时器
     */
    public synchronized void changeReportType(int scenarioValue, boolean isGoHome) {
        // Stopping the old timer first ends the periodic reports for the previous type.
        shutDownTimer();
        //之前不在首页时才上报上一段时长
        if (mInstance.currentType != -1 && !mInstance.isHome) {
            // The timer task resets startTime on every tick, so this counts only the time since
            // the last tick, e.g. 5 seconds into a period gives 5.
            int content = getDiffSpaceTime();
            reportAdAndGameTime(mInstance.currentType, content);
        }
        mInstance.startTime = System.currentTimeMillis();

        // Going home keeps currentType and sets isHome, so the next call skips reporting the time
        // spent at home.
        if (isGoHome) {
            mInstance.isHome = true;
            return;
        }

        mInstance.preTimeType = mInstance.currentType;
        mInstance.currentType = scenarioValue;
        mInstance.isHome = false;

        mInstance.mServiceTimer = Executors.newScheduledThreadPool(1);
        mInstance.currTime = REPORT__DEFAULT_TIME_SPACE;
        //类型 1 和 3 的上报间隔为 8 秒
        if (mInstance.currentType == 1 || mInstance.currentType == 3) {
            mInstance.currTime = 8;
        }
        mInstance.mServiceTimer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // startTime is reset on every tick, even in the background, so getDiffSpaceTime
                // measures only the partial period after the last tick.
                mInstance.startTime = System.currentTimeMillis();
                if (!AppHelper.isForeground()) {
                    return;
                }
                // This reports the full interval, 8 or 20 seconds, not the measured time. It
                // reports only when the app is in the foreground.
                reportAdAndGameTime(mInstance.currentType, currTime);
            }
        }, currTime, currTime, TimeUnit.SECONDS);


    }


    /**
     * 计算距离计时起点的秒数
     *
     * @return 返回时差
     */
    private int getDiffSpaceTime() {
        // Integer division truncates the milliseconds, e.g. 7900 ms gives 7.
        long timeValue = System.currentTimeMillis() - mInstance.startTime;
        return PriceFormatter.PriceParser.toInt(timeValue / 1000);
    }

    /**
     * 关闭计时器
     */
    private void shutDownTimer() {
        if (mInstance.mServiceTimer != null && !mInstance.mServiceTimer.isShutdown()) {
            mInstance.mServiceTimer.shutdownNow();
            mInstance.mServiceTimer = null;
        }
    }

    /**
     * 上报广告与游戏的使用时间
     */
    private void reportAdAndGameTime(int type, int content) {
        // Durations outside 1 to 22 seconds are dropped, e.g. 0 or 30.
        if (content < 1 || content > (REPORT__DEFAULT_TIME_SPACE + 2)) {
            return;
        }
        // The base parameters are fixed slot fields (adzType 1, adzId "1" and zeros) plus device
        // and user stats.
        HashMap<String, Object> map = new HashMap();
        map.put("adzType", 1);
        map.put("platformId", 0);
        map.put("adzId", "1");
        map.put("setId", 0);
        map.put("flowGroupId", 0);
        map.put("rotaId", 0);
        map.put("sdkVer", 1.68);
        map.put("device_memory_size", UserStatsUtils.getDevMemory());
        map.put("day_of_week", UserStatsUtils.getDayOfWeek());
        map.put("life_first", UserStatsUtils.isNewUser());
        map.put("error_msg", ErrorMsgManager.getInstance().getErrorMsgJson());

        StringBuilder stringBuilder = new StringBuilder();
        String param = ReportManager2.getInstance().getParam(map);
        stringBuilder.append(param);
        stringBuilder.append("&");
        stringBuilder.append("timeType=");
        stringBuilder.append(type);
        stringBuilder.append("&");
        stringBuilder.append("adsTime=");
        stringBuilder.append(content);
        stringBuilder.append("&");
        stringBuilder.append("upType=20");
        ReportManager2.getInstance().reportSever(stringBuilder.toString());

        // The same map, with the three time fields added, is then sent as an event.
        map.put("timeType", type);
        map.put("adsTime", content);
        map.put("upType", 20);
        EventReporter.getInstance().reportEventSever(map);
    }

}
