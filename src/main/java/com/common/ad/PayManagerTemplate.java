/*
 * A facade between the game and the payment layer: nearly every method logs the call through
 * DebugLog and hands it to the shared PayManagerHelper singleton. Synchronous queries return the
 * helper's value as is, sometimes after logging it or sending it to ErrorReporting. Asynchronous
 * requests pass anonymous callbacks that forward the helper's results to the GameCallback
 * singleton, so those results reach the game through that channel and not through return values.
 * Static methods serve callers without an instance, while the init, lifecycle, certification and
 * store-navigation methods are instance methods reached through getInstance.
 */
package com.common.ad;

import app.ads.DebugLog;

import app.ads.dispatch.ErrorReporting;

import app.callback.GameCallback;
import app.callback2.ErrorCallback;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.common.common.helper.PayManagerHelper;
import com.common.route.pay.callback.CertificationDelegate;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.GetRefundProductCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.pay.callback.TrackPayResultToServerCallback;
import com.common.route.pay.callback.TrackPlatPayResultToServerCallback;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps no per-call state of its own; apart from the log tag, the only field caches the object
 * returned by getInstance, and every method delegates straight to PayManagerHelper.
 */
public class PayManagerTemplate{

    /**
     * Created on the first getInstance call and never reset, so every caller of getInstance shares
     * one object.
     */
    private static PayManagerTemplate instance;
    /**
     * Used as the tag for every DebugLog and ErrorReporting call in this class.
     */
    public static final String TAG = "PayModule-PayManagerTemplate";

    /**
     * @return the IDs of the unfinished orders
     */
    public static String getAllUnFinishOrderIDStatic(){
        DebugLog.log(TAG, "游戏调用：获取未完成订单1 getAllUnFinishOrderIDStatic", 0);
        String 回调 = PayManagerHelper.getInstance().getAllUnFinishOrderIDStatic();
        // Besides the debug log, the result is sent to ErrorReporting.reportAdEvent together with
        // the tag, so it is recorded outside the local log too; the string is then returned
        // unchanged, whatever the helper produced.
        ErrorReporting.reportAdEvent("游戏调用：获取未完成订单1结果，getAllUnFinishOrderIDStatic result = ", 回调, TAG, 0);
        return 回调;
    }
    /**
     * @return the IDs of the failed orders
     */
    public static String getAllFailedOrderIDStatic(){


        DebugLog.log(TAG, "游戏调用：获取失败订单ID getAllFailedOrderIDStatic", 0);
        String 失败订单id列表 = PayManagerHelper.getInstance().getAllFailedOrderIDStatic();
        // Same log, report and return pattern as getAllUnFinishOrderIDStatic, applied to the
        // failed-order IDs.
        ErrorReporting.reportAdEvent("游戏调用：获取失败订单ID结果，getAllFailedOrderIDStatic result = ", 失败订单id列表, TAG, 0);
        return 失败订单id列表;
    }

    /**
     * requests the failed orders from the platform and hands them to the game
     */
    public static void getFailedOrdersByPlatStatic(){
        DebugLog.log(TAG, "游戏调用：获取未完成订单2 getFailedOrdersByPlatStatic", 0);
        // Returns at once; the list arrives later in the callback, and the game receives it
        // through GameCallback.onRecordList rather than a return value.
        PayManagerHelper.getInstance().getFailedOrdersByPlatStatic(new GetFailedOrdersByPlatCallback(){
            @Override
            public void getFailedOrdersByPlatCallback(List<Map<String, String>> 回调){
                DebugLog.log(TAG, "游戏调用：获取未完成订单2结果 getFailedOrdersByPlatStatic result : " + 回调, 0);
                // The list is passed on as received, with no filtering, copying or null check
                // here.
                GameCallback.getInstance().onRecordList(回调);
            }

        });

    }

    /**
     * requests the orders to be re-delivered from the platform and hands them to the game
     */
    public static void getFixOrdersByPlatStatic(){

        DebugLog.log(TAG, "游戏调用：获取复送订单 getFixOrdersByPlatStatic", 0);
        // Same asynchronous pattern as getFailedOrdersByPlatStatic, but the re-delivery list is
        // delivered to GameCallback.onRankList.
        PayManagerHelper.getInstance().getFixOrdersByPlatStatic(new GetFixOrdersByPlatCallback(){
            @Override
            public void getFixOrdersByPlatCallback(List<Map<String, String>> 回调){
                DebugLog.log(TAG, "游戏调用：获取复送订单结果 getFixOrdersByPlatStatic result = " + 回调, 0);
                GameCallback.getInstance().onRankList(回调);
            }
        });

    }

