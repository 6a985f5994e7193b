/*
 * Sends in-app purchase analytics events for the pay flow. Static methods log through
 * EventTracker.logEvent, while the singleton's instance methods report through
 * StatsInitializer.reportEventWithMap. Order, query and subscription steps go under the event name
 * "in_app_purchase" and are told apart by an "action" key. Funnel steps such as pay_click or
 * pay_success go through the private payEvent, with the step name as the event name. On a
 * completed purchase, buySucceedStatistic reads the stored order by number from PaySqliteHelper
 * asynchronously, then calls onSucceedEvent with the saved price, description and product id
 * (which also forwards revenue to AppsFlyer and Applog), followed by paySuccessEvent.
 */
package com.common.pay;

import app.ads.DebugLog;
import app.ads.EventTracker;
import app.ads.ChannelManager;
import app.ads.StatsInitializer;
import app.core.AppHelper;
import analytics.AnalyticsHelper;
import analytics.AnalyticsHelper2;
import router.core.RouterManager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.common.common.statistic.StatEventConfig;
import com.common.route.applog.ApplogProvider;
import com.common.route.statistic.af.AppsFlyerProvider;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付数据打点工具类
 */
@Keep
public class PayStatisticUtil {
    private static String TAG = "PayModule-PayStatisticUtil";
    /**
     * Created lazily by getInstance; volatile together with the second null check inside the lock
     * means concurrent first calls still end up sharing one object.
     */
    private static volatile PayStatisticUtil instance = null;

    private PayStatisticUtil() {
    }

