/*
 * Sends report events for mediated network units. Each public method picks an event code (upType)
 * and optional extra fields. report resolves the unit through child and sends the same data twice,
 * as a query string through ReportManager2 and as a map through EventReporter. Show state is
 * shared under the instance lock: the last shown unit per zone, a price waiting for the zone's
 * next show, and the last shown video with its start second, which reportVideoCloseTime reads.
 */
package com.google.ads;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import ads.config.AdzDetail;
import ads.config2.AdType;
import ads2.AdsFacade;
import ads2.EventReporter;
import ads2.ReportManager2;
import app.ads2.ErrorMsgManager;
import app.ads2.UserStatsUtils;

/**
 * Reports of the networks mediated inside AdMob, per network unit id. A unit id is looked up in
 * AdsFacade.admobChildConfigs (filled from the mediation config); unknown units are not
 * reported. A price that arrives before the network's show is kept per zone (saveShowPrice)
 * and sent with that show.
 */
public class ReportManager {

    private static final String TAG = "ReportManager";
    private static final double SDK_VER = 1.68;

    private static ReportManager instance;

    /** zone id -> unit id of the network shown last in that zone */
    private final Map<String, String> showIds = new HashMap<>();
    /** zone id -> price received before the show */
    private final Map<String, String> savedPrices = new HashMap<>();
    /**
     * Set only when a video-type unit is shown and cleared by reportVideoCloseTime, so at most one
     * close time is pending.
     */
    private String videoShowId;
    private long videoShowTime;

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /**
     * Null until some unit has been shown in that zone.
     */
    public synchronized String getShowIdValue(String adzId) {
        return showIds.get(adzId);
    }

    /**
     * A later price for the same zone replaces one that has not been sent yet.
     */
    public synchronized void saveShowPrice(String adzId, String price) {
        savedPrices.put(adzId, price);
    }

    public void reportRequestAd(String unitId) {
        report(unitId, 1, null);
    }

    public void reportRequestAdScucess(String unitId) {
        report(unitId, 2, null);
    }

    public void reportRequestAdError(String unitId, int code, String msg) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("error_code", code);
        extra.put("error_msg", msg);
        // In the event map this error_msg replaces the ErrorMsgManager value from reportMap,
        // because extra is merged after it.
        report(unitId, 23, extra);
    }

    public void reportShowAd(String unitId) {
        // Resolved first, so an unknown unit neither records a show nor consumes the zone's saved
        // price.
        AdzDetail detail = child(unitId);
        if (detail == null) {
            return;
        }
        String savedPrice;
        synchronized (this) {
            showIds.put(detail.adzId, unitId);
            // Removed rather than read, so a saved price goes out with one show only.
            savedPrice = savedPrices.remove(detail.adzId);
            if (detail.adzType == AdType.ADS_TYPE_VIDEO) {
                videoShowId = unitId;
                videoShowTime = System.currentTimeMillis() / 1000;
            }
        }
        // The show report goes first and the price follows as its own upType 22 report; a null or
        // empty saved price sends nothing.
        report(unitId, 3, null);
        if (!TextUtils.isEmpty(savedPrice)) {
            reportPrice(unitId, savedPrice);
        }
    }

    public void reportShowAdAdError(String unitId, int code, String msg) {
        // A show failure is only logged; no report is sent.
        Log.w(TAG, "show failed " + unitId + " " + code + " " + msg);
    }

    public void reportClickAd(String unitId) {
        report(unitId, 4, null);
    }

    public void reportVideoCompleted(String unitId) {
        report(unitId, 16, null);
    }

    public void reportPrice(String unitId, String price) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("showPrice", price);
        extra.put("priceType", 1);
        report(unitId, 22, extra);
    }

    /**
     * Seconds the last shown video of a mediated network stayed up (at most 3600).
     */
    public void reportVideoCloseTime() {
        String unitId;
        long shown;
        // Read and cleared together under the lock, so a second call without a new video show
        // returns early.
        synchronized (this) {
            unitId = videoShowId;
            shown = videoShowTime;
            videoShowId = null;
            videoShowTime = 0;
        }
        if (unitId == null || shown == 0) {
            return;
        }
        // Example: shown at second 1000 and closed at 1045 gives 45; closed at 5000 gives 4000,
        // which is capped to 3600.
        long time = Math.min(System.currentTimeMillis() / 1000 - shown, 3600);
        // A clock set back after the show gives a negative time, and then nothing is sent.
        if (time < 0) {
            return;
        }
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("itstCloseTime", (int) time);
        report(unitId, 13, extra);
    }

    private AdzDetail child(String unitId) {
        Map<String, AdzDetail> children = AdsFacade.getInstance().admobChildConfigs;
        // Null for a missing config map, a null or empty unit id, or a unit not in the map.
        if (children == null || TextUtils.isEmpty(unitId)) {
            return null;
        }
        return children.get(unitId);
    }

    private void report(String unitId, int upType, Map<String, Object> extra) {
        AdzDetail detail = child(unitId);
        if (detail == null) {
            return;
        }
        StringBuilder url = new StringBuilder(ReportManager2.getInstance().getParam(reportMap(detail)));
        url.append("&upType=").append(upType);
        HashMap<String, Object> map = reportMap(detail);
        if (extra != null) {
            for (Map.Entry<String, Object> e : extra.entrySet()) {
                // Each value is made text with String.valueOf and URL-encoded; the HashMap decides
                // the order of these parameters.
                url.append('&').append(e.getKey()).append('=').append(Uri.encode(String.valueOf(e.getValue())));
            }
            map.putAll(extra);
        }
        ReportManager2.getInstance().reportSever(url.toString());
        map.put("upType", upType);
        EventReporter.getInstance().reportEventSever(map);
    }

    private HashMap<String, Object> reportMap(AdzDetail detail) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("adzType", detail.adzType);
        param.put("platformId", detail.platformId);
        param.put("adzId", detail.adzId);
        param.put("setId", detail.setId);
        param.put("flowGroupId", detail.flowGroupId);
        param.put("rotaId", detail.rotaId);
        param.put("adzReserved", detail.adzReserved);
        param.put("setReserved", detail.setReserved);
        param.put("flowGroupReserved", detail.flowGroupReserved);
        param.put("rotaReserved", detail.rotaReserved);
        param.put("sdkVer", SDK_VER);
        param.put("device_memory_size", UserStatsUtils.getDevMemory());
        param.put("day_of_week", UserStatsUtils.getDayOfWeek());
        param.put("life_first", UserStatsUtils.isNewUser());
        param.put("error_msg", ErrorMsgManager.getInstance().getErrorMsgJson());
        return param;
    }
}
