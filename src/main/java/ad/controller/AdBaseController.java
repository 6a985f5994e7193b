/*
 * Reports ad-slot events and maps adapter classes to platform ids. When init runs
 * setClassPlatIdMap, it reads the static id fields of each class in adapters by reflection and
 * fills four lookup tables (waterfall, C2S, BKS, S2S), so adapters must be set before init; the
 * getClass and getPlatIdBidType lookups read those tables. Each report method sends one event
 * twice: as a query string from getParam plus an upType code, and as a map from getHasMapParam
 * given to EventReporter. Both read the current config, so with a null config the string holds
 * only the upType part and the map only upType.
 */
package ad.controller;

import android.content.Context;

import com.utils.AdsBidType;

import ads.adapter.AdApiIds;
import ads.adapter.AdsBaseAdapter;

import ads.config.AdzConfig2;

import ads2.EventReporter;
import ads2.ReportManager2;

import app.ads2.ErrorMsgManager;
import app.ads2.UserStatsUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class AdBaseController {
    private String TAG = "DAUBaseController";

    public AdzConfig2 config;
    public String AdType;
    public List<Class<?>> adapters = null;
    public AdsBaseAdapter adapter;
    /**
     * Waterfall ids from ADPLAT_ID to ADPLAT_ID4, keyed to their adapter class; key 0 is the
     * fallback that getClassByPlatId returns for ids known to AdApiIds.
     */
    private HashMap<Integer, Class<?>> mAdapterPlatId = new HashMap<>();
    /**
     * Client-side bid ids, from the ADPLAT_C2S_ID fields.
     */
    private HashMap<Integer, Class<?>> mAdapterC2SPlatId = new HashMap<>();
    /**
     * Ids from the ADPLAT_BKS_ID fields.
     */
    private HashMap<Integer, Class<?>> mAdapterBKSPlatId = new HashMap<>();
    /**
     * Server-side bid ids, from the ADPLAT_S2S_ID fields; checked first by the bid lookups.
     */
    private HashMap<Integer, Class<?>> mAdapterS2SPlatId = new HashMap<>();
    public int AdState = -1;
    public int STATE_WATERFALL_WIN = 0;
    public int STATE_BIDDING_WIN = 1;
    /**
     * Milliseconds held as a double; set at construction and reset by reportRotaRequestAd, and
     * read by the no-argument reportRotaRequestAdSuccess.
     */
    public double startRotaTime = System.currentTimeMillis();
    /**
     * Upper bound in seconds on reported times, so an elapsed 450.0 s is sent as 300.0.
     */
    private final double limitTime = 300;

    private void log(String msg) {
    }

    /**
     * Builds a fresh map on each call, so callers can add their own keys such as backTime; with a
     * null config the map comes back empty.
     */
    private HashMap<String, Object> getHasMapParam(int platformId) {
        HashMap<String, Object> map = new HashMap<>();
        if (config != null) {
            map.put("adzType", this.config.adzType);
            map.put("platformId", platformId);
            map.put("adzId", this.config.adzId);
            map.put("setId", this.config.setId);
            map.put("flowGroupId", this.config.flowGroupId);
            map.put("rotaId", this.config.rotaId);
            map.put("adzReserved", this.config.adzReserved);
            map.put("setReserved", this.config.setReserved);
            map.put("flowGroupReserved", this.config.flowGroupReserved);
            map.put("rotaReserved", this.config.rotaReserved);
            map.put("sdkVer", 1.68);
            map.put("device_memory_size", UserStatsUtils.getDevMemory());
            map.put("day_of_week", UserStatsUtils.getDayOfWeek());
            map.put("life_first", UserStatsUtils.isNewUser());
            map.put("error_msg", ErrorMsgManager.getInstance().getErrorMsgJson());
        }
        return map;
    }

    /**
     * Puts the same keys as getHasMapParam and lets ReportManager2 turn them into a string that
     * callers extend with "&upType=..."; keep the two key sets in step so both channels carry the
     * same fields.
     */
    private String getParam(int platformId) {
        String param = "";
        if (this.config == null) {
            return param;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", this.config.adzType);
        map.put("platformId", platformId);
        map.put("adzId", this.config.adzId);
        map.put("setId", this.config.setId);
        map.put("flowGroupId", this.config.flowGroupId);
        map.put("rotaId", this.config.rotaId);
        map.put("adzReserved", this.config.adzReserved);
        map.put("setReserved", this.config.setReserved);
        map.put("flowGroupReserved", this.config.flowGroupReserved);
        map.put("rotaReserved", this.config.rotaReserved);
        map.put("sdkVer", 1.68);
        map.put("device_memory_size", UserStatsUtils.getDevMemory());
        map.put("day_of_week", UserStatsUtils.getDayOfWeek());
        map.put("life_first", UserStatsUtils.isNewUser());
        map.put("error_msg", ErrorMsgManager.getInstance().getErrorMsgJson());
        param = ReportManager2.getInstance().getParam(map);
        return param;
    }

    /**
     * Writes upType into the caller's map before sending, so the map passed in is changed.
     */
    private void reportEventSever(HashMap<String, Object> map, int upType) {
        map.put("upType", upType);
        EventReporter.getInstance().reportEventSever(map);
    }

    // Reads each adapter's static platform id fields and maps the ids to the adapter class by bid type.
    private void setClassPlatIdMap() {
        // With no adapter list the tables stay empty, so the plain and bid class lookups return
        // null and the bid type lookup returns WTF.
        if (this.adapters == null) {
            return;
        }

        for (Class<?> objClass : this.adapters) {
            Field[] fs = objClass.getDeclaredFields();
            if (fs == null || fs.length < 1) {
                continue;
            }
            for (Field f : fs) {
                // Lets private fields be read; getInt(null) only succeeds for static int fields,
                // and any other field of a matching name throws, is printed and is skipped.
                f.setAccessible(true);
                if ("ADPLAT_ID".equals(f.getName())|| "ADPLAT_ID2".equals(f.getName())|| "ADPLAT_ID3".equals(f.getName()) || "ADPLAT_ID4".equals(f.getName())) {
                    try {
                        int value = f.getInt(null);
                        // If two classes declare the same id, the class later in the list replaces
                        // the earlier one; one id may still sit in several tables.
                        mAdapterPlatId.put(value, objClass);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if("ADPLAT_C2S_ID".equals(f.getName()) || "ADPLAT_C2S_ID2".equals(f.getName()) || "ADPLAT_C2S_ID3".equals(f.getName()) || "ADPLAT_C2S_ID4".equals(f.getName())){
                    try {
                        int value = f.getInt(null);
                        mAdapterC2SPlatId.put(value, objClass);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if("ADPLAT_BKS_ID".equals(f.getName()) || "ADPLAT_BKS_ID2".equals(f.getName()) || "ADPLAT_BKS_ID3".equals(f.getName()) || "ADPLAT_BKS_ID4".equals(f.getName())){
                    try {
                        int value = f.getInt(null);
                        mAdapterBKSPlatId.put(value, objClass);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if("ADPLAT_S2S_ID".equals(f.getName()) || "ADPLAT_S2S_ID2".equals(f.getName()) || "ADPLAT_S2S_ID3".equals(f.getName()) || "ADPLAT_S2S_ID4".equals(f.getName())){
                    try {
                        int value = f.getInt(null);
                        mAdapterS2SPlatId.put(value, objClass);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Ids above 10000 are cut by integer division by 100, so 12345 becomes 123 and shares that
     * id's adapter. An id missing from the waterfall table but known to AdApiIds gets the class
     * under key 0, which is null if no adapter declares 0.
     */
    public Class<?> getClassByPlatId(int platId) {
        if (platId > 10000) {
            platId = platId / 100;
        }

        if (mAdapterPlatId.containsKey(platId)) {
            return mAdapterPlatId.get(platId);
        } else {
            int[] mapApiIds = AdApiIds.getApiIds(platId);
            if (mapApiIds != null) {
                return mAdapterPlatId.get(0);
            }
        }

        return null;
    }

    /**
     * Applies the same reduction of large ids, then checks S2S, then C2S, then BKS, so an id in
     * several tables resolves to the first match; the waterfall table is not consulted.
     */
    public Class<?> getClassByBidAdPlatId(int platId) {
        if (platId > 10000) {
            platId = platId / 100;
        }

        if (mAdapterS2SPlatId.containsKey(platId)) {
            return mAdapterS2SPlatId.get(platId);
        } else if(mAdapterC2SPlatId.containsKey(platId)){
            return mAdapterC2SPlatId.get(platId);
        } else if(mAdapterBKSPlatId.containsKey(platId)){
            return mAdapterBKSPlatId.get(platId);
        }
        return null;
    }

    /**
     * Uses the same table order as getClassByBidAdPlatId, so the type matches the class that
     * method returns; ids found only in the waterfall table, or nowhere, give WTF.
     */
    public AdsBidType getPlatIdBidType(int platId) {
        if (platId > 10000) {
            platId = platId / 100;
        }

        if (mAdapterS2SPlatId.containsKey(platId)) {
            return AdsBidType.S2S;
        } else if(mAdapterC2SPlatId.containsKey(platId)){
            return AdsBidType.C2S;
        } else if(mAdapterBKSPlatId.containsKey(platId)){
            return AdsBidType.BKS;
        }
        return AdsBidType.WTF;
    }

    /**
     * The tables are not cleared here, so a second call adds to the entries from the first.
     */
    public void init(Context context) {
        setClassPlatIdMap();
    }

    /**
     * Reports read the config fields at send time, so events after this call carry the new slot
     * values.
     */
    public void reSetConfig(AdzConfig2 config2) {
        this.config = config2;
        log("reSetConfig : " + this.config);
    }

    /**
     * Every report method passes platform id 0, so platformId is 0 in both channels; this one
     * sends upType 14.
     */
    public void reportBidderRequest() {
        String reportUrl = new StringBuilder()
                .append(getParam(0))
                .append("&upType=14")
                .toString();
        ReportManager2.getInstance().reportSever(reportUrl);

        HashMap<String, Object> map = getHasMapParam(0);
        reportEventSever(map, 14);
    }
    /**
     * Sends upType 6 on both channels.
     */
    public void reportPlatformBack() {
        String reportUrl = new StringBuilder()
                .append(getParam(0))
                .append("&upType=6")
                .toString();
        ReportManager2.getInstance().reportSever(reportUrl);

        HashMap<String, Object> map = getHasMapParam(0);
        reportEventSever(map, 6);
    }

    /**
     * Sends upType 12 on both channels.
     */
    public void reportPlatformClick() {
        String reportUrl = new StringBuilder()
                .append(getParam(0))
                .append("&upType=12")
                .toString();
        ReportManager2.getInstance().reportSever(reportUrl);

        HashMap<String, Object> map = getHasMapParam(0);
        reportEventSever(map, 12);
    }

    /**
     * Sends upType 5 on both channels.
     */
    public void reportPlatformRequest() {
        String reportUrl = new StringBuilder()
                .append(getParam(0))
                .append("&upType=5")
                .toString();
        ReportManager2.getInstance().reportSever(reportUrl);

        HashMap<String, Object> map = getHasMapParam(0);
        reportEventSever(map, 5);
    }

    /**
     * Sends upType 11 on both channels.
     */
    public void reportReqOutAdFail() {
        String reportUrl = new StringBuilder()
                .append(getParam(0))
                .append("&upType=11")
                .toString();
        ReportManager2.getInstance().reportSever(reportUrl);

        HashMap<String, Object> map = getHasMapParam(0);
        reportEventSever(map, 11);
    }

    public void reportRotaRequestAd() {
        // Resets the start time first, so a later no-argument reportRotaRequestAdSuccess measures
        // from this request.
        startRotaTime = System.currentTimeMillis();
        String reportUrl = new StringBuilder()
                .append(getParam(0))
                .append("&upType=7")
                .toString();
        ReportManager2.getInstance().reportSever(reportUrl);

        HashMap<String, Object> map = getHasMapParam(0);
        reportEventSever(map, 7);
    }

    /**
     * startTime must be in milliseconds from the same clock; a start of 1000 and an end of 4500
     * give 3.5 s, sent as "3.5".
     */
    public void reportRotaRequestAdFail(double startTime) {
        double endTime = System.currentTimeMillis();
        double backTime = (endTime - startTime) / 1000;
        if (backTime > limitTime) {
            backTime = limitTime;
        }
        // Locale.US keeps a dot as the decimal mark. The string is rounded to one place, but the
        // map gets the unrounded double.
        String strBackTime = String.format(Locale.US, "%.1f", backTime);
        String reportUrl = new StringBuilder()
                .append(getParam(0))
                .append("&upType=9&backTime=")
                .append(strBackTime)
                .toString();
        ReportManager2.getInstance().reportSever(reportUrl);

        HashMap<String, Object> map = getHasMapParam(0);
        map.put("backTime", backTime);
        reportEventSever(map, 9);
    }

    public void reportRotaRequestAdSuccess() {
        // Measures from startRotaTime, so without a prior reportRotaRequestAd the time runs from
        // when the object was built.
        double fillTime = (System.currentTimeMillis() - startRotaTime) / 1000;
        if (fillTime > limitTime) {
            fillTime = limitTime;
        }
        String strFillTime = String.format(Locale.US, "%.1f", fillTime);
        String reportUrl = new StringBuilder()
                .append(getParam(0))
                .append("&upType=21&fillTime=")
                .append(strFillTime)
                .toString();
        ReportManager2.getInstance().reportSever(reportUrl);

        HashMap<String, Object> map = getHasMapParam(0);
        map.put("fillTime", fillTime);
        reportEventSever(map, 21);
    }

    /**
     * Sends upType 8 on both channels.
     */
    public void reportlLastAdShow() {
        String reportUrl = new StringBuilder()
                .append(getParam(0))
                .append("&upType=8")
                .toString();
        ReportManager2.getInstance().reportSever(reportUrl);

        HashMap<String, Object> map = getHasMapParam(0);
        reportEventSever(map, 8);
    }

    /**
     * Same upType 21 and 300 s cap as the no-argument version, but it measures from the caller's
     * start time and leaves startRotaTime unchanged.
     */
    public void reportRotaRequestAdSuccess(double startTime) {
        double endTime = System.currentTimeMillis();
        double fillTime = (endTime - startTime) / 1000;
        if (fillTime > limitTime) {
            fillTime = limitTime;
        }
        String strFillTime = String.format(Locale.US, "%.1f", fillTime);
        String reportUrl = new StringBuilder()
                .append(getParam(0))
                .append("&upType=21&fillTime=")
                .append(strFillTime)
                .toString();
        ReportManager2.getInstance().reportSever(reportUrl);

        HashMap<String, Object> map = getHasMapParam(0);
        map.put("fillTime", fillTime);
        reportEventSever(map, 21);
    }
}