    /**
     * reports the result of a re-delivered order
     */
    public static void fixOrderResultByPlatStatic(final String orderNO, String orderStats, String msg){
        DebugLog.log(TAG, "游戏调用：复送道具成功 fixOrderResultByPlatStatic---orderNO:" + orderNO + ",orderStats:" + orderStats + ",msg:" + msg, 0);
        // The game reports the outcome for one re-delivered order here; the order number, status
        // string and message go to the helper unchanged, so their meaning is set by the helper.
        PayManagerHelper.getInstance().fixOrderResultByPlatStatic(orderNO, orderStats, msg);
    }

    public static void gameCenterStatic(){
        DebugLog.log(TAG, "gameCenterStatic", 0);
        // Forwarded without arguments or a return value.
        PayManagerHelper.getInstance().gameCenterStatic();
    }

    /**
     *
     * @return whether the native's purchaser is available
     */
    public static boolean isSupportPayStatic(){

        DebugLog.log(TAG, " 游戏调用：是否支持支付功能 isSupportPayStatic", 0);
        // Not cached: every call asks the helper again, so the answer can change between calls.
        return PayManagerHelper.getInstance().isSupportPayStatic();
    }

    /**
     * set the status of purchaser
     *
     * @param status the status of the purchaser
     * @param msg    a string which has a description of the purchaser
     */
    public static void setPayStatusStatic(final int status, String msg){

        DebugLog.log(TAG, "setPayStatusStatic---status:" + status + ",msg:" + msg, 0);
        // The status code and message are passed through untouched; getPayStatusStatic returns
        // whatever the helper holds.
        PayManagerHelper.getInstance().setPayStatusStatic(status, msg);
    }

    /**
     * @return the status of purchaser
     */
    public static int getPayStatusStatic(){
        DebugLog.log(TAG, "游戏调用：获取支付状态 getPayStatusStatic", 0);
        // The integer is logged before it is returned, so the debug log shows each value the game
        // received.
        int result = PayManagerHelper.getInstance().getPayStatusStatic();
        DebugLog.log(TAG, "游戏调用：获取支付状态返回值 getPayStatusStatic result = " + result, 0);
        return result;
    }

    /**
     * @return the version of the pay protocol
     */
    public static String getPayVarStatic(){


        DebugLog.log(TAG, "游戏调用：获取支付协议版本 getPayVarStatic", 0);
        // Returned without logging the result, unlike getPayStatusStatic.
        return PayManagerHelper.getInstance().getPayVarStatic();
    }

    /***
     * @param sku product sku
     * @return the product's info corresponding to its SKU
     */
    public static String getProductInfoStatic(String sku){
        DebugLog.log(TAG, "游戏调用：获取商品信息 getProductInfoStatic---sku:" + sku, 0);
        // The sku is logged both before and with the result, so the two log lines can be matched
        // for one lookup.
        String result = PayManagerHelper.getInstance().getProductInfoStatic(sku);
        DebugLog.log(TAG, "游戏调用：获取商品信息结果 getProductInfoStatic---sku:" + sku + ",result : " + result, 0);
        return result;
    }

    public static int getServerStatusStatic(String orderId){
        DebugLog.log(TAG, "getServerStatusStatic---orderID:" + orderId, 0);
        // Returns the helper's integer for this order ID without interpreting it.
        return PayManagerHelper.getInstance().getServerStatusStatic(orderId);
    }

    /**
     * Get the subscription info with the subscription product ID.
     * @param productID the subscription product ID.
     * @param productKey the product key
     */
    public static void getSubscriptionResultStatic(String productID, String productKey){
        DebugLog.log(TAG, "游戏调用：获取订阅结果 getSubscriptionResultStatic---pProductID:" + productID + ",pProductKey:" + productKey, 0);
        // The result comes back asynchronously through the callback below, not as a return value.
        PayManagerHelper.getInstance().getSubscriptionResultStatic(productID, productKey, new SubscriptionResultCallback(){
            @Override
            public void getSubscriptionResultCallBack(String pProductID, String orderId, int iStatue, String expiresDate){
                // The callback receives four values and logs all of them, including the order ID.
                DebugLog.log(TAG, "游戏调用：获取订阅结果返回 getSubscriptionResultStatic---pProductID:" + pProductID + ",orderId:" + orderId + ",iStatue:" + iStatue + ",expiresDate:" + expiresDate, 0);
                // Only the product ID, status and expiry date reach the game through
                // onShareResult; the order ID is not forwarded.
                GameCallback.getInstance().onShareResult(pProductID, iStatue, expiresDate);
            }
        });
    }


