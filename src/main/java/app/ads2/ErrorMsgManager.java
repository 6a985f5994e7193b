/*
 * Counts ad load failures reported with error code 0, in total and for three exact message texts.
 * When any count reaches its online threshold, it asks the AdsFacade config manager to reset its
 * request queue, once only, since hasRequested then stops all counting. init must run first: it
 * reads four thresholds from the launch-time online params and zeroes the counters, and without a
 * valid setting every report is ignored. reportAdSuccess zeroes the counters, and getErrorMsgJson
 * serialises them.
 */
package app.ads2;

import app.ads.PriceFormatter;
import app.core.AppHelper;
import ads.config2.AdzConfigManager2;
import ads2.AdsFacade;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计admob错误数量
 */


public class ErrorMsgManager {

    private static volatile ErrorMsgManager mInstance = null;

    public static ErrorMsgManager getInstance() {
        if (mInstance == null) {
            synchronized (ErrorMsgManager.class) {
                if (mInstance == null) {
                    mInstance = new ErrorMsgManager();
                }
            }
        }
        return mInstance;
    }

    // 相关错误原定值
    private static final String TAG = "DAU-ErrorMsgManager";
    private static final String key_errorCode0 = "errorCode0";
    private static final String key_net_error = "net_error";
    private static final String key_connect_error = "connect_error";
    private static final String key_fail_load = "fail_load";
    private static final String value_net_error = "net error 网络错误";
    private static final String value_connect_error = "Error while connecting to ad server: Unable to resolve host \"googleads.g.doubleclick.net\": No address associated with hostname";
    private static final String value_fail_load = "FailedToLoad = 0";

    /**
     * Counts and thresholds share the same four keys; init puts all four into both, which
     * shouldRequestAdConfig needs when it reads a count for each threshold.
     */
    public HashMap<String, Integer> errorMsgMap = new HashMap<>();
    public HashMap<String, Integer> configErrorMsgMap = new HashMap<>();
    private boolean hasRequested = false;
    private Gson gson = null;

    //外层调用，初始化数据
    public void init() {
        getOnlineParamErrorCount();
    }

    //静态CLASS
    public static class ErrorInfo {
        public int code;
        public String message;

        //当前对外调用构造接口
        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public String getErrorMsgJson() {
        String json = "";
        // Returns "" when nothing is counted or serialising throws, otherwise a JSON object
        // mapping each key to its count.
        if (null != errorMsgMap && errorMsgMap.size() > 0) {
            try {
                json = gson.toJson(errorMsgMap);
                json = gson.toJson(errorMsgMap);
            } catch (Exception e) {
                json = e.toString();
                json = "";
            }
        }
        return json;
    }

    public void reportAdSuccess() {
        // A success zeroes all four counters, so thresholds count failures since the last
        // successful load; once the re-request has fired, successes no longer change them.
        if (hasRequested) {
            return;
        }
        //判断开关是否打开,最外层已经判断，这边冗余一下
        if (configErrorMsgMap.size() == 0) {
            return;
        }
        //广告加载成功后,重置error统计
        errorMsgMap.put(key_errorCode0, 0);
        errorMsgMap.put(key_net_error, 0);
        errorMsgMap.put(key_connect_error, 0);
        errorMsgMap.put(key_fail_load, 0);
    }

