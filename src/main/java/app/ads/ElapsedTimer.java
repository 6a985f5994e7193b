/*
 * Keeps named start timestamps in a concurrent map on a shared singleton and reports the
 * milliseconds elapsed since each.
 */
package app.ads;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 方便统计时间流逝
 * 记录 参数名->时间戳，之后根据该参数名获取时间差，若时间差不为正数时返回null
 */
public class ElapsedTimer {
    public static ElapsedTimer instance;

    public static synchronized ElapsedTimer getInstance() {
        if (instance == null) {
            ElapsedTimer timer = new ElapsedTimer();
            // The map is built before the instance is published, inside the synchronized method.
            timer.timestamps = new ConcurrentHashMap<String, Long>();
            instance = timer;
        }
        return instance;
    }


    public ConcurrentHashMap<String, Long> timestamps;

    public Long getElapsed(String name) {
        if (timestamps.containsKey(name)) {
            long begin = timestamps.get(name);
            long elapsedTime = System.currentTimeMillis() - begin;
            // Zero or negative gaps give null: recorded at 1000 and read at 1250 returns 250, but
            // a start time in the future returns null.
            if (elapsedTime > 0) {
                return elapsedTime;
            }
        }
        return null;
    }

    public void record(String name, long beginTime) {
        if (!TextUtils.isEmpty(name)) {
            timestamps.put(name, beginTime);
        }

    }


}