    /**
     * Purchase product by the product ID.
     * @param productID the product ID
     * @return the result of the purchase call
     */
    public static String buyProductStatic(String productID){
        DebugLog.log(TAG, "buyProductStatic---productID:" + productID, 0);
        // This single-argument overload returns the helper's string synchronously, while the
        // two-argument overload returns nothing and reports through a callback.
        return PayManagerHelper.getInstance().buyProductStatic(productID);
    }

    /**
     * Purchase product by the product ID and the order ID.
     * @param productID the product ID
     * @param ext the order ID
     */
    public static void buyProductStatic(String productID, String ext){
        DebugLog.log(TAG, "buyProductStatic---productID:" + productID + ",orderID:" + ext, 0);
        // The second argument is passed to the helper as the ext value, and the purchase outcome
        // arrives later in the callback.
        PayManagerHelper.getInstance().buyProductStatic(productID, ext, new TrackPlatPayResultToServerCallback(){
            @Override
            public void trackPlatPayResultToServer(String pProductID, String orderId, String billingChannelCode, String channelOrderNumber, long price, String goodsName){
                // All six result fields are forwarded in the same order to onPurchaseResult, with
                // no logging inside the callback.
                GameCallback.getInstance().onPurchaseResult(pProductID, orderId, billingChannelCode, channelOrderNumber, price, goodsName);
            }
        });
    }

    /**
     * notifies that the game delivered the items of a successful purchase
     */
    public static void buySuccessCallBackFormUserStatic(final String orderID){

        DebugLog.log(TAG, "购买成功后游戏发货通知，buySuccessCallBackFormUserStatic---orderID:" + orderID, 0);
        // The game calls this after delivering items for orderID; the helper then calls back with
        // order, product, charge value and count.
        PayManagerHelper.getInstance().buySuccessCallBackFormUserStatic(orderID, new TrackPayResultToServerCallback(){

            @Override
            public void trackPayResultToServer(String orderId, String productId, String chargeValue, long productCount) {
                // The four values go unchanged to GameCallback.onOrderResult.
                GameCallback.getInstance().onOrderResult(orderId, productId, chargeValue, productCount);
            }
        });
    }

    public static void payFailEventStatic(String sku){
        DebugLog.log(TAG, "payFailEventStatic---sku:" + sku, 0);
        // Fire-and-forget event: the sku goes to the helper and nothing comes back.
        PayManagerHelper.getInstance().payFailEventStatic(sku);
    }

    public static void payClickEventStatic(String sku){
        DebugLog.log(TAG, "payClickEventStatic---sku:" + sku, 0);
        // Same fire-and-forget pattern as payFailEventStatic, for the click event.
        PayManagerHelper.getInstance().payClickEventStatic(sku);
    }

    public static void payShowEventStatic(String sku){
        DebugLog.log(TAG, "payShowEventStatic---sku:" + sku, 0);
        // Same fire-and-forget pattern, for the show event.
        PayManagerHelper.getInstance().payShowEventStatic(sku);
    }

    public static void buyProductEventStatic(String sku, String channel){
        DebugLog.log(TAG, "buyProductEventStatic---sku:" + sku + ",action:" + channel, 0);
        // The channel string is forwarded as the second argument; the log labels it "action".
        PayManagerHelper.getInstance().buyProductEventStatic(sku, channel);
    }

    /**
     * restore product paid
     */

    public static void startRestoreStatic(){
        DebugLog.log(TAG, "startRestoreStatic", 0);
        // Restored purchases arrive asynchronously and go to GameCallback.onMapList as received.
        PayManagerHelper.getInstance().startRestoreStatic(new StartRestoreStaticCallback(){
            @Override
            public void startRestoreStaticCallback(List<Map<String, String>> 回调){
                GameCallback.getInstance().onMapList(回调);
            }
        });
    }