    public void reportErrorMsg(ErrorInfo errorInfo) {
        //admob的error返回接口数据,只有表明失败的数据有效,所以先进行过滤
        int errorCode = errorInfo.getCode();
        // Reports with any non-zero code are dropped before any other check.
        if (errorCode != 0) {
            return;
        }
        if (hasRequested) {
            return;
        }
        //判断开关是否打开,最外层已经判断，这边冗余一下
        if (configErrorMsgMap.size() == 0) {
            return;
        }
        //统计错误信息
        try {
            //统计错误码0
            if (errorMsgMap.containsKey(key_errorCode0)) {
                // Every code-0 report raises the total; the message counters move only on an
                // exact, case-sensitive match. A null message makes the switch throw, which the
                // catch swallows after the total has been raised.
                errorMsgMap.put(key_errorCode0, errorMsgMap.get(key_errorCode0) + 1);
            } else {
                errorMsgMap.put(key_errorCode0, 1);
            }
            //统计具体错误信息
            String msg = errorInfo.getMessage();
            switch (msg) {
                case value_net_error:
                    if (errorMsgMap.containsKey(key_net_error)) {
                        errorMsgMap.put(key_net_error, errorMsgMap.get(key_net_error) + 1);
                    } else {
                        errorMsgMap.put(key_net_error, 1);
                    }
                    break;
                case value_connect_error:
                    if (errorMsgMap.containsKey(key_connect_error)) {
                        errorMsgMap.put(key_connect_error, errorMsgMap.get(key_connect_error) + 1);
                    } else {
                        errorMsgMap.put(key_connect_error, 1);
                    }
                    break;
                case value_fail_load:
                    if (errorMsgMap.containsKey(key_fail_load)) {
                        errorMsgMap.put(key_fail_load, errorMsgMap.get(key_fail_load) + 1);
                    } else {
                        errorMsgMap.put(key_fail_load, 1);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        //达到阈值后重新请求广告配置
        if (!shouldRequestAdConfig()) {
            return;
        }
        hasRequested = true;
        // hasRequested is set before the manager lookup, so the reset is not tried again even when
        // no manager is returned.
        AdzConfigManager2 adzConfigManager = AdsFacade.getInstance().getDAUNetConfig();
        if (adzConfigManager != null) {
            adzConfigManager.reSetRequestQueue(AppHelper.getApplication());
        }
    }

    /*
     * 在线参数格式为四个以逗号分隔的阈值：errorCode0,net_error,connect_error,fail_load
     * */
    private void getOnlineParamErrorCount() {
        gson = new Gson();
        // Example: "3,0,2,0" sets thresholds of 3 for errorCode0 and 2 for connect_error. Anything
        // other than exactly four comma-separated parts leaves the thresholds empty, since they
        // were cleared first, which turns counting off.
        String errorcounts = OnlineParamsCache.getInstance().getOnlineParamsFormLaunch("admob_request_error_msg_count");
        errorcounts = PriceFormatter.valueOrDefault(errorcounts, "");
        configErrorMsgMap.clear();
        if (TextUtils.isEmpty(errorcounts)) {
            return;
        }
        String[] counts = errorcounts.split(",");
        if (counts.length != 4) {
            return;
        }

        configErrorMsgMap.put(key_errorCode0, PriceFormatter.parseInt(counts[0], 0));
        configErrorMsgMap.put(key_net_error, PriceFormatter.parseInt(counts[1], 0));
        configErrorMsgMap.put(key_connect_error, PriceFormatter.parseInt(counts[2], 0));
        configErrorMsgMap.put(key_fail_load, PriceFormatter.parseInt(counts[3], 0));

        errorMsgMap.put(key_errorCode0, 0);
        errorMsgMap.put(key_net_error, 0);
        errorMsgMap.put(key_connect_error, 0);
        errorMsgMap.put(key_fail_load, 0);
    }

    private boolean shouldRequestAdConfig() {
        //没有线上配置时不请求
        if (configErrorMsgMap.size() == 0) {
            return false;
        }
        //任一非0阈值被达到即请求
        for (Map.Entry<String, Integer> entry : configErrorMsgMap.entrySet()) {
            final String key = entry.getKey();
            final int value = entry.getValue();
            // A 0 threshold is never checked. With thresholds 3,0,2,0, the third code-0 failure or
            // the second connect error since the last success triggers the request.
            if (value == 0) {
                continue;
            }
            if(errorMsgMap.get(key) >= value) {
                return true;
            }
        }
        return false;
    }
}
