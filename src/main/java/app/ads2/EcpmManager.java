/*
 * Keeps recent non-zero revenue values per ad type (interstitial and video) in memory and, once
 * the configured number of samples exists, saves their average times 1000 to preferences. Each
 * average is mapped to a level string from AdsFacade's configured ranges, and a change between two
 * levels bumps an in-memory update counter. getSpEcpmValue returns the saved value after clearing
 * the samples, and resets it to "0" once the configured number of days since the period's first
 * save has passed. The public resetEcpmUpdateTimesAndReportNewEvent skips its first call, then
 * logs the ecpm_up_time event with these counters and zeroes them.
 */
package app.ads2;

import app.ads.AppUtils;
import app.ads.EventTracker;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import app.ads.dispatch.ConcatUtils;
import ads.config2.AdType;
import ads2.AdsFacade;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Ecpm价值控制类，包括各个流程函数调用和流程控制
 */
public class EcpmManager {
    private static volatile EcpmManager mInstance = null;

    public static EcpmManager getInstance() {
        if (mInstance == null) {
            synchronized (EcpmManager.class) {
                if (mInstance == null) {
                    mInstance = new EcpmManager();
                }
            }
        }
        return mInstance;
    }

    //构造函数
    private EcpmManager() {
        init();
    }

    /**
     * Recent per-show values for the two types added by init, newest first; other types have no
     * list, so saveEcpmValue ignores them.
     */
    private HashMap<Integer, List<Double>> ecpmMap = new HashMap<>();

    private void init() {
        ecpmMap.put(AdType.ADS_TYPE_INTERS, new ArrayList<>());
        ecpmMap.put(AdType.ADS_TYPE_VIDEO, new ArrayList<>());
    }

    private static final String TAG = "AdsValue";

    //key set 部分
    private final String KEY_ECPM = "key_ecpm";
    private final String KEY_ECPM_KEEP_TIME = "key_ecpm_time";
    private final String KEY_ECPM_DEFAULT_VALUE = "0";
    //新增事件名称
    private final String KEY_NEW_EVENT = "ecpm_up_time";

    //当前的ecpm级别
    private String currentIntEcpmLevel = "";
    /**
     * Both current-level fields start empty, meaning no level has matched yet; a change away from
     * empty is not counted as an update.
     */
    private String currentVideoEcpmLevel = "";

    //统计部分
    private int intEcpmUpdateTimes = 0;
    /**
     * Update counters count level changes since the last report; time counters count report cycles
     * and drop to 0 on a period reset or when a type stops qualifying.
     */
    private int videoEcpmUpdateTimes = 0;
    private int intTimeCount = 0;
    private int videoTimeCount = 0;

    /**
     * Stays false until the first public reset call, which only sets it, so that call reports
     * nothing.
     */
    private boolean isUpdateTimeCount = false;

    //保存数据到sp start
    public void saveEcpmValue(int ads_type, double newEcpm) {
        //判断是否需要计算ecpm
        if (!needCalculatAdsEcpm(ads_type)) {
            return;
        }

        List<Double> ecpmList = ecpmMap.get(ads_type);
        if (ecpmList != null) {
            //只有收益不等于0才会保存
            if (newEcpm != 0.0) {
                //新的ecpm加进去
                ecpmList.add(0, newEcpm);
                //取次数
                int calctimes = AdsFacade.getInstance().getCalculationTimes(ads_type);
                // Zero values are not stored and do not count as samples. Example: calctimes 3 and
                // a list of [0.002, 0.004, 0.003, ...] give a sum of 0.009 and a saved value of
                // 0.009*1000/3 = 3.0; with fewer than calctimes values nothing is saved. The list
                // is only emptied by getSpEcpmValue, so older values stay behind the window.
                if (ecpmList.size() >= calctimes && calctimes != 0) {
                    double totalEcpmSize = 0.0;
                    for (int i = 0; i < calctimes; i++) {
                        totalEcpmSize += ecpmList.get(i);
                    }

                    //首次保存ecpm时间
                    String spEcpmValue = PrefsHelper.getInstance().getString2(KEY_ECPM + ads_type, KEY_ECPM_DEFAULT_VALUE);
                    // The period start is written only while the stored value is still the default
                    // "0", so after a reset the clock restarts from the next saved average.
                    if (KEY_ECPM_DEFAULT_VALUE.equals(spEcpmValue)) {
                        long currentTime = System.currentTimeMillis();
                        PrefsHelper.getInstance().setString(ConcatUtils.concatInt(KEY_ECPM_KEEP_TIME, ads_type), PriceFormatter.numberToString(currentTime));
                    }

                    //取最近几次的平均值
                    newEcpm = totalEcpmSize * 1000 / calctimes;//换为千次展示收益
                    // Levels are compared before saving, against the in-memory current level, so
                    // only a move between two non-empty levels counts.
                    if (isEcpmLevelsUpdate(ads_type, newEcpm)) {
                        //更新次数
                        addEcpmUpdateTimes(ads_type);
                    }
                    //直接调用保存
                    PrefsHelper.getInstance().setString(ConcatUtils.concatInt(KEY_ECPM, ads_type), PriceFormatter.numberToString(newEcpm));
                }
            }
        }
    }
    //保存数据到sp end

