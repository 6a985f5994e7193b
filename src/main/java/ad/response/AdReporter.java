/*
 * A singleton builds one map per report, holding event, adType, apiId and placementId, and passes
 * it to EventReporter.reportEventSever. The error overload adds errorType and errorMsg to the same
 * map. The event constants name the stages of a self-served ad, from the network request through
 * parse, cache and adapter load to show.
 */
package ad.response;

import java.util.HashMap;

import ads2.EventReporter;

/**
 * Reports the steps of self-served ("AdvApi") ads to the ad event server.
 */
public class AdReporter {

    public static final String api_ad_network_request = "api_ad_network_request";
    public static final String api_ad_network_success = "api_ad_network_success";
    public static final String api_ad_network_fail = "api_ad_network_fail";
    public static final String api_ad_data_parse_success = "api_ad_data_parse_success";
    public static final String api_ad_cache_success = "api_ad_cache_success";
    public static final String api_ad_adapter_success = "api_ad_adapter_success";
    public static final String api_ad_adapter_start_show = "api_ad_adapter_start_show";
    public static final String api_ad_adapter_show = "api_ad_adapter_show";

    /** Kinds of network failure. */
    public static final int VolleyError_Type = 1;
    /**
     * errorType codes for the failure overload of reportEvent.
     */
    public static final int JSONException_Type = 2;
    public static final int SDKException_Type = 3;

    private static AdReporter instance;

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized AdReporter getInstance() {
        if (instance == null) {
            instance = new AdReporter();
        }
        return instance;
    }

    public void reportEvent(String event, String adType, int apiId, String placementId) {
        EventReporter.getInstance().reportEventSever(params(event, adType, apiId, placementId));
    }

    public void reportEvent(String event, String adType, int apiId, String placementId, int errorType, String msg) {
        // The error fields are added on top of the four common keys.
        HashMap<String, Object> map = params(event, adType, apiId, placementId);
        map.put("errorType", errorType);
        map.put("errorMsg", msg);
        EventReporter.getInstance().reportEventSever(map);
    }

    private HashMap<String, Object> params(String event, String adType, int apiId, String placementId) {
        // A fresh map for each call, so error fields from one report never carry into the next.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("adType", adType);
        map.put("apiId", apiId);
        map.put("placementId", placementId);
        return map;
    }
}
