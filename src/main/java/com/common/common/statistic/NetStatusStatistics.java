/*
 * Logs network request outcomes as req_statistic_info events through EventTracker, using the
 * shared INSTANCE. reportFailure logs the detailed event only when url, bizId, errorType and
 * errorMsg are all non-empty. A remotecfg failure also logs config_net_status_fail, even when the
 * detailed event was skipped.
 */
package com.common.common.statistic;

import app.ads.EventTracker;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络请求统计
 */
public class NetStatusStatistics {
    public static final NetStatusStatistics INSTANCE = new NetStatusStatistics();

    public Boolean statEnabled;
    public static List<String> bizFilters;

    public NetStatusStatistics() {
        new ConcurrentHashMap<>();
    }

    /**
     * Keeps at most the first 200 characters, and returns null for null input; it is applied to
     * both the url and the error message.
     */
    public final String truncateHost(String host) {
        if (host == null) {
            return null;
        }
        int length = host.length();
        return host.substring(0, Math.min(length, 200));
    }

    /**
     * 请求失败统计
     */
    public void reportFailure(String url, String bizId, String errorType, String errorMsg, String remark, int duration) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(errorType) && !TextUtils.isEmpty(errorMsg)) {
            reportRequest(url, bizId, errorType, errorMsg, remark, "fail", duration);
        }
        if ("remotecfg".equals(bizId)) {
            HashMap params = new HashMap();
            params.put("att", Boolean.TRUE);
            EventTracker.logEvent("config_net_status_fail", params, 4);
        }
    }

    public final void reportRequest(String url, String bizId, String errorType, String errorMsg, String remark, String requestStatus, int duration) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("host", truncateHost(url));
        params.put("bizid", bizId);
        params.put("uuid", remark);
        params.put("request_status", requestStatus);

        // Duration is left out only for the start status, and error fields are added only for
        // fail. So a fail event carries host, bizid, uuid, request_status, _duration_ms, errortype
        // and errormsg.
        if (!"start".equals(requestStatus)) {
            params.put("_duration_ms", duration);
        }

        if ("fail".equals(requestStatus)) {
            params.put("errortype", errorType);
            params.put("errormsg", truncateHost(errorMsg));
        }
        EventTracker.logEvent("req_statistic_info", params, 1);
    }


}