    //读取数据部分 start
    //取出数据的时候也要检测时间
    public String getSpEcpmValue(int ads_type) {
        //先清空之前的ecpm值
        clearShowCacheVale(ads_type);
        //判断是否设置的时间
        isBeyondResetPeriod(ads_type);

        // The sample list is emptied and the period checked before reading, so this value may
        // already have been reset to "0". The read also sets the in-memory level, so the next save
        // compares against it; "0" matches a range only if that range's low bound is below 0.
        String spEcpmValue = PrefsHelper.getInstance().getString2(KEY_ECPM + ads_type, KEY_ECPM_DEFAULT_VALUE);
        setCurrentEcpmLevel(ads_type, findBestNewEcpmLevel(ads_type, PriceFormatter.PriceParser.parseDouble(spEcpmValue)));
        return spEcpmValue;
    }

    private void clearShowCacheVale(int ads_type) {
        List<Double> ecpmList = ecpmMap.get(ads_type);
        if (ecpmList != null) {
            ecpmList.clear();
        }
    }

    private void clearSpEcpmValue(int ads_type) {
        PrefsHelper.getInstance().setString(KEY_ECPM + ads_type, KEY_ECPM_DEFAULT_VALUE);
    }

    //读取数据部分 end

    //设置时间控制部分 start
    private void isBeyondResetPeriod(int ads_type) {
        // With no start time stored, the current time is the default, so the period is measured
        // from now.
        String spETime = PrefsHelper.getInstance().getString2(ConcatUtils.concatInt(KEY_ECPM_KEEP_TIME, ads_type), PriceFormatter.numberToString(System.currentTimeMillis()));
        long keepTime = PriceFormatter.PriceParser.parseLong(spETime);
        long currentTime = System.currentTimeMillis();
        int days = AppUtils.daysBetween(keepTime, currentTime);
        //重置条件
        int calculation_days = AdsFacade.getInstance().getCalculationDays(ads_type);
        // Example: with 7 configured days and a start 7 or more days back, the stored value
        // becomes "0" and the cycle counter 0; the start time stays until the next first save
        // rewrites it.
        if (days >= calculation_days) {
            clearSpEcpmValue(ads_type);
            resetTimeCount(ads_type);
        }
    }

    private void resetTimeCount(int ads_type) {
        setTimeCount(ads_type, 0);
    }

    private void addTimeCount(int ads_type) {
        if (ads_type == AdType.ADS_TYPE_INTERS) {
            setIntTimeCount(getIntTimeCount() + 1);
        }

        if (ads_type == AdType.ADS_TYPE_VIDEO) {
            setVideoTimeCount(getVideoTimeCount() + 1);
        }
    }

    private void setTimeCount(int ads_type, int times) {
        if (ads_type == AdType.ADS_TYPE_INTERS) {
            setIntTimeCount(times);
        }

        if (ads_type == AdType.ADS_TYPE_VIDEO) {
            setVideoTimeCount(times);
        }
    }
    //设置时间控制部分 end

    //EcpmLevel部分 start
    private boolean isEcpmLevelsUpdate(int ads_type, double ecpm) {
        String oldEcpmLevel = getCurrentEcpmLevel(ads_type);
        String newEcpmLevel = findBestNewEcpmLevel(ads_type, ecpm);

        // If either level is empty, the new one is adopted without counting an update, as for the
        // first average after start-up; an average outside every range likewise clears the current
        // level.
        if (!TextUtils.isEmpty(oldEcpmLevel) && !TextUtils.isEmpty(newEcpmLevel)) {
            if (!oldEcpmLevel.equals(newEcpmLevel)) {
                setCurrentEcpmLevel(ads_type, newEcpmLevel);
                return true;
            }
        } else {
            setCurrentEcpmLevel(ads_type, newEcpmLevel);
            return false;
        }

        return false;
    }

