/*
 * Turns a key-value map of ad event data into a JSON tracking event and passes it to the analytics
 * SDK held by AnalyticsHelper. reportEventSever checks a cached online switch and a build
 * constant, adds A/B test fields from AdsFacade's adzMap and the upload version, serialises the
 * map with Gson and wraps it with StatisticsManager's common parameters before tracking.
 * reportEventSeverRealTime runs the same path and then asks the SDK store to flush. The singleton
 * and the static switch are shared by all callers.
 */
package ads2;

import app.ads.PriceFormatter;
import app.ads2.AdTestUtil;
import app.core.AppHelper;

import com.common.common.OnlineConfig;
import com.common.common.statistic.StatEventConfig;
import com.common.common.statistic.StatisticsManager;
import com.common.newstatistic.AnalyticsHelper;
import com.common.newstatistic.NDAnalyticsSDK;
import com.google.gson.Gson;

import app.reflect.AnnotationReflector;

import gson.config.bean.local.AdzTag;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报管理类
 *
 * 上报到statistics 统计服务器
 */
public class EventReporter {
    private static final String UP_VER_KEY = "upVer";
    private static final String UP_VER = "4.0";//上报服务器的版本号
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EventReporter instance;
    private static final String EVENT_TYPE = "ADS";
    private static final String EVENT_NAME = "ads_up_event";

    /**
     * Read from online config only while it is -1, then kept for the life of the class, so later
     * changes to the online value are not seen.
     */
    private static int ads_up_newevent = -1;//-1代表未获取在线参数，非0时不上报

    public static EventReporter getInstance() {
        if (null == instance) {
            synchronized (EventReporter.class) {
                if (null == instance) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    public HashMap<String, Object> getGameParam() {
        HashMap<String, Object> map = StatEventConfig.getInstance().getGameInfo();
        return map;
    }


    /**
     * 上报统计服务器
     *
     * @param map 统一使用key-value的map类型
     */
    public void reportEventSever(HashMap<String, Object> map) {
        String json;

        //在线参数 ads_up_newevent 不为 0 时不上报
        if (ads_up_newevent == -1) {
            Object configObject = OnlineConfig.getOnlineConfigParams("ads_up_newevent", 0);
            ads_up_newevent = PriceFormatter.PriceParser.parseInt(configObject);
        }
        if (ads_up_newevent != 0) {
            return;
        }

        //添加ABTest数据
        map = addABTestParamMap(map);
        //添加版本信息
        map.put(UP_VER_KEY, UP_VER);
        //生成json数据
        json = new Gson().toJson(map);

        //AB Test
        boolean isOpenTest = AdTestUtil.isOpenAdsTest;


        // This check comes after the map was changed, so the caller's map has already gained upVer
        // and any A/B fields even when nothing is sent.
        if (AnnotationReflector.getAdsConstantBoolean("IsBuildTest", false)) {
            return;
        }

        // Before StatisticsManager is initialized the event is dropped, not queued.
        if (StatisticsManager.initialized) {
            try {
                // The Gson text is parsed again because buildCommonParams takes an org.json
                // object; a parse failure goes to the catch below and the event is skipped.
                JSONObject jsonObject = new JSONObject(json);
                JSONObject commonParams = StatisticsManager.buildCommonParams(AppHelper.getApplication(), jsonObject);
                NDAnalyticsSDK mSdk = AnalyticsHelper.getInstance().sdk;

                if (mSdk != null && !mSdk.isOptedOut()) {
                    /* **************** 统计上报 */
                    NDAnalyticsSDK.Event event = mSdk.new TrackEvent(EVENT_TYPE, EVENT_NAME, commonParams);
                    // Marks the event for real-time delivery rather than normal batching: a
                    // non-immediate event is posted at once instead of being stored.
                    event.immediate = false;
                    mSdk.track(event);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 上报统计服务器 实时发送
     *
     * @param map 统一使用key-value的map类型
     */
    public void reportEventSeverRealTime(HashMap<String, Object> map) {
        // The flush is requested even when reportEventSever returned early on its switches, so it
        // may push only events queued earlier.
        reportEventSever(map);
        if (StatisticsManager.initialized) {
            NDAnalyticsSDK mSdk = AnalyticsHelper.getInstance().sdk;
            if (mSdk != null && !mSdk.isOptedOut()) {
                /* **************** 统计上报 实时提交 */
                mSdk.adsStore.requestFlush(mSdk.config.token);
            }
        }
    }

    /**
     * 添加ABTest的数据
     *
     * @param map
     * @return json
     */
    private HashMap<String, Object> addABTestParamMap(HashMap<String, Object> map) {
        // 0 skips the lookup. For example rotaId 12 with a non-null AdzTag in adzMap adds that
        // tag's rotaTest and groupTest.
        int rotaId = PriceFormatter.PriceParser.parseInt(map.get("rotaId"));

        if (rotaId != 0 && AdsFacade.getInstance().adzMap.containsKey(rotaId)) {
            AdzTag adzTag = AdsFacade.getInstance().adzMap.get(rotaId);
            if (adzTag != null) {
                map.put("rotaTest", adzTag.getRotaTest());
                map.put("groupTest", adzTag.getGroupTest());
            }
        }
        // Returns the same map it received, so the added keys are also visible to the caller.
        return map;
    }

    /**
     * Indents JSON-like text: a line break after each opening bracket and comma, one before each
     * closing bracket, one tab per level. Quoted strings are not tracked, so brackets inside
     * values also break lines. Example: {"a":1} becomes {, then a tab and "a":1, then }.
     */
    private String responseFormat(String inputStr) {
        StringBuilder outputSb = new StringBuilder();
        // 当前缩进层数
        int level = 0;
        for (int i = 0; i < inputStr.length(); i++) {
            char ch = inputStr.charAt(i);
            // Checking level first keeps charAt from running on an empty builder; indentation is
            // added just before the first character of each new line.
            if (level > 0 && '\n' == outputSb.charAt(outputSb.length() - 1)) {
                outputSb.append(getLevelStr(level));
            }
            switch (ch) {
                case '{':
                case '[':
                    // 进行出来之前换行
                    outputSb.append(ch + "\n");
                    // 打印出来要增加层数
                    level++;
                    break;
                case ',':
                    // 出来之前换行
                    outputSb.append(ch + "\n");
                    break;
                case '}':
                case ']':
                    // 打印出来前将层数减一
                    outputSb.append("\n");
                    level--;
                    outputSb.append(getLevelStr(level));
                    outputSb.append(ch);
                    break;
                default:
                    outputSb.append(ch);
                    break;
            }
        }
        return outputSb.toString();

    }

    private String getLevelStr(int level) {
        StringBuilder levelStr = new StringBuilder();
        for (int levelI = 0; levelI < level; levelI++) {
            levelStr.append("\t");
        }
        return levelStr.toString();
    }

}