    /**
     * @param def the default value
     * @return whether certification is needed
     */
    public boolean needCertification(boolean def){
        // An instance method, unlike most queries here; def is handed to the helper, which decides
        // the returned value.
        DebugLog.log(TAG, "needCertification---def:" + def, 0);
        return PayManagerHelper.getInstance().needCertification(def);
    }


    /**
     * @return whether purchases can be restored
     */
    public static boolean isNeedResotreStatic(){

        DebugLog.log(TAG, "游戏调用：查询是否可以恢复购买 isNeedResotreStatic", 0);
        // The result is logged before it is returned, so the log records each answer the game got.
        boolean result = PayManagerHelper.getInstance().isNeedResotreStatic();
        DebugLog.log(TAG, "游戏调用：查询是否可以恢复购买结果 isNeedResotreStatic result = " + result, 0);
        return result;
    }

    /**
     * whether the purchaser is supported to send SMS
     * @return the result of whether the purchaser is supported to send SMS
     */
    public static boolean supportMsgPayStatic(){

        DebugLog.log(TAG, "游戏调用：是否支持短信支付 supportMsgPayStatic", 0);
        // Same query, log and return pattern as isNeedResotreStatic.
        boolean result = PayManagerHelper.getInstance().supportMsgPayStatic();
        DebugLog.log(TAG, "游戏调用：是否支持短信支付结果 supportMsgPayStatic result = " + result, 0);
        return result;
    }

    /**
     * whether products priced more than thirty are shown
     * @return the result of whether products priced more than thirty are shown
     */
    public static boolean isShowBuyPriceMoreThen30Static(){

        DebugLog.log(TAG, "游戏调用：是否显示价格超过30元的商品 isShowBuyPriceMoreThen30Static", 0);
        // Same query, log and return pattern; the threshold is applied inside the helper, not
        // here.
        boolean result = PayManagerHelper.getInstance().isShowBuyPriceMoreThen30Static();
        DebugLog.log(TAG, "游戏调用：是否显示价格超过30元的商品结果 isShowBuyPriceMoreThen30Static result = " + result, 0);
        return result;
    }

    /**
     * @param goodsID the product ID
     * @return whether the product has an unfinished order
     */
    public static boolean hasUnFinishOrderStatic(String goodsID){

        DebugLog.log(TAG, "游戏调用：指定商品是否有未完成订单 hasUnFinishOrderStatic---productID:" + goodsID, 0);
        // Returned directly without logging the answer.
        return PayManagerHelper.getInstance().hasUnFinishOrderStatic(goodsID);
    }

    /**
     * restores the given product
     * @param goodsID a string of the goods' id which will be restored
     * @return the order ID, empty on failure
     */
    public static String restoreProductStatic(String goodsID){

        DebugLog.log(TAG, "游戏调用：恢复指定商品 restoreProductStatic---productID:" + goodsID, 0);
        String result = PayManagerHelper.getInstance().restoreProductStatic(goodsID);
        // The success or failure word in this log is chosen only by TextUtils.isEmpty, so both
        // null and "" are logged as failure; the value itself is returned unchanged either way.
        DebugLog.log(TAG, "游戏调用：恢复指定商品结果:" + (TextUtils.isEmpty(result) ? "失败" : "成功") + "restoreProductStatic---productID:" + goodsID + ",orderId: " + result, 0);
        return result;
    }

    /***
     * queries the unfinished orders from the server
     */
    public static boolean quaryUnFinishOrderFromServerStatic(){
        DebugLog.log(TAG, "quaryUnFinishOrderFromServerStatic", 0);
        // The public name is spelled differently from the helper method it calls; the boolean is
        // returned as the helper gives it.
        return PayManagerHelper.getInstance().queryUnFinishOrderFromServerStatic();
    }
    /**
     * query the order info by the orderId
     *
     * @param orderId the order ID
     * @param type      the order status
     */
    public static void queryOrderfromServerStatic(final String orderId, final int type){
        DebugLog.log(TAG, "queryOrderfromServerStatic---orderID:" + orderId + ",status:" + type, 0);
        // Order ID and type are forwarded untouched; any result is handled inside the helper, as
        // nothing is returned or called back here.
        PayManagerHelper.getInstance().queryOrderfromServerStatic(orderId, type);

    }