    private String getCurrentEcpmLevel(int ads_type) {
        if (ads_type == AdType.ADS_TYPE_INTERS) {
            return getCurrentIntEcpmLevel();
        }

        if (ads_type == AdType.ADS_TYPE_VIDEO) {
            return getCurrentVideoEcpmLevel();
        }
        return "";
    }

    private void setCurrentEcpmLevel(int ads_type, String newEcpmLevel) {
        if (ads_type == AdType.ADS_TYPE_INTERS) {
            setCurrentIntEcpmLevel(newEcpmLevel);
            return;
        }

        if (ads_type == AdType.ADS_TYPE_VIDEO) {
            setCurrentVideoEcpmLevel(newEcpmLevel);
        }
    }

    private String getCurrentIntEcpmLevel() {
        return currentIntEcpmLevel;
    }

    private void setCurrentIntEcpmLevel(String newEcpmLevel) {
        this.currentIntEcpmLevel = newEcpmLevel;
    }

    private String getCurrentVideoEcpmLevel() {
        return currentVideoEcpmLevel;
    }

    private void setCurrentVideoEcpmLevel(String newEcpmLevel) {
        this.currentVideoEcpmLevel = newEcpmLevel;
    }
    //EcpmLevel部分 end


    //ADS次数统计部分 start
    //数量更新通知事件
    private void addEcpmUpdateTimes(int ads_type) {
        if (ads_type == AdType.ADS_TYPE_INTERS) {
            setIntEcpmUpdateTimes(getIntEcpmUpdateTimes() + 1);
        }

        if (ads_type == AdType.ADS_TYPE_VIDEO) {
            setVideoEcpmUpdateTimes(getVideoEcpmUpdateTimes() + 1);
        }
    }

    /**
     * 上报ecpm级别更新事件，参数：
     * count = 更新次数
     * adz_type = 广告类型
     * _cycle = 周期计数
     * interval_time = 配置的间隔时间
     */
    private void adsOnNewEvent(int ads_type) {
        // The event is logged only while the type qualifies and has a current level; otherwise its
        // cycle counter goes back to 0.
        if (needCalculatAdsEcpm(ads_type) && !TextUtils.isEmpty(getCurrentEcpmLevel(ads_type))) {
            HashMap<String, Integer> userEventProps = new HashMap<>();
            userEventProps.put("count", getEcpmUpdateTimes(ads_type));
            userEventProps.put("adz_type", ads_type);
            userEventProps.put("_cycle", getTimeCount(ads_type));
            userEventProps.put("interval_time", AdsFacade.getInstance().getConfigRateSpaceTime());

            EventTracker.logEvent(KEY_NEW_EVENT, userEventProps, 1);
        } else {
            resetTimeCount(ads_type);
        }
    }

    /**
     * The cycle counter goes up before the event so the event carries the new cycle, and the
     * update counter is zeroed only after it is reported. For example, two level changes in the
     * third cycle give count 2 and _cycle 3, then count returns to 0.
     */
    private void resetEcpmUpdateTimesAndReportNewEvent(int ads_type) {
        //记录计数
        addTimeCount(ads_type);
        //上报新事件
        adsOnNewEvent(ads_type);
        //重置EcpmUpdateTimes
        resetEcpmUpdateTimes(ads_type);
    }

    /**
     * Interstitial is handled before video; setUpdateTimeCount(false) makes the next call skip
     * again.
     */
    public void resetEcpmUpdateTimesAndReportNewEvent() {
        //需要判断之前是否进行过调用事件，如果不过，标志更改，直接返回
        if (!isUpdateTimeCount()) {
            setUpdateTimeCount(true);
            return;
        }

        //重置次数分别统计
        resetEcpmUpdateTimesAndReportNewEvent(AdType.ADS_TYPE_INTERS);
        resetEcpmUpdateTimesAndReportNewEvent(AdType.ADS_TYPE_VIDEO);
    }