    public static PayStatisticUtil getInstance() {
        if (instance == null) {
            synchronized (PayStatisticUtil.class) {
                if (instance == null) {
                    instance = new PayStatisticUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Each of these four static methods sends in_app_purchase with only an action value and
     * differs only in that string; the trailing 1 is passed to EventTracker.logEvent unchanged.
     */
    public static void onRemoveAdsStatic() {
        DebugLog.log(TAG, "onRemoveAdsStatic", 0);
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("action", "remove_ads");
        EventTracker.logEvent("in_app_purchase", eventParams, 1);
    }

    public static void onRemoveVideoAdsStatic() {
        DebugLog.log(TAG, "onRemoveVideoAdsStatic", 0);
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("action", "remove_video_ads");
        EventTracker.logEvent("in_app_purchase", eventParams, 1);
    }

    public static void onRestoreAdsStatic() {
        DebugLog.log(TAG, "onRestoreAdsStatic", 0);
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("action", "restore_ads");
        EventTracker.logEvent("in_app_purchase", eventParams, 1);
    }

    public static void onRestoreVideoAdsStatic() {
        DebugLog.log(TAG, "onRestoreVideoAdsStatic", 0);
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("action", "restore_video_ads");
        EventTracker.logEvent("in_app_purchase", eventParams, 1);
    }

    /**
     * @param orderID      订单号
     * @param platOrderID  第三方平台订单号
     * @param amount       金额
     * @param contentType  产品名称
     * @param contentId    产品id
     * @param currency     货币类型
     * @param verify       校验码
     * @param orderType    订单类型
     * @param quantity     支付个数
     */
    public static void onSucceedEvent(String orderID, String platOrderID, final Float amount, String contentType, String contentId, final String currency, String verify, String orderType, int quantity) {
        DebugLog.log(TAG, "onSucceedEvent" +
                "---orderID:" + orderID +
                ",platOrderID:" + platOrderID +
                ",amount:" + amount +
                ",contentType:" + contentType +
                ",contentId:" + contentId +
                ",currency:" + currency +
                ",verify:" + verify +
                ",orderType:" + orderType, 0);
        // Price times quantity is computed in BigDecimal from the Float's decimal string, so 0.99
        // with quantity 3 gives exactly 2.97 before floatValue; building from the float value
        // itself would carry binary error such as 0.9900000095367431640625.
        BigDecimal bigDecimal = new BigDecimal("" + amount);
        bigDecimal = bigDecimal.multiply(new BigDecimal(quantity)); //乘个数
        final float totalPrice = bigDecimal.floatValue();
        DebugLog.log(TAG, "totalPrice:" + totalPrice, 0);
        // AppsFlyer revenue is sent only when DebugLog.enabled is false, the resolved channel is
        // empty or does not contain "google", and AnalyticsHelper.enabled is true; a missing
        // AppsFlyer route also skips it.
        if (!DebugLog.enabled) {
            String channel = ChannelManager.getInstance().channelResolved();
            boolean matchValue = !TextUtils.isEmpty(channel) && channel.contains("google");
            if (!matchValue && AnalyticsHelper.enabled) {
                Application context = AppHelper.getApplication();
                AppsFlyerProvider appsFlyer = RouterManager.getInstance().getSingleRoute(AppsFlyerProvider.class);
                if (appsFlyer != null) {
                    appsFlyer.onEventRevenue(context, totalPrice, contentType, contentId, currency);
                }
            }
        }
        // Capacity 11 matches the eleven keys put below; with HashMap's 0.75 load factor the table
        // rounds up to 16 slots with a threshold of 12, so filling it causes no resize.
        HashMap<String, Object> eventParams = new HashMap<String, Object>(11);
        eventParams.put("action", "complete");
        eventParams.put("result", "succeed");
        eventParams.put("dbt_orderId", orderID);
        eventParams.put("plat_orderID", platOrderID);
        // price is the unit amount passed in, not the quantity-multiplied total that AppsFlyer and
        // Applog receive; with 0.99 and quantity 3 this event carries 0.99 while revenue is 2.97.
        eventParams.put("price", amount);
        eventParams.put("_desc", contentType);
        eventParams.put("sku", contentId);
        eventParams.put("currency", currency);
        eventParams.put("verify", verify);
        eventParams.put("order_type", orderType);
        eventParams.put("quantity", quantity);
        EventTracker.logEvent("in_app_purchase", eventParams, 1);
        //Applog
        AnalyticsHelper2.getInstance();
        String payChannel = PayManagerCom.getPayChannelStatic(contentId);
        // AnalyticsHelper2.getInstance() above is called before this static field is read and its
        // result is not kept; when a provider exists it gets the product's pay channel, a success
        // flag of true and the multiplied total.
        ApplogProvider applogProvider = AnalyticsHelper2.applogProvider;
        if (applogProvider != null) {
            applogProvider.eventPayPurchase(orderType, contentId, orderID, quantity, payChannel, true, totalPrice);
        }
    }

    private void log(String msg) {
        DebugLog.log(TAG, msg, 0);
    }

    /**
     * Same body as the public buyProductEvent, apart from logging through the private log helper.
     */
    private void newOrderEvent(String sku, String action) {
        log("buyProductEvent---sku:" + sku + ",action:" + action);
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", action);
        param.put("sku", sku);
        StatsInitializer.reportEventWithMap("in_app_purchase", param);
    }

    /**
     * Funnel event with no subscription count or quantity; passing 0 for both makes payEvent leave
     * those keys out.
     */
    private void payEvent(String eventId, String sku) {
        log("payEvent---eventId:" + eventId + ",sku:" + sku);
        payEvent(eventId, sku, 0, 0);
    }

    /**
     * Reads orderNo, prodId, action and quantity from one record; the record's action becomes the
     * result value, while the event's own action is fixed to fix_order_query.
     */
    private void queryFixOrderEvent(Map<String, String> infoMap) {
        log("queryFixOrderEvent");
        String orderNo = infoMap.get("orderNo");
        String prodId = infoMap.get("prodId");
        String action = infoMap.get("action");
        String quantityStr = infoMap.get("quantity");
        // quantity stays 1 when the string is missing, empty or not an integer; for example "abc"
        // fails parseInt and the event still reports 1.
        int quantity = 1;
        if (quantityStr != null && !TextUtils.isEmpty(quantityStr)) {
            try {
                quantity = Integer.parseInt(quantityStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "fix_order_query");
        param.put("dbt_orderId", orderNo);
        param.put("sku", prodId);
        param.put("result", action);
        param.put("quantity", quantity);
        StatsInitializer.reportEventWithMap("in_app_purchase", param);
    }

    /**
     * Same shape as queryFixOrderEvent but without a result key, and any exception from parsing
     * quantity leaves it at 1.
     */
    private void queryRefundProductEvent(Map<String, String> infoMap) {
        String orderNo = infoMap.get("orderNo");
        String prodId = infoMap.get("prodId");
        String quantityStr = infoMap.get("quantity");
        int quantity = 1;
        if (quantityStr != null && !TextUtils.isEmpty(quantityStr)) {
            try {
                quantity = Integer.parseInt(quantityStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "refund_product_query");
        param.put("dbt_orderId", orderNo);
        param.put("sku", prodId);
        param.put("quantity", quantity);
        StatsInitializer.reportEventWithMap("in_app_purchase", param);
    }

    /**
     * Static, so it goes through EventTracker.logEvent rather than StatsInitializer like the
     * instance methods.
     */
    public static void querySubsEvent(String sku) {
        DebugLog.log(TAG, "querySubsEvent---sku:" + sku, 0);
        HashMap<String, Object> param = new HashMap<>();
        param.put("sku", sku);
        param.put("action", "query_subscription");
        EventTracker.logEvent("in_app_purchase", param, 1);
    }

    /**
     * Sends the failure event at once, then looks up the stored order asynchronously; only when at
     * least one row matches orderID does it also emit pay_fail for that row's product, and with
     * several rows only the first is used.
     */
    public void buyFailedStatistic(Context context, String orderID, int error_code, String errorMsg) {
        log("buyFailedStatistic---orderID:" + orderID + ",errorMsg:" + errorMsg);
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "complete");
        param.put("result", "failed");
        param.put("dbt_orderId", orderID);
        param.put("error_code", error_code);
        param.put("msg", errorMsg);
        StatsInitializer.reportEventWithMap("in_app_purchase", param);
        PaySqliteHelper sqliteHelper = PaySqliteHelper.getInstance(context);
        sqliteHelper.queryByOrderNumAsync(orderID, new PaySqliteHelper.QueryCallback() {
            @Override
            public void onQuerySuccess(List<PayData> payDatas) {
                if (payDatas.size() > 0) {
                    PayData data = payDatas.get(0);
                    payFailEvent(data.productId);
                }
            }
        });
        com.common.newstatistic.AnalyticsHelper.getInstance().flushEvents();
    }

    public void buyProductEvent(String sku, String action) {
        DebugLog.log(TAG, "buyProductEvent---sku:" + sku + ",action:" + action, 0);
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", action);
        param.put("sku", sku);
        StatsInitializer.reportEventWithMap("in_app_purchase", param);
    }

    public void buyProductStatistic(String productID, String orderID) {
        log("buyProductStatistic---productID:" + productID + ",orderID:" + orderID);
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "platform_buy");
        param.put("sku", productID);
        param.put("dbt_orderId", orderID);
        StatsInitializer.reportEventWithMap("in_app_purchase", param);
    }

    /**
     * Sends nothing directly: the success events need the order row found by orderID, because
     * price, description and product id come from the stored PayData; with no row, neither
     * onSucceedEvent nor paySuccessEvent runs.
     */
    public void buySucceedStatistic(Context context, final String orderID, final String platOrderID, final String currency, final String verify, final String orderType, final int quantity) {
        log("buySucceedStatistic---orderID:" + orderID + ",platOrderID:" + platOrderID + ",verify:" + verify + ",orderType:" + orderType + ",quantity:" + quantity);
        PaySqliteHelper sqliteHelper = PaySqliteHelper.getInstance(context);
        sqliteHelper.queryByOrderNumAsync(orderID, new PaySqliteHelper.QueryCallback() {
            @Override
            public void onQuerySuccess(List<PayData> payDatas) {
                if (payDatas.size() > 0) {
                    DebugLog.log("COM-AppsFlyer",
                            "支付成功重新订单信息：" + payDatas.toString(), 0);
                    PayData data = payDatas.get(0);
                    DebugLog.log("COM-AppsFlyer",
                            "支付成功重新订单信息：" + data.toString(), 0);
                    // Arguments mix two sources: platform order, currency, verify, type and
                    // quantity from the caller, and price, description and product id from the
                    // first stored row.
                    PayStatisticUtil.onSucceedEvent(orderID, platOrderID, data.productPrice, data.productDesc, data.productId, currency, verify, orderType, quantity);
                    paySuccessEvent(data.productId, quantity);
                }
            }
        });
        com.common.newstatistic.AnalyticsHelper.getInstance().flushEvents();
    }

    public void fixOrderResultStatistic(String orderNO, String orderStats, String msg) {
        log("fixOrderResultStatistic---orderNO:" + orderNO + ",orderStats:" + orderStats + ",msg:" + msg);
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "fix_order_result");
        param.put("dbt_orderId", orderNO);
        param.put("status", orderStats);
        param.put("msg", msg);
        StatsInitializer.reportEventWithMap("in_app_purchase", param);
    }

    /**
     * Emits pay_click before the create_order in_app_purchase event for the same product.
     */
    public void newOrderStatistic(String productID) {
        log("newOrderStatistic---productID:" + productID);
        payClickEvent(productID);
        newOrderEvent(productID, "create_order");
    }

    public void payClickEvent(String sku) {
        DebugLog.log(TAG, "payClickEvent---sku:" + sku, 0);
        payEvent("pay_click", sku);
    }

    public void payFailEvent(String sku) {
        DebugLog.log(TAG, "payFailEvent---sku:" + sku, 0);
        payEvent("pay_fail", sku);
    }

    public void payShowEvent(String sku) {
        DebugLog.log(TAG, "payShowEvent---sku:" + sku, 0);
        payEvent("pay_show", sku);
    }

    /**
     * The only funnel event that passes quantity, and payEvent adds mode_name and mode_level for
     * pay_success; a quantity of 0 leaves the key out.
     */
    public void paySuccessEvent(String sku, int quantity) {
        DebugLog.log(TAG, "paySuccessEvent---sku:" + sku, 0);
        payEvent("pay_success", sku, 0, quantity);
    }

    /**
     * Sends one fix_order_query event per map, in list order; a null or empty list sends nothing.
     */
    public void queryFixOrderStatistic(List<Map<String, String>> infoMapList) {
        log("queryFixOrderStatistic");
        if (infoMapList != null && infoMapList.size() > 0) {
            for (int i = 0; i < infoMapList.size(); i++) {
                Map<String, String> infoMap = infoMapList.get(i);
                queryFixOrderEvent(infoMap);
            }
        }
    }

    /**
     * Sends one refund_product_query event per map, in list order; a null or empty list sends
     * nothing.
     */
    public void queryRefundProductStatistic(List<Map<String, String>> infoMapList) {
        if (infoMapList != null && infoMapList.size() > 0) {
            for (int i = 0; i < infoMapList.size(); i++) {
                Map<String, String> infoMap = infoMapList.get(i);
                queryRefundProductEvent(infoMap);
            }
        }
    }

    /**
     * status is sent as a string, and str, which is logged as expiryTimeStr, is sent under the
     * result key.
     */
    public void querySubsCompleteEvent(String sku, String orderId, int status, String str) {
        DebugLog.log(TAG, "querySubsCompleteEvent---sku:" + sku + ",orderId:" + orderId + ",status:" + status + ",expiryTimeStr:" + str, 0);
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("sku", sku);
        eventParams.put("dbt_orderId", orderId);
        eventParams.put("status", status + "");
        eventParams.put("result", str);
        eventParams.put("action", "query_subscription_complete");
        EventTracker.logEvent("in_app_purchase", eventParams, 1);
    }

    /**
     * Identical to querySubsCompleteEvent except for the action value.
     */
    public void querySubsRetryEvent(String sku, String orderId, int status, String str) {
        DebugLog.log(TAG, "querySubsRetryEvent---sku:" + sku + ",orderId:" + orderId + ",status:" + status + ",expiryTimeStr:" + str, 0);
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("sku", sku);
        eventParams.put("dbt_orderId", orderId);
        eventParams.put("status", status + "");
        eventParams.put("result", str);
        eventParams.put("action", "query_subscription_retry");
        EventTracker.logEvent("in_app_purchase", eventParams, 1);
    }

    public void refundProductFinishStatistic(String orderID) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "refund_product_result");
        param.put("dbt_orderId", orderID);
        StatsInitializer.reportEventWithMap("in_app_purchase", param);
    }

    public void resumeRequestEvent(String sku) {
        DebugLog.log(TAG, "resumeRequestEvent---sku:" + sku, 0);
        payEvent("resume_request", sku);
    }

    public void resumeSuccessEvent(String sku) {
        DebugLog.log(TAG, "resumeSuccessEvent---sku:" + sku, 0);
        payEvent("resume_success", sku);
    }

    /**
     * @param orderID     订单号
     * @param pltOrderNum 平台订单号
     * @param status      订单状态
     * @param resMsg      结果信息
     */
    public void sendPropertyStatistic(String orderID, String pltOrderNum, String status, String resMsg) {
        DebugLog.log(TAG, "sendDaoJuStatistic---orderID:" + orderID + ",pltOrderNum:" + pltOrderNum
                + ",status:" + status + ",resMsg:" + resMsg, 0);
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "send_property");
        param.put("dbt_orderId", orderID);
        param.put("plat_orderID", pltOrderNum);
        param.put("status", status);
        param.put("msg", resMsg);
        StatsInitializer.reportEventWithMap("in_app_purchase", param);
    }

    public void subscriptionOverEvent(String sku) {
        DebugLog.log(TAG, "subscriptionOverEvent---sku:" + sku, 0);
        payEvent("subscriptions_over", sku);
    }

    /**
     * The count goes to subscriptions_count while quantity stays 0, so a count of 3 yields
     * subscriptions_count=3 with game_name and sku but no quantity key; a count of 0 drops the key
     * entirely.
     */
    public void subscriptionRenewEvent(String sku, int subscriptionCount) {
        DebugLog.log(TAG, "subscriptionRenewEvent---sku:" + sku + ",count:" + subscriptionCount, 0);
        payEvent("subscriptions_renew", sku, subscriptionCount, 0);
    }

    /**
     * Common builder for funnel events: eventId is the event name itself, and a null or empty
     * eventId sends nothing.
     */
    private void payEvent(String eventId, String sku, int subscriptionsCount, int quantity) {
        log("payEvent---eventId:" + eventId + ",sku:" + sku + ",quantity:" + quantity + ",subscriptions_count:" + subscriptionsCount);
        if (eventId != null && !eventId.isEmpty()) {
            String gameName = StatEventConfig.getInstance().gameName;
            DebugLog.log(TAG, "payEvent---sku:" + sku + ",gameName:" + gameName, 0);
            HashMap<String, Object> eventParams = new HashMap<>();
            // Zero counts as absent for both subscriptionsCount and quantity, so callers pass 0 to
            // omit either key.
            if(subscriptionsCount != 0) {
                eventParams.put("subscriptions_count", subscriptionsCount);
            }
            eventParams.put("game_name", gameName);
            eventParams.put("sku", sku);
            if (quantity != 0) {
                eventParams.put("quantity", quantity);
            }
            // Only pay_success carries the mode name and level read from StatEventConfig.
            if (TextUtils.equals("pay_success", eventId)) {
                eventParams.put("mode_name", StatEventConfig.getInstance().modeName);
                eventParams.put("mode_level", StatEventConfig.getInstance().modeLevel);
            }
            StatsInitializer.reportEventWithMap(eventId, eventParams);
        }
    }
}