    /**
     * @return the key used by the server to verify orders
     */
    public static String getPlatKeyStatic(){

        DebugLog.log(TAG, "游戏调用：获取服务器校验key getPlatKeyStatic", 0);
        String 回调 = PayManagerHelper.getInstance().getPlatKeyStatic();
        // The key is sent to ErrorReporting as well as returned.
        ErrorReporting.reportAdEvent("游戏调用：获取服务器校验key结果 getPlatKeyStatic result = ", 回调, TAG, 0);
        return 回调;
    }

    /**
     *  marks the refund of the product as handled
     * @param goodsID a string of the goods' id
     */
    public static void refundProductFinishStatic(final String goodsID){
        // Forwarded without logging.
        PayManagerHelper.getInstance().refundProductFinishStatic(goodsID);
    }

    /**
     * loads the product info
     * @param goodsID the skus to load
     */
    public static void loadProductInfoStatic(String goodsID){
        DebugLog.log(TAG, "游戏调用：加载商品信息 loadProductInfoStatic---skus:" + goodsID, 0);
        // The string is passed to the helper unparsed, so any splitting of several skus happens
        // there.
        PayManagerHelper.getInstance().loadProductInfoStatic(goodsID);
    }

    /**
     * get the name of a product
     * @param goodsName the product ID
     */
    public static String getProductNameStatic(String goodsName){
        DebugLog.log(TAG, "游戏调用：获取商品名称 getProductNameStatic---productID:" + goodsName, 0);
        // The ID is logged before and with the result, so one lookup can be followed across both
        // lines.
        String result = PayManagerHelper.getInstance().getProductNameStatic(goodsName);
        DebugLog.log(TAG, "游戏调用：获取商品名称结果 getProductNameStatic---productID:" + goodsName + ", result = " + result, 0);

        return result;
    }

    /**
     * 获取退款商品
     */
    public static void getRefundProductStatic(){
        // No logging; refunded-product entries arrive asynchronously and are forwarded to
        // GameCallback.onListResult.
        PayManagerHelper.getInstance().getRefundProduct(new GetRefundProductCallback(){
            @Override
            public void onRefundProductCallback(List<Map<String, String>> 订单信息){
                Objects.toString(订单信息);
                GameCallback.getInstance().onListResult(订单信息);
            }
        });
    }

    /**
     * 显示第三方登录界面
     */
    public void thirdUserLogin(ErrorCallback callback){
        DebugLog.log(TAG, "thirdUserLogin", 0);
        // The caller's ErrorCallback is passed straight through, unlike the certification methods,
        // which wrap their delegate.
        PayManagerHelper.getInstance().thirdUserLogin(callback);
    }

    /**
     * 是否显示退出界面
     */
    public boolean supportExit(){
        // Returns the helper's answer without logging.
        return PayManagerHelper.getInstance().supportExit();
    }

    /**
     * 第三方弹出退出框
     */
    public void exit(final Context context){
        DebugLog.log(TAG, "exit", 0);
        // The context is passed on so the helper can show its exit dialog.
        PayManagerHelper.getInstance().exit(context);

    }

    /**
     * 初始化
     */
    public void init(Context context){
        DebugLog.log(TAG, "init", 0);
        // One of several init stages, each forwarding to its own helper method; the order in which
        // they run is up to the host code that calls them.
        PayManagerHelper.getInstance().init(context);
    }

    /**
     * 在Application中初始化
     */
    public void initInApplication(Application application){
        DebugLog.log(TAG, "initInApplication", 0);
        // Takes the Application rather than an Activity context.
        PayManagerHelper.getInstance().initInApplication(application);
    }

    /**
     * 启动Activity中初始化
     */
    public void initInStartAct(Context activity){
        DebugLog.log(TAG, "initInStartAct", 0);
        // Forwarded with the given context.
        PayManagerHelper.getInstance().initInStartAct(activity);
    }

    /**
     * 隐私协议之后初始化
     */
    public void initAfterPrivac(Context activity){
        DebugLog.log(TAG, "initAfterPrivac", 0);
        // Forwards to the helper's initAfterPrivacy, whose name is spelled differently from this
        // method's.
        PayManagerHelper.getInstance().initAfterPrivacy(activity);
    }