    private void resetEcpmUpdateTimes(int ads_type) {
        setEcpmUpdateTimes(ads_type, 0);
    }

    private int getEcpmUpdateTimes(int ads_type) {
        if (ads_type == AdType.ADS_TYPE_INTERS) {
            return getIntEcpmUpdateTimes();
        }

        if (ads_type == AdType.ADS_TYPE_VIDEO) {
            return getVideoEcpmUpdateTimes();
        }

        return 0;
    }

    private void setEcpmUpdateTimes(int ads_type, int times) {
        if (ads_type == AdType.ADS_TYPE_INTERS) {
            setIntEcpmUpdateTimes(times);
        }

        if (ads_type == AdType.ADS_TYPE_VIDEO) {
            setVideoEcpmUpdateTimes(times);
        }
    }

    private int getIntEcpmUpdateTimes() {
        return intEcpmUpdateTimes;
    }

    private void setIntEcpmUpdateTimes(int intEcpmUpdateTimes) {
        this.intEcpmUpdateTimes = intEcpmUpdateTimes;
    }

    private int getVideoEcpmUpdateTimes() {
        return videoEcpmUpdateTimes;
    }

    private void setVideoEcpmUpdateTimes(int videoEcpmUpdateTimes) {
        this.videoEcpmUpdateTimes = videoEcpmUpdateTimes;
    }

    private int getIntTimeCount() {
        return intTimeCount;
    }

    private void setIntTimeCount(int intTimeCount) {
        this.intTimeCount = intTimeCount;
    }

    private int getVideoTimeCount() {
        return videoTimeCount;
    }

    private void setVideoTimeCount(int videoTimeCount) {
        this.videoTimeCount = videoTimeCount;
    }

    private int getTimeCount(int ads_type) {
        if (ads_type == AdType.ADS_TYPE_INTERS) {
            return getIntTimeCount();
        }

        if (ads_type == AdType.ADS_TYPE_VIDEO) {
            return getVideoTimeCount();
        }

        return 0;
    }

    private boolean isUpdateTimeCount() {
        return isUpdateTimeCount;
    }

    public void setUpdateTimeCount(boolean updateTimeCount) {
        isUpdateTimeCount = updateTimeCount;
    }

    //ADS次数统计部分 end

    //检测是否需要计算ads的ecpm
    private boolean needCalculatAdsEcpm(int ads_type) {
        // A type qualifies only when its days and times are non-zero and its level list is
        // non-empty; otherwise saving is off for it and its events are not logged.
        boolean ret = true;
        //更新周期
        int calculation_days = AdsFacade.getInstance().getCalculationDays(ads_type);

        if (calculation_days == 0) {
            return false;
        }

        //控制次数
        int calculation_times = AdsFacade.getInstance().getCalculationTimes(ads_type);
        if (calculation_times == 0) {
            return false;
        }

        //更改控制列表
        List<String> ecpmLevels = AdsFacade.getInstance().getEcpmLevels(ads_type);
        if (ecpmLevels == null || ecpmLevels.size() == 0) {
            return false;
        }

        return ret;
    }

    private String findBestNewEcpmLevel(int ads_type, double ecpm) {
        String findLvl = "";
        //更改控制列表
        List<String> ecpmLevels = AdsFacade.getInstance().getEcpmLevels(ads_type);
        if (ecpmLevels == null || ecpmLevels.size() == 0) {
            return findLvl;
        }

        for (String childrenLvl : ecpmLevels) {
            if (TextUtils.isEmpty(childrenLvl)) {
                continue;
            }
            String[] spLvl = childrenLvl.split(",");
            if (spLvl.length < 2) {
                continue;
            }

            // Entries are "low,high", and the matching entry string itself becomes the level.
            // Entries with low not below high are skipped; ranges are open at low and closed at
            // high, and the first match wins. With "0,5" and "5,10", 5.0 gives "0,5", 5.01 gives
            // "5,10" and 0 gives "".
            if (PriceFormatter.PriceParser.parseDouble(spLvl[0]) < PriceFormatter.PriceParser.parseDouble(spLvl[1])) {
                double first = PriceFormatter.PriceParser.parseDouble(spLvl[0]);
                double end = PriceFormatter.PriceParser.parseDouble(spLvl[1]);
                if (ecpm > first && ecpm <= end) {
                    findLvl = childrenLvl;
                    break;
                }
            }
        }

        return findLvl;
    }
}
