/*
 * Keeps per-day request counters and an accumulated play time in preferences, and answers whether
 * a platform or a slot has reached its request caps. initUtil loads the counters, the stored day
 * and the play time, then schedules PutData every 10 seconds. PutData resets everything when the
 * date changes, adds 10 seconds of play time while resumed, and writes the counters as JSON only
 * when they are marked dirty. The counter map is null until initUtil runs, so counts recorded
 * before then are lost.
 */
package app.ads2;

import app.ads.PrefsHelper;
import app.ads.PriceFormatter;

import ads.config.AdPlatDistribConfig;
import ads.config.AdzConfig2;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NumLimitManager {
    public static volatile NumLimitManager instance = null;

    /**
     * A single thread runs the periodic save. clear shuts it down, and initUtil creates a new one
     * if it was cleared.
     */
    private ScheduledExecutorService mCountScheduled = Executors.newScheduledThreadPool(1);
    private String KEY_NUM = "key_num";
    private String KEY_DAY = "key_day";
    private HashMap<String, Integer> mSaveNumCount;
    private String mDayTime;
    /**
     * Holds the seconds of play time for the current day, advanced in 10-second steps by the save
     * task.
     */
    private int mSavePlayTime;
    /**
     * setNumCount and clearNumCount set this flag, so the counter JSON is rewritten only after a
     * change.
     */
    private boolean mNeedWrite = false;
    private String KEY_TIME = "key_time";
    /**
     * While this is false, the periodic save adds no play time.
     */
    private boolean isResume = true;

    public static NumLimitManager getInstance() {
        if (instance == null) {
            synchronized (NumLimitManager.class) {
                if (instance == null) {
                    instance = new NumLimitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Saves once more before stopping the timer and emptying the counters in memory. That save
     * also adds 10 seconds of play time if resumed, and the stored JSON keeps the last written
     * counts.
     */
    public void clear() {
        PutData();
        if (mCountScheduled != null) {
            mCountScheduled.shutdownNow();
            mCountScheduled = null;
        }
        if (mSaveNumCount != null) {
            mSaveNumCount.clear();
        }
    }


    public void pause() {
        isResume = false;
    }

    public void resume() {
        isResume = true;
    }

    public int getSavePlayTime() {
        return mSavePlayTime;
    }

    public void initUtil(Application application) {
        isResume = true;
        mSavePlayTime = getPlayTimeData();
        mSaveNumCount = getHashMapData();
        mDayTime = getDayTime();
        if (mCountScheduled == null) {
            mCountScheduled = Executors.newScheduledThreadPool(1);
        }
        // The initial delay is 0, so the first save runs at once and adds 10 seconds of play time
        // while resumed.
        mCountScheduled.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                PutData();
            }
        }, 0, 10, TimeUnit.SECONDS);
    }

    /**
     * If no day is stored, today's date in yyyy-MM-dd is stored and returned, so a first launch
     * never triggers a reset.
     */
    private String getDayTime() {
        String dayTime = PrefsHelper.getInstance().getString2(KEY_DAY, null);
        if (TextUtils.isEmpty(dayTime)) {
            dayTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            PrefsHelper.getInstance().setString(KEY_DAY, dayTime);
        }
        return dayTime;
    }


    private int getPlayTimeData() {
        return PrefsHelper.getInstance().getInt2(KEY_TIME, 0);
    }

    /**
     * A missing value or a parse exception leaves an empty map.
     */
    private HashMap<String, Integer> getHashMapData() {
        String jsonStr = PrefsHelper.getInstance().getString2(KEY_NUM, null);
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        if (jsonStr != null) {
            try {
                java.lang.reflect.Type type = new TypeToken<HashMap<String, Integer>>() {
                }.getType();
                map = new Gson().fromJson(jsonStr, type);
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    /**
     * The day check runs first, so after a date change the counters and play time are zeroed
     * before play time gets its 10 seconds and before the counters are written.
     */
    public void PutData() {
        putDayData();
        putPlayTimeData();
        putNumData();
    }

    /**
     * 存储全部平台
     */
    private synchronized void putNumData() {
        if (!mNeedWrite) {
            return;
        }
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(mSaveNumCount);
            PrefsHelper.getInstance().setString(KEY_NUM, jsonStr);
        } catch (Exception ignored) {
        }
        mNeedWrite = false;
    }

    private void putPlayTimeData() {
        if (!getInstance().isResume) {
            return;
        }
        mSavePlayTime = mSavePlayTime + 10;
        PrefsHelper.getInstance().setInt(KEY_TIME, mSavePlayTime);
    }

    private synchronized void putDayData() {
        // On a new date the counters, the stored JSON and the play time are all cleared. For
        // example, the first save after midnight sets play time to 0, and the next step raises it
        // to 10.
        String currentDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!TextUtils.equals(currentDay, mDayTime)) {
            mDayTime = currentDay;
            try {
                PrefsHelper.getInstance().setString(KEY_DAY, currentDay);
                mSaveNumCount.clear();
                PrefsHelper.getInstance().setString(KEY_NUM, null);
                mSavePlayTime = 0;
                PrefsHelper.getInstance().setInt(KEY_TIME, mSavePlayTime);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * timesLimit holds four caps, one per counter index 0 to 3, and a cap below 1 is skipped.
     * Counter keys take the form adzType_platId_index, e.g. "2_128_1". With timesLimit "0,3,0,0"
     * and that counter at 3, the request is refused.
     */
    public boolean canReqMaxNum(AdPlatDistribConfig adPlatDistribConfig, int adzType) {
        if (TextUtils.isEmpty(adPlatDistribConfig.timesLimit)
                || TextUtils.equals(adPlatDistribConfig.timesLimit, "0,0,0,0")) {
            return true;
        }
        String[] results = adPlatDistribConfig.timesLimit.split(",");
        if (results == null || results.length == 0) {
            return true;
        }
        for (int i = 0; i < 4; i++) {
            int maxNum = PriceFormatter.parseInt(results[i], 0);
            if (maxNum < 1) {
                continue;
            }
            int numCount = getMaxNum(adzType + "_" + adPlatDistribConfig.platId + "_" + i);

            if (numCount >= maxNum) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the same check to slot-wide caps, using keys of the form adzType_adzId_all_index. A
     * null config, or an empty or all-zero limit, allows the request.
     */
    public boolean canBaseConfigReqMaxNum(AdzConfig2 adzConfig) {
        if (adzConfig == null || TextUtils.isEmpty(adzConfig.timesLimit)
                || TextUtils.equals(adzConfig.timesLimit, "0,0,0,0")) {
            return true;
        }
        String[] results = adzConfig.timesLimit.split(",");
        if (results == null || results.length == 0) {
            return true;
        }
        for (int i = 0; i < 4; i++) {
            int maxNum = PriceFormatter.parseInt(results[i], 0);
            int numCount = getMaxNum(adzConfig.adzType + "_" + adzConfig.adzId + "_all_" + i);
            if (maxNum < 1) {
                continue;
            }
            if (numCount >= maxNum) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 when the map is missing or has no entry for the key.
     */
    private int getMaxNum(String key) {
        int numCount = 0;
        try {
            if (mSaveNumCount != null && mSaveNumCount.containsKey(key)) {
                numCount = mSaveNumCount.get(key);
            }
        } catch (Exception ignored) {
        }
        return numCount;
    }

    /**
     * Sets the key's counter to 0, adding the key if it is absent, and marks the map for writing.
     */
    public synchronized void clearNumCount(String adPlatId) {
        try {
            if (mSaveNumCount.containsKey(adPlatId)) {
                mSaveNumCount.put(adPlatId, 0);
            } else {
                mSaveNumCount.put(adPlatId, 0);
            }
        } catch (Exception ignored) {
        }
        mNeedWrite = true;
    }

    /**
     * A new key starts at 1. A counter limits requests only if its key matches the format that one
     * of the two checks builds.
     */
    public synchronized void setNumCount(String adPlatId) {
        try {
            if (mSaveNumCount.containsKey(adPlatId)) {
                int numCount = mSaveNumCount.get(adPlatId);
                numCount++;
                mSaveNumCount.put(adPlatId, numCount);
            } else {
                mSaveNumCount.put(adPlatId, 1);
            }
        } catch (Exception ignored) {
        }
        mNeedWrite = true;
    }

    public int getNumCount(String adPlatId) {
        if (mSaveNumCount != null && mSaveNumCount.containsKey(adPlatId)) {
            return mSaveNumCount.get(adPlatId);
        }
        return 0;
    }

    private static final String TAG = "NumUtil";
}