    /**
     * 首次进入游戏场景时调用
     */
    public void initInGameFirstSceneLoadEnd(Context activity){
        DebugLog.log(TAG, "initInGameFirstSceneLoadEnd", 0);
        // Forwarded with the given context.
        PayManagerHelper.getInstance().initInGameFirstSceneLoadEnd(activity);
    }


    @Deprecated
    public void startCertification(final AdCallback2 delegate){
        DebugLog.log(TAG, "startCertification", 0);
        // Adapts CertificationDelegate to AdCallback2 one method at a time: success, failure and
        // skip are each forwarded with the same arguments.
        PayManagerHelper.getInstance().startCertification(new CertificationDelegate(){
            @Override
            public void onSuccess(boolean def){
                delegate.onSuccess(def);
            }

            @Override
            public void onFailed(int code, String msg){
                delegate.onFailed(code, msg);
            }

            @Override
            public void onSkip(int code){
                delegate.onSkip(code);
            }
        });
    }

    public void startCertification(final AdCallback2 delegate, int type){
        DebugLog.log(TAG, "startCertification---type:" + type, 0);
        // Same adapter as the deprecated overload, with type passed to the helper as an extra
        // argument.
        PayManagerHelper.getInstance().startCertification(new CertificationDelegate(){
            @Override
            public void onSuccess(boolean def){
                delegate.onSuccess(def);
            }

            @Override
            public void onFailed(int code, String msg){
                delegate.onFailed(code, msg);
            }

            @Override
            public void onSkip(int code){
                delegate.onSkip(code);
            }
        }, type);
    }

    /**
     * Activity onCreate 时调用
     */
    public void launcherOnCreate(Intent activityIntent){
        DebugLog.log(TAG, "launcherOnCreate", 0);

        // The launching intent goes to the helper unchanged.
        PayManagerHelper.getInstance().launcherOnCreate(activityIntent);
    }

    // 查询是否由游戏中心启动的apk
    public boolean launcherByGameCenter(){
        DebugLog.log(TAG, "launcherByGameCenter", 0);
        // Returns the helper's answer; this class keeps no state about how the app was launched.
        return PayManagerHelper.getInstance().launcherByGameCenter();
    }

    public boolean isLimitPay(){
        DebugLog.log(TAG, "isLimitPay", 0);
        // Returned as the helper computes it.
        return PayManagerHelper.getInstance().isLimitPay();
    }

    public void onStart(){
        DebugLog.log(TAG, "onStart", 0);
        // Lifecycle hook, forwarded with no arguments.
        PayManagerHelper.getInstance().onStart();
    }

    /**
     * 跳转游戏推荐
     */
    public static void jumpGameRecommendStatic(){
        DebugLog.log(TAG, "jumpGameRecommendStatic", 0);
        // Forwarded with no arguments.
        PayManagerHelper.getInstance().jumpGameRecommendStatic();
    }

    /**
     * 跳转游戏中心
     */
    public void jumpGameCenter(){
        DebugLog.log(TAG, "jumpGameCenter", 0);
        // Instance counterpart of the navigation calls; forwarded with no arguments.
        PayManagerHelper.getInstance().jumpGameCenter();
    }

    /**
     * 跳转管理全部订阅页面
     */
    public static void manageAllSubscriptionStatic(){
        DebugLog.log(TAG, "ManageSubscriptionStatic", 0);
        // Calls the same helper method as manageSubscriptionStatic, but with an empty sku instead
        // of a caller-supplied one.
        PayManagerHelper.getInstance().manageSubscriptionStatic("");
    }

    /**
     * 跳转管理当前订阅页面
     */
    public static void manageSubscriptionStatic(String sku){
        DebugLog.log(TAG, "manageSubscriptionStatic---sku:" + sku, 0);
        // The sku goes to the helper unchanged.
        PayManagerHelper.getInstance().manageSubscriptionStatic(sku);
    }

    public void jumpLeisureSubject(){
        DebugLog.log(TAG, "jumpLeisureSubject", 0);
        // Forwarded with no arguments.
        PayManagerHelper.getInstance().jumpLeisureSubject();
    }

    /**
     * 是否可以跳转应用评价
     */

    public boolean canJumpStoreComment(){
        DebugLog.log(TAG, "canJumpStoreComment", 0);
        // Check this before jumpStoreComment; the answer comes from the helper.
        return PayManagerHelper.getInstance().canJumpStoreComment();
    }

    /**
     * 跳转应用评价
     */
    public void jumpStoreComment(){
        DebugLog.log(TAG, "jumpStoreComment", 0);
        // Forwarded with no arguments.
        PayManagerHelper.getInstance().jumpStoreComment();
    }

    /**
     * creates an order for a strong-network game and forwards the results to the game
     */
    public static void newOrderInfoByStrongNetGameStatic(final String strongNetOrderId, final String strongNetOrderToken){

        // No logging here; the three callbacks map to onInstall, onPayResult and onRecordResult,
        // with the arguments forwarded in the order received.
        PayManagerHelper.getInstance().newOrderInfoByStrongNetGameStatic(strongNetOrderId, strongNetOrderToken, new NewOrderInfoCallback(){
            @Override
            public void startNewOrderCallback(String error){
                GameCallback.getInstance().onInstall(error);
            }

            @Override
            public void payFailedCallback(String orderID, String error){
                GameCallback.getInstance().onPayResult(orderID, error);

            }

            @Override
            public void platSucceedCallback(String orderID, String payType){
                GameCallback.getInstance().onRecordResult(orderID, payType);

            }
        });


    }

    /**
     * creates an order and forwards the results to the game
     */
    public static void newOrderInfoByGameStatic(String productID, String orderID){
        DebugLog.log(TAG, "游戏调用：创建订单 newOrderInfoByGameStatic---productID:" + productID + ",ext:" + orderID, 0);
        // Same callback-to-GameCallback mapping as the strong-network variant, but each callback
        // is also logged.
        PayManagerHelper.getInstance().newOrderInfoByGameStatic(productID, orderID, new NewOrderInfoCallback(){
            @Override
            public void startNewOrderCallback(String 订单ID){
                DebugLog.log(TAG, "游戏调用：创建订单成功回调 startNewOrderCallback---orderId:" + 订单ID, 0);
                GameCallback.getInstance().onInstall(订单ID);
            }

            @Override
            public void payFailedCallback(String payChannel, String 购买参数){
                // The failure path is the only log here written at level 1; the other logs in this
                // class use 0.
                DebugLog.log(TAG, "游戏调用：支付失败回调 payFailedCallback---orderId:" + payChannel + ",errorMsg:" + 购买参数, 1);
                GameCallback.getInstance().onPayResult(payChannel, 购买参数);
            }

            @Override
            public void platSucceedCallback(String payChannel, String json){
                DebugLog.log(TAG, "游戏调用：支付成功回调 platSucceedCallback---orderId:" + payChannel + ",json:" + json, 0);
                // Both values are forwarded positionally to onRecordResult.
                GameCallback.getInstance().onRecordResult(payChannel, json);
            }
        });
    }

    public void onResume(){
        DebugLog.log(TAG, "resume", 0);
        // Lifecycle hook forwarded as is.
        PayManagerHelper.getInstance().onResume();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        DebugLog.log(TAG, "onRequestPermissionsResult---requestCode:" + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResults, 0);
        // The request code and arrays go to the helper unchanged.
        PayManagerHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPause(){
        DebugLog.log(TAG, "pause", 0);
        // Lifecycle hook forwarded as is.
        PayManagerHelper.getInstance().onPause();
    }

    public void onStop(){
        DebugLog.log(TAG, "stop", 0);
        // Lifecycle hook forwarded as is.
        PayManagerHelper.getInstance().onStop();
    }

    public void onDestroy(){
        DebugLog.log(TAG, "onDestroy", 0);
        // Lifecycle hook forwarded as is.
        PayManagerHelper.getInstance().onDestroy();
    }

    public static PayManagerTemplate getInstance(){

        // The first call creates the instance; later calls return the same object.
        if(instance == null){
            instance = new PayManagerTemplate();
        }

        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent result){
        DebugLog.log(TAG, "onActivityResult---requestCode:" + requestCode + ",resultCode:" + resultCode, 0);
        // The request code, result code and intent go to the helper unchanged.
        PayManagerHelper.getInstance().onActivityResult(requestCode, resultCode, result);
    }

    public void dispatchTouchEvent(MotionEvent event) {
        // Forwarded without logging.
        PayManagerHelper.getInstance().dispatchTouchEvent(event);
    }
}
