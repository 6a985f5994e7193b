/*
 * Connects a game to its payment server and to a local SQLite table of orders (PayInfo), keeping
 * each order's state across restarts. Static entry points resolve a shared instance through
 * getInstance and forward to instance methods, most of which return fixed defaults or only log, so
 * the resolved subclass can override them. A purchase runs newOrderInfoByGamePub, then
 * newOrderInfoPub, which creates the server order and inserts its row, then platSucceed,
 * verifyOrder and doPlatSucceed, which mark the row and report the result; failures run through
 * payFailed. Reported results stay in a preference-backed cache until the server acknowledges
 * them, and init replays that cache, resets rows left in verification and asks the server about
 * pending orders. The shared state is mContext (cast to Activity by the UI paths), mPayStatus, the
 * game callbacks stored by static entry points, and static once-per-process query flags.
 */
package com.common.pay;

import app.ads.AppUtils;
import app.ads.ChannelManager;
import app.ads.DebugLog;
import app.ads.DeviceInfo2;
import app.ads.EventTracker;
import app.ads.ExecutorHolder;
import app.ads.PriceFormatter;
import app.ads.PrefsHelper;
import app.ads.StatsInitializer;
import app.ads.ToastHelper;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.common.ad.PayManager;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.R;
import com.common.common.UserAppEnv;
import com.common.pay.response.PayQryRefundProductOut;
import com.common.pay.response.RefundProduct;
import com.common.pay.response.RefundProductData;
import com.common.route.certification.CertificationProvider;
import com.common.route.pay.callback.CertificationDelegate;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.GetRefundProductCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.pay.callback.TrackPayResultToServerCallback;
import com.common.route.pay.callback.TrackPlatPayResultToServerCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import activity.ActivityState;
import analytics.AnalyticsHelper2;
import app.callback2.ErrorCallback;
import app.reflect.AnnotationReflector;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.config.DomainConfig;
import app.config.NetworkUtil;
import router.core.RouterManager;

/**
 * Most instance methods return fixed values ("", 0, true or false) or only log; getInstance casts
 * whatever PayManager.getInstance returns to this type, so a subclass can supply real behaviour
 * for those methods while the static methods stay the same.
 */
@Keep
public class PayManagerCom {
    /**
     * 支付相关错误码
     */
    public static final int PAY_FAIL_NETWORK_ERROR = 10001;//网络错误导致支付失败
    public static final int PAY_FAIL_CREATE_ORDER_FAIL = 20001;//创建订单失败
    public static final int PAY_FAIL_NOT_INSTALL = 20003;//服务未安装或者需要升级
    public static final int PAY_FAIL_PARAMS_ERROR = 20003;//外部参数错误导致支付失败
    public static final int PAY_FAIL_DEFAULT = 30001;
    public static final int PAY_FAIL_LAST_FAIL = 40001;
    public static final int PAY_FAIL_SKU_ERROR = 30006;
    public static final int PAY_FAIL_VERIFY_FAIL = 30002;
    public static final int PAY_FAIL_USER_CANCEL = 30003;
    public static final int PAY_FAIL_CREATE_ORDER_BLACKLIST = 20001;

    public static final String TAG = "PayModule-PayManagerCom";//打印日志的TAG
    /**
     * One Handler is shared so that removeMessages(2748) can cancel an earlier timeout. A Handler
     * built without a Looper argument binds to the constructing thread's looper; show and hide
     * build it inside runOnUiThread, so their timeout runs on the main thread.
     */
    private ProgressHandler progressHandler;

    /*支付状态
     */
    public static final int ADR_IAP_PROCESS = 2;//Pay sdk 处理中
    public static final int ADR_IAP_SUCCESS = 3;//Pay sdk 成功
    public static final int ADR_IAP_FAIL = 4;//Pay sdk 失败
    public static final int ADR_IAP_BOTTOM = 0;//底层
    public static final int ADR_IAP_START = 1;//服务器

    /**
     * Public and read through getPayStatus; it holds the last value given to setPayStatus, with no
     * check on the order of transitions.
     */
    public int mPayStatus = ADR_IAP_BOTTOM; //当前支付状态
    /**
     * Written by setContext from the static entry points and read from executor threads and
     * network callbacks, so volatile makes the latest write visible across threads.
     * hidePayProgress, showPayProgress, addInterruptView and getFixOrdersByPlat cast it to
     * Activity.
     */
    public volatile Context mContext = null; //支付上下文
    /**
     * Full-screen view that swallows every touch. addInterruptView creates at most one, and
     * onLoginResult(true) removes it.
     */
    private View interruptView = null; //支付拦截视图

    /**
     * Created on the UI thread by showPayProgress and dismissed and nulled by hidePayProgress;
     * onStop dismisses it but keeps the reference.
     */
    private PayProgressDialog progressDialog; //支付进度条

    /**
     * Set by each newOrderInfoByGamePub call that passes the 900 ms check. payFailed and
     * doPlatSucceed report through it, so a newer order replaces the listener of an earlier one.
     */
    private NewOrderInfoCallback newOrderInfoCallback = null; //创建订单支付回调

    /**
     * Set by the three-argument buyProductStatic; trackPlatPayResultToServer uses it only when
     * getPayVar returns "1.0".
     */
    private TrackPlatPayResultToServerCallback trackPlatPayResultToServerCallback = null;

    /**
     * Set by buySuccessCallBackFormUserStatic; trackPayResultToServer uses it only when getPayVar
     * returns "1.0".
     */
    private TrackPayResultToServerCallback trackPayResultToServerCallback = null;

    /**
     * Holds the results waiting for server acknowledgement, keyed by order id plus order type. An
     * empty type marks an item result and a non-empty type marks a platform pay result. Each
     * change is written as JSON to the preference key "pay_upload_server_cache". The copy-on-write
     * list allows network callbacks and the init executor thread to change it while another thread
     * iterates.
     */
    private List<UploadServerBean> uploadServerCacheList = new CopyOnWriteArrayList<>();//缓存列表

    /**
     * Filled in init(Context) from the ads constant "SupportPay"; it stays false until init runs.
     */
    private boolean supportPay = false; //是否支持支付功能

    /**
     * Time in milliseconds of the last order request that passed the 900 ms check; a rejected
     * request leaves it unchanged.
     */
    private long mOrderStartTime = 0L; //上次创建订单的时间

    public static final String TEMP_ORDERID = "1000000000000000000000000";
    /**
     * Key of the ads constant read in verifyOrder; the value 0 makes verifyOrder skip the server
     * and report success locally.
     */
    private static final String VERIFY_STATUS = "verifyStatus";//验单模式
    /**
     * Static, so it lasts for the process: after getFixOrdersByPlatStatic delivers one result to a
     * non-null callback, later calls get an empty list without a request.
     */
    private static boolean queryFixOrders = false; //供外部调用

    /**
     * Same once-only rule as queryFixOrders, applied by getRefundProductByPlatStatic.
     */
    private static boolean queryRefundProduct = false; //供外部调用

    /**
     * Only the server branch of getFailedOrdersByPlatStatic decrements it, once per answer. After
     * three answers, that method returns an empty list at once.
     */
    private static int UNFINISH_ORDER_QUERY_TIMES = 3; //剩余的服务器未完成订单查询次数

    /**
     * 上报前添加到缓存列表中，防止上报没成功导致充值漏单
     *
     * @param orderId   订单号
     * @param orderType 订单类型，道具结果上报时传空
     */
    private void addUploadServerCache(String orderId, String orderType) {
        DebugLog.log(TAG, "addUploadServerCache---orderID:" + orderId + ",orderType:" + orderType, 0);
        // An empty string is a valid type (item results use ""), so only a null type is rejected
        // here, along with an empty order id.
        if (TextUtils.isEmpty(orderId) || orderType == null) {
            return;
        }

        // Scans from the end for an entry with the same id and type, so calling twice with
        // ("A","1") keeps a single entry.
        int i = uploadServerCacheList.size();
        while (--i >= 0) {
            UploadServerBean bean = uploadServerCacheList.get(i);
            String bType = bean.getOrderType();

            if (bean.getOrderID().equals(orderId) && bType.equals(orderType)) {
                return;
            }
        }

        // New entries go to the front; initRetryUploadServerCache walks from the back, so a replay
        // sends the oldest entries first.
        uploadServerCacheList.add(0, new UploadServerBean(orderId, orderType));
        Gson gson = new Gson();
        String cache = gson.toJson(uploadServerCacheList);
        DebugLog.log(TAG, "addUploadServerCache---cache:" + cache, 0);
        // The whole list is saved on every add, so an entry survives a crash that happens before
        // the server answers and init can send it again.
        PrefsHelper.getInstance().setString("pay_upload_server_cache", cache);

    }

    /**
     * 供调用静态方法使用
     *
     * @param pProductID  商品id
     * @param pProductKey 购买动作
     */
    public static void buyProductEventStatic(String pProductID, String pProductKey) {
        DebugLog.log(TAG, "buyProductEventStatic---sku:" + pProductID + ",action:" + pProductKey, 0);
        PayStatisticUtil.getInstance().buyProductEvent(pProductID, pProductKey);
    }

    /**
     * Reflection runs on every call: first PayManager.getInstance, then
     * PayManagerTest.getInstance, and only if both throw (missing class or method, a failed cast,
     * or an exception inside the call) does it construct a plain PayManagerCom. Callers share
     * state only if the resolved getInstance returns the same object each time; the last fallback
     * returns a new object on each call.
     */
    public static PayManagerCom getInstance() {
        PayManagerCom payManager = null;
        try {
            Method method = PayManager.class.getMethod("getInstance");
            payManager = (PayManagerCom) method.invoke(null);
        } catch (Exception e) {
            try {
                Method method = Class.forName("com.common.ad.PayManagerTest").getMethod("getInstance");
                payManager = (PayManagerCom) method.invoke(null);
            } catch (Exception e1) {
                payManager = new PayManagerCom();
            }
        }
        return payManager;
    }

    /**
     * 静态方法
     *
     * @param pProductID 商品id
     * @return ""
     */
    @Deprecated
    public static String buyProductStatic(String pProductID) {
        DebugLog.log(TAG, "buyProductStatic---productID:" + pProductID, 0);
        // Runs the deprecated one-argument buyProduct, which sets the status to START and returns
        // "".
        return getInstance().buyProduct(pProductID);
    }

    /**
     * 静态方法
     */
    public static void buySuccessCallBackFormUserStatic(String pOrderID, TrackPayResultToServerCallback trackPayResultToServerCallback) {
        DebugLog.log(TAG, "buySuccessCallBackFormUserStatic---orderID:" + pOrderID, 0);
        // The callback and the context are stored before buySuccessCallBackFormUser runs, because
        // trackPayResultToServer reads both when its asynchronous row lookup completes.
        getInstance().trackPayResultToServerCallback = trackPayResultToServerCallback;
        getInstance().setContext(AppHelper.getInstance().context);
        getInstance().buySuccessCallBackFormUser(pOrderID);
    }


    /**
     * 验单成功后处理支付成功
     *
     * @param pOrderID 游戏生成的订单号，平台支付成功后会返回
     */
    private void doPlatSucceed(final String pOrderID, final String pPlatOrderID, final String pVerify, String orderType, int quantity, String receiptId) {
        // Reached from platSucceed once verification succeeds. The second argument is whatever
        // verifyOrder's listener passed as the platform order id; on the local-skip path that is
        // pPlatOrderID and pVerify is "local".
        DebugLog.log(TAG, "doPlatSucceed---orderID:" + pOrderID + ",platOrderID:" + pPlatOrderID + ",verify:" + pVerify + ",orderType:" + orderType + ",quantity:" + quantity + ",receiptId:" + receiptId, 0);

        // The progress dialog is closed before any database work, whatever the stored status turns
        // out to be.
        hidePayProgress();

        setPayStatus(ADR_IAP_SUCCESS);

        boolean isSucceed = false;

        // Repeat guard: a row whose serverStatus is already 1 skips statistics, the update, the
        // report and the game callback, so a second success notice for the same order has no
        // effect. When no row exists, isSucceed stays false and processing continues.
        ArrayList<PayData> payDataArray = (ArrayList<PayData>) PendingOrderQuery.getInstance().queryOrders(mContext, pOrderID);
        if (payDataArray.size() > 0) {
            PayData data = payDataArray.get(0);
            if (data != null && data.serverStatus == 1) {
                isSucceed = true;
            }
        }

        if (!isSucceed) {
            PayStatisticUtil.getInstance().buySucceedStatistic(mContext,
                    pOrderID, pPlatOrderID, getCurrency(), pVerify, orderType, quantity);
            // The row is set to PAYSUCCESS with the platform order id, quantity and receipt before
            // the report, because trackPlatPayResultToServer reads these values back from the row
            // asynchronously.
            PendingOrderQuery.getInstance().updateOrder(mContext, pOrderID, PaySqliteHelper.PayStatus.PAYSUCCESS, "服务器支付回调成功", pPlatOrderID, quantity, receiptId);
            trackPlatPayResultToServer(pOrderID, orderType);

            if (newOrderInfoCallback != null) {
                // The row is read again after the update so that the JSON given to the game shows
                // the success state and the platform fields just written.
                ArrayList<PayData> payDataArray1 = (ArrayList<PayData>) PendingOrderQuery.getInstance().queryOrders(mContext, pOrderID);
                if (payDataArray1.size() > 0) {
                    PayData data = payDataArray1.get(0);
                    Gson gson = new Gson();
                    String json = gson.toJson(data);
                    DebugLog.log(TAG, "platSucceed---orderID:" + pOrderID + ",json:" + json, 0);
                    newOrderInfoCallback.platSucceedCallback(pOrderID, json);
                }
            }
        }
    }

    /**
     * 静态方法
     */
    public static void fixOrderResultByPlatStatic(String orderNo, String orderStats, String msg) {
        // Records the statistic first, then sends the result to the server with no response
        // handling.
        DebugLog.log(TAG, "fixOrderResultByPlatStatic: orderNO:" + orderNo + " orderStats:" + orderStats + " msg:" + msg, 0);
        PayStatisticUtil.getInstance().fixOrderResultStatistic(orderNo, orderStats, msg);
        getInstance().fixOrderResultByPlat(orderNo, orderStats, msg);
    }

    /**
     * 静态方法
     */
    public static void gameCenterStatic() {
        DebugLog.log(TAG, "gameCenterStatic", 0);
        getInstance().gameCenter();
    }

    /**
     * 静态方法
     */
    public static String getAllFailedOrderIDStatic() {
        DebugLog.log(TAG, "getAllFailedOrderIDStatic", 0);
        // Sends the pending order list in the format built by PendingOrderQuery, using the
        // resolved instance's context.
        return PendingOrderQuery.getInstance().getPendingOrderNums(getInstance().mContext);
    }

    /**
     * 静态方法
     *
     * @return
     */
    public static String getAllUnFinishOrderIDStatic() {
        return getInstance().getAllUnFinishOrderID();
    }

    /**
     * 静态方法
     */
    public static void getFailedOrdersByPlatStatic(final GetFailedOrdersByPlatCallback getFailedOrdersByPlatCallback) {
        DebugLog.log(TAG, "游戏获取未完成订单", 0);
        // After three server answers the game gets an empty list at once and no request is made.
        if (UNFINISH_ORDER_QUERY_TIMES < 1) {
            getFailedOrdersByPlatCallback.getFailedOrdersByPlatCallback(new ArrayList<Map<String, String>>());
            return;
        }
        // The base class returns true; an override that returns false switches this method to the
        // local-database branch below.
        if (getInstance().isGetFailOrderByServer()) { //查询服务器状态
            String orderNum = PendingOrderQuery.getInstance().getPendingOrderNums(getInstance().mContext);
            getInstance().queryOrdersServerStatus(orderNum, new ResultCallback<List<Map<String, String>>>() {
                @Override
                public void result(List<Map<String, String>> result) {
                    DebugLog.log(TAG, "触发获取未完成订单回调：" + result, 0);
                    // Decremented on every answer. queryOrdersServerStatus also answers with an
                    // empty list when there are no pending orders or the request fails, so those
                    // calls use up an attempt too.
                    UNFINISH_ORDER_QUERY_TIMES--;
                    if (result != null) {
                        for (Map<String, String> map : result) {
                            // queryOrdersServerStatus keeps only entries whose platStatus is "1",
                            // so each entry here is marked PAYSUCCESS. Quantity "2" gives 2, and a
                            // missing or empty quantity gives 1.
                            int status = "1".equals(map.get("platStatus")) ? 1 : 0;
                            String quantityStr = map.get("quantity");
                            int quantity = 1;
                            if (!TextUtils.isEmpty(quantityStr)) {
                                quantity = Integer.parseInt(quantityStr);
                            }
                            if (status != 0) {
                                setOrderStatusFromServerStatic(map.get("orderNo"), status, quantity);
                            }
                        }
                        if (getFailedOrdersByPlatCallback != null) {
                            getFailedOrdersByPlatCallback.getFailedOrdersByPlatCallback(result);
                        }
                    } else {
                        List<Map<String, String>> list = new ArrayList<>();
                        if (getFailedOrdersByPlatCallback != null) {
                            getFailedOrdersByPlatCallback.getFailedOrdersByPlatCallback(list);
                        }
                    }
                }
            });
        } else { //当前SDK不支持服务器查询，则查询本地存储中的未完成订单
            // Local branch: every pending row is reported as platStatus "1" and clientStatus "0",
            // with no server check.
            ArrayList<PayData> dataList = (ArrayList<PayData>) PaySqliteHelper.getInstance(getInstance().mContext).queryPendingOrders();
            if (dataList.size() > 0) {
                List<Map<String, String>> unFinishOrderList = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    PayData payData = dataList.get(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("orderNo", payData.orderNum);
                    map.put("prodId", payData.productId);
                    map.put("platStatus", "1");
                    map.put("clientStatus", "0");
                    map.put("quantity", payData.quantity + "");

                    // Adds the order sign, platform order number, price formatted by
                    // PriceFormatter and creation time from the stored row; an order number with
                    // no matching row keeps only the basic keys.
                    if (!TextUtils.isEmpty(payData.orderNum)) { //新增字段
                        ArrayList<PayData> payDataArray = (ArrayList<PayData>) PendingOrderQuery.getInstance().queryOrders(AppHelper.getApplication(), payData.orderNum);
                        if (payDataArray.size() > 0) {
                            PayData data = payDataArray.get(0);
                            if (data == null) {
                                return;
                            }
                            DebugLog.log(TAG, "游戏获取未完成订单 google unity++ 新增字段 " + data.orderSign, 0);
                            map.put("orderSign", data.orderSign);
                            map.put("platOrderNo", data.pltOrderNum);

                            map.put("productId", data.productId);
                            map.put("productPrice", PriceFormatter.format(data.productPrice));
                            map.put("platCreateTime", data.createTime);
                        }
                    }
                    unFinishOrderList.add(map);
                }
                if (getFailedOrdersByPlatCallback != null) {
                    getFailedOrdersByPlatCallback.getFailedOrdersByPlatCallback(unFinishOrderList);
                }
            } else {
                if (getFailedOrdersByPlatCallback != null) {
                    getFailedOrdersByPlatCallback.getFailedOrdersByPlatCallback(new ArrayList<Map<String, String>>());
                }
            }
        }
    }

    /**
     * 静态方法
     */
    public static void getFixOrdersByPlatStatic(final GetFixOrdersByPlatCallback getFixOrdersByPlatCallback) {
        // The flag is set only when a non-null callback receives the result, so a call with a null
        // callback still lets the next call send a request. After one delivery, even of the empty
        // list a failed request produces, later calls get an empty list without a request.
        DebugLog.log(TAG, "getFixOrdersByPlatStatic", 0);
        if (!queryFixOrders)
            getInstance().getFixOrdersByPlat(new ResultCallback<List<Map<String, String>>>() {
                @Override
                public void result(List<Map<String, String>> result) {
                    DebugLog.log(TAG, "触发获取复送订单回调：" + result, 0);
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    // The statistic is recorded for every result, including the empty list that a
                    // failure produces.
                    PayStatisticUtil.getInstance().queryFixOrderStatistic(result);
                    if (getFixOrdersByPlatCallback != null) {
                        queryFixOrders = true;
                        getFixOrdersByPlatCallback.getFixOrdersByPlatCallback(result);
                    }
                }
            });
        else {
            if (getFixOrdersByPlatCallback != null) {
                getFixOrdersByPlatCallback.getFixOrdersByPlatCallback(new ArrayList<Map<String, String>>());
            }
        }
    }

    /**
     * 静态方法
     */
    public static String getPayChannelStatic(String pProductID) {
        return getInstance().getPayChannel(pProductID);
    }

    /**
     * 静态方法
     *
     * @return 当前支付状态
     */
    public static int getPayStatusStatic() {
        DebugLog.log(TAG, "getPayStatusStatic", 0);
        return getInstance().getPayStatus();
    }

    /**
     * 静态方法
     *
     * @return
     */
    public static String getPayVarStatic() {
        return getInstance().getPayVar();
    }

    /**
     * 静态方法
     *
     * @return 返回""
     */
    public static String getPlatKeyStatic() {
        DebugLog.log(TAG, "getPlatKeyStatic", 0);
        return getInstance().getPlatKey();
    }

    /**
     * 静态方法
     */
    public static String getProductDescStatic(String pProductID) {
        return getInstance().getProductDesc(pProductID);
    }

    /**
     * 静态方法
     *
     * @param pSKU 商品Id
     * @return 返回""
     */
    public static String getProductInfoStatic(String pSKU) {
        DebugLog.log(TAG, "getProductInfoStatic---sku:" + pSKU, 0);
        return getInstance().getProductInfo(pSKU);
    }

    /**
     * 静态方法
     */
    public static String getProductNameStatic(String pProductID) {
        return getInstance().getProductName(pProductID);
    }

    /**
     * 静态方法
     * 商品价格（单位：元）
     *
     * @return 返回0
     */
    public static float getProductPriceStatic(String pProductID) {
        return getInstance().getProductPrice(pProductID);
    }

    /**
     * 静态方法
     */
    public static void getRefundProductByPlatStatic(final GetRefundProductCallback getRefundProductCallback) {
        DebugLog.log(TAG, "getRefundProductByPlatStatic", 0);
        // Same once-per-process pattern as getFixOrdersByPlatStatic, with the queryRefundProduct
        // flag.
        if (!queryRefundProduct)
            getInstance().getRefundProduct(new ResultCallback<List<Map<String, String>>>() {
                @Override
                public void result(List<Map<String, String>> result) {
                    DebugLog.log(TAG, "触发获取退款商品回调：" + result, 0);
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    PayStatisticUtil.getInstance().queryRefundProductStatistic(result);
                    if (getRefundProductCallback != null) {
                        queryRefundProduct = true;
                        getRefundProductCallback.onRefundProductCallback(result);
                    }
                }
            });
        else {
            if (getRefundProductCallback != null) {
                getRefundProductCallback.onRefundProductCallback(new ArrayList<Map<String, String>>());
            }
        }
    }

    /**
     * 静态方法
     *
     * @param pOrderID 订单ID
     * @return 订单的服务器状态
     */
    public static int getServerStatusStatic(String pOrderID) {
        DebugLog.log(TAG, "getServerStatusStatic---orderID:" + pOrderID, 0);
        return getInstance().getServerStatus(pOrderID);
    }

    /**
     * 静态方法
     */
    public static void getSubscriptionResultStatic(String pProductID, String pProductKey, final SubscriptionResultCallback subscriptionResultCallback) {
        DebugLog.log(TAG, "getSubscriptionResultStatic---pProductID:" + pProductID + ",pProductKey:" + pProductKey, 0);
        // The base getSubscriptionResult answers at once through this wrapper with code 0 and an
        // empty key and message, so the game's callback runs before this method returns.
        getInstance().getSubscriptionResult(pProductID, pProductKey, new SubscriptionResultCallback() {
            @Override
            public void getSubscriptionResultCallBack(String pProductID, String pProductKey, int code, String msg) {
                subscriptionResultCallback.getSubscriptionResultCallBack(pProductID, pProductKey, code, msg);
            }
        });
    }

    /**
     * 静态方法
     */
    public static boolean hasUnFinishOrderStatic(String productId) {
        return getInstance().hasUnFinishOrder(productId);
    }

    /**
     * 关闭充值等待框
     */
    private void hidePayProgress() {
        // Does nothing without a context. The cast below requires mContext to be an Activity.
        if (mContext == null) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {//上下文状态异常则不执行
            return;
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DebugLog.log(TAG, "hidePayProgress", 0);
                // The Handler is created lazily on the UI thread, so the timeout message it later
                // handles is processed on the main looper.
                if (progressHandler == null) {
                    progressHandler = new ProgressHandler(PayManagerCom.getInstance());
                }
                // Cancels the pending 60-second timeout so that it cannot fire later for a dialog
                // shown by a following order.
                progressHandler.removeMessages(2748);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // Nulling the field makes later hide calls, such as the timeout, skip the
                    // dismiss.
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Runs on the pay_init executor thread from init(Context), after the stored payment-protocol
     * version has been checked.
     */
    private void initRetryUploadServerCache() {
        DebugLog.log(TAG, "initRetryUploadServerCache", 0);
        String cache = PrefsHelper.getInstance().getString2("pay_upload_server_cache", "");
        DebugLog.log(TAG, "initRetryUploadServerCache---cache:" + cache, 0);
        // Nothing is stored until the first addUploadServerCache, so a fresh install replays
        // nothing.
        if (TextUtils.isEmpty(cache)) {
            return;
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<UploadServerBean> type so that Gson can
        // rebuild the beans instead of generic maps.
        Type type = new TypeToken<List<UploadServerBean>>() {
        }.getType();
        List<UploadServerBean> list = gson.fromJson(cache, type);
        if (list.size() > 0) {
            // The in-memory list is replaced by the saved one before the replay, so the add and
            // remove calls made by the re-sends work on the saved entries.
            uploadServerCacheList.clear();
            uploadServerCacheList.addAll(list);

            // Walks from the back, which holds the oldest entries. Each re-send calls
            // addUploadServerCache again (the duplicate check stops a second entry) and removes
            // the entry once the server acknowledges it.
            int i = uploadServerCacheList.size();
            while (--i >= 0) {
                UploadServerBean bean = uploadServerCacheList.get(i);
                String orderType = bean.getOrderType();
                String orderID = bean.getOrderID();

                // An empty type marks an item result saved by trackGameDaojuResult; other types
                // are platform pay results.
                if (TextUtils.isEmpty(orderType)) {
                    trackPayResultToServer(orderID);
                } else {
                    trackPlatPayResultToServer(orderID, orderType);
                }
            }
        }
    }

    /**
     * 静态方法
     * 是否需要恢复，不需要恢复则不显示恢复购买UI
     */
    public static boolean isNeedRestoreStatic() {
        DebugLog.log(TAG, "isNeedRestoreStatic", 0);
        return getInstance().isNeedRestore();
    }

    /**
     * 静态方法
     */
    public static boolean isShowBuyPriceMoreThen30Static() {
        DebugLog.log(TAG, "isShowBuyPriceMoreThen30Static", 0);
        return AnnotationReflector.getAdsConstantBoolean("isShowBuyPriceMoreThen30", true);
    }

    /**
     * 静态方法
     * 是否支持支付功能
     */
    public static boolean isSupportPayStatic() {
        // Reads the field that init(Context) set on the resolved instance; it is false until then.
        boolean result = getInstance().supportPay;
        DebugLog.log(TAG, "游戏调用：是否支持支付功能 isSupportPay，结果 : " + result, 0);
        return result;
    }

    /**
     * 静态方法
     */
    public static void jumpGameRecommendStatic() {
        DebugLog.log(TAG, "jumpGameRecommendStatic", 0);
        getInstance().jumpGameRecommend();
    }

    /**
     * 静态方法
     *
     * @param pSKUS 列表商品skus
     */
    public static void loadProductInfoStatic(String pSKUS) {
        DebugLog.log(TAG, "loadProductInfoStatic---skus:" + pSKUS, 0);
        getInstance().loadProductInfo(pSKUS);
    }

    /**
     * 静态方法
     */
    public static void newOrderInfoByGamePub(final String pProductID, final String extInfo, final boolean useStrongNet, final NewOrderInfoCallback newOrderInfoCallback) {
        // Throttle: a start at 10 000 ms followed by one at 10 500 ms gives a gap of 500, which is
        // under 900, so the second fails at once with an empty order id. The timestamp is not
        // updated on rejection, so a third call at 10 950 ms goes through.
        if ((System.currentTimeMillis() - getInstance().mOrderStartTime) < 900) {
            // The callback is used here without a null check, so callers must pass a non-null
            // NewOrderInfoCallback.
            newOrderInfoCallback.startNewOrderCallback("");
            newOrderInfoCallback.payFailedCallback("", "create order failed");
            PayStatisticUtil.getInstance().payFailEvent(pProductID);
            DebugLog.log(TAG, " 支付失败：两次创建时间过短 :" + pProductID + " 附加信息ext:" + extInfo, 1);
            return;
        }
        // The time is recorded before the network request, so the 900 ms window counts from the
        // start of the request, not from its completion.
        getInstance().mOrderStartTime = System.currentTimeMillis();
        getInstance().newOrderInfoCallback = newOrderInfoCallback;

        PayStatisticUtil.getInstance().newOrderStatistic(pProductID);

        AppUtils.enabled = false;
        // showPayProgress casts this context to Activity, so AppHelper's context must be an
        // Activity here.
        getInstance().setContext(AppHelper.getInstance().context);

        getInstance().showPayProgress();

        // An empty result is what newOrderInfoPub's onFailed sends. When there is no network,
        // newOrderInfoPub reports through payFailed and never calls this delegate.
        ResultCallback<String> newOrderInfoPayPoolDelegate = new ResultCallback<String>() {
            @Override
            public void result(String result) {
                if (TextUtils.isEmpty(result)) {
                    getInstance().hidePayProgress();
                    newOrderInfoCallback.startNewOrderCallback("");
                    newOrderInfoCallback.payFailedCallback("", "create order failed");

                    PayManagerCom.getInstance().setPayStatus(ADR_IAP_FAIL, AppHelper.getInstance().context.getString(R.string.pay_error_fail));
                    PayStatisticUtil.getInstance().payFailEvent(pProductID);
                } else {
                    newOrderInfoCallback.startNewOrderCallback(result);
                }
            }
        };

        // The two paths differ only in which of PayUtil.newOrder's last two string arguments
        // carries extInfo.
        if (useStrongNet) {
            getInstance().newOrderInfoBuyStrongNet(pProductID, extInfo, newOrderInfoPayPoolDelegate);
        } else {
            getInstance().newOrderInfo(pProductID, extInfo, newOrderInfoPayPoolDelegate);
        }
    }

    /**
     * 静态方法
     *
     * @param pProductID 商品id
     * @param extInfo    附加信息
     */
    public static void newOrderInfoByGameStatic(String pProductID, String extInfo, NewOrderInfoCallback newOrderInfoCallback) {
        newOrderInfoByGamePub(pProductID, extInfo, false, newOrderInfoCallback);
    }

    /**
     * 静态方法
     *
     * @param pProductID 商品id
     * @param extInfo    附加信息
     */
    public static void newOrderInfoByStrongNetGameStatic(String pProductID, String extInfo, NewOrderInfoCallback newOrderInfoCallback) {
        newOrderInfoByGamePub(pProductID, extInfo, true, newOrderInfoCallback);
    }

    /**
     * 静态方法
     */
    public static void payClickEventStatic(String pProductID) {
        DebugLog.log(TAG, "payClickEventStatic---sku:" + pProductID, 0);
        PayStatisticUtil.getInstance().payClickEvent(pProductID);
    }

    /**
     * 静态方法
     */
    public static void payFailEventStatic(String pProductID) {
        DebugLog.log(TAG, "payFailEventStatic---sku:" + pProductID, 0);
        PayStatisticUtil.getInstance().payFailEvent(pProductID);
    }

    /**
     * 静态方法
     */
    public static void payShowEventStatic(String pProductID) {
        DebugLog.log(TAG, "payShowEventStatic---sku:" + pProductID, 0);
        PayStatisticUtil.getInstance().payShowEvent(pProductID);
    }

    /**
     * 静态方法
     */
    public static void queryOrderFromServerStatic(String pOrderID, int pStatus) {
        DebugLog.log(TAG, "queryOrderFromServerStatic---orderID:" + pOrderID + ",status:" + pStatus, 0);
        // Sends quantity 0, so a status of 1 writes quantity 0 into the row through updateOrder.
        getInstance().setOrderStatusFromServer(pOrderID, pStatus, 0);
    }

    /**
     * 静态方法
     */
    public static boolean queryUnFinishOrderFromServerStatic() {
        DebugLog.log(TAG, "queryUnFinishOrderFromServerStatic", 0);
        // This check only affects logging; the query result does not depend on it.
        if (supportMsgPayStatic()) {
            DebugLog.log(TAG, "当前App不支持购买.", 0);
        }
        boolean isQuerySuccess = getInstance().queryUnFinishOrderFromServer();
        DebugLog.log(TAG, "游戏调用-是否从服务器，获取失败订单:" + isQuerySuccess, 0);
        return isQuerySuccess;
    }

    /**
     * 静态方法
     * 退款商品处理完成
     */
    public static void refundProductFinishStatic(final String orderNo) {
        DebugLog.log(TAG, "refundProductFinishStatic: orderNO:" + orderNo, 0);
        // An empty order number is logged and nothing is sent, so no statistic is recorded either.
        if (TextUtils.isEmpty(orderNo)) {
            DebugLog.log(TAG, "refundProductFinishStatic: empty orderNo !", 1);
            return;
        }
        PayStatisticUtil.getInstance().refundProductFinishStatistic(orderNo);

        NetCallback netCallback = new NetCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean out) {
                // After a non-null response, the local row is deleted on the "pay_sqlite"
                // executor, away from the network callback thread, and the refundProductSuccess
                // hook runs; that hook does nothing in this class.
                if (out != null) {
                    DebugLog.log(TAG, "refundProductFinishStatic---onSuccess---code:" + out.getCode() + ",Msg:" + out.getMsg(), 0);
                    // 删除本地订单数据
                    PaySqliteHelper helper = PaySqliteHelper.getInstance(AppHelper.getApplication());
                    ExecutorHolder.getInstance("pay_sqlite").getThreadPool().execute(new RunnableWrapper(helper, new DeletePayInfoTask(helper, orderNo)));
                    getInstance().refundProductSuccess(orderNo);
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                DebugLog.log(TAG, "refundProductFinishStatic---onFailed---code:" + code + ",errorMsg:" + errorMsg, 0);
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // The id sent as dbtId depends on the app type: SDK builds use EventTracker's id and
        // others use the device id. The other server calls in this class follow the same rule.
        if (((AppType.SDK).equals(StoreConfig.appType.name))) {
            params.put("dbtId", EventTracker.getDbtId(AppHelper.getApplication()));
        } else {
            params.put("dbtId", AppHelper.getDeviceId());
        }
        params.put("deviceId", DeviceInfo2.loadOrCreateUuid(false));

        String baseUrl = PayUtil.getBaseUrl();
        Type type = new NetResultTypeTokenAlt().getType();

        Gson gson = new Gson();
        // The parameter map is turned into JSON, passed through UserAppEnv's jniCall, formatted,
        // and sent as the single POST field ENCODE_DATA.
        String data = gson.toJson(params);
        String encData = PriceFormatter.format(UserAppEnv.getAppEnv().jniCall("3", data));
        HashMap<String, String> encParams = new HashMap<>();
        encParams.put("ENCODE_DATA", encData);

        // The request URL and both listeners use the same encodeParam result for the refund-finish
        // path.
        String url = PayNetwork.encodeParam(baseUrl, "/PayServer/refund/finish");
        String encodeUrl = PayNetwork.encodeParam(baseUrl, "/PayServer/refund/finish");
        UrlResponseListener listener = new UrlResponseListener(encodeUrl, netCallback, type);

        String encodeUrl1 = PayNetwork.encodeParam(baseUrl, "/PayServer/refund/finish");
        VolleyErrorListener errorListener = new VolleyErrorListener(netCallback, encodeUrl1);

        PayNetwork.EncryptedParamsRequest stringRequest = new PayNetwork.EncryptedParamsRequest(Request.Method.POST, url, encParams, listener, errorListener);
        PayNetwork.addToQueue(stringRequest);
    }

    /**
     * 移除支付拦截视图
     */
    private void removeInterruptView() {
        DebugLog.log(TAG, "removeInterruptView", 0);
        // Handles the case where the view was never attached or was already detached: a null
        // parent skips removeView, and the field is cleared either way.
        if (interruptView != null) {
            ViewGroup viewGroup = (ViewGroup) interruptView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(interruptView);
            }
            interruptView = null;
        }
    }

    /**
     * 上报成功后，删除缓存列表中对应的单子
     *
     * @param orderId   订单号
     * @param orderType 订单类型，道具结果上报时传空
     */
    private void removeUploadServerCache(String orderId, String orderType) {
        DebugLog.log(TAG, "removeUploadServerCache---orderID:" + orderId + ",orderType:" + orderType, 0);
        // Uses the same argument rule as addUploadServerCache, so calls made with an empty item
        // type still match.
        if (TextUtils.isEmpty(orderId) || orderType == null) {
            return;
        }
        int i = uploadServerCacheList.size();
        while (--i >= 0) {
            UploadServerBean bean = uploadServerCacheList.get(i);
            String bType = bean.getOrderType();
            // Only the first match from the end is removed and saved, which is enough because
            // addUploadServerCache never stores duplicates.
            if (bean.getOrderID().equals(orderId) && bType.equals(orderType)) {
                uploadServerCacheList.remove(i);
                Gson gson = new Gson();
                String cache = gson.toJson(uploadServerCacheList);
                DebugLog.log(TAG, "removeUploadServerCache---cache:" + cache, 0);
                PrefsHelper.getInstance().setString("pay_upload_server_cache", cache);
                break;
            }
        }
    }

    /**
     * 静态方法
     * 恢复购买
     *
     * @param pProductID 商品id
     * @return
     */
    public static String restoreProductStatic(String pProductID) {
        DebugLog.log(TAG, "restoreProductStatic---productID:" + pProductID, 0);
        PayStatisticUtil.getInstance().resumeRequestEvent(pProductID);
        // The base restoreProduct returns "", so the success statistic is recorded only when an
        // override returns a product id.
        String productID = getInstance().restoreProduct(pProductID);
        //恢复成功
        if (productID != null && !productID.isEmpty()) {
            PayStatisticUtil.getInstance().resumeSuccessEvent(pProductID);
        }
        return productID;
    }

    /**
     * 静态方法
     * 根据服务器返回的状态更新本地订单
     */
    public static void setOrderStatusFromServerStatic(String pOrderID, int pStatus, int quantity) {
        AnalyticsHelper2.logDev("setOrderStatusFromServerStatic---orderID:" + pOrderID + ",status:" + pStatus + ",quantity:" + quantity);
        getInstance().setOrderStatusFromServer(pOrderID, pStatus, quantity);
    }

    /**
     * 静态方法
     *
     * @param pPayStatus 内部使用
     * @param pMsg       提示信息 可以使用
     */
    public static void setPayStatusStatic(int pPayStatus, String pMsg) {
        DebugLog.log(TAG, "setPayStatusStatic---status:" + pPayStatus + ",msg:" + pMsg, 0);
        getInstance().setPayStatus(pPayStatus, pMsg);
    }

    private void showPayProgress() {
        if (mContext == null)
            return;
        // While the Activity is finishing, no dialog is shown and no timeout is scheduled.
        if (((Activity) mContext).isFinishing()) { // 游戏异常状态不执行操作
        } else {
            ((Activity) mContext).runOnUiThread(new Runnable() { // 支付进度条显示放到主线程中
                @Override
                public void run() {
                    // A new dialog is built for each call and stored in the shared field that
                    // hidePayProgress dismisses.
                    progressDialog = new PayProgressDialog(mContext, R.style.progressDialog);
                    if (progressHandler == null) {
                        // Reusing one handler lets removeMessages below cancel the timeout of an
                        // earlier dialog.
                        progressHandler = new ProgressHandler(PayManagerCom.getInstance());//创建一个同一个Handler对象，防止发送过多消息
                    }
                    progressHandler.removeMessages(2748);
                    // If neither the success path nor the failure path hides the dialog, the
                    // handler calls hidePayProgress after 60 000 ms.
                    progressHandler.sendEmptyMessageDelayed(2748, 60000L);// 防止出现异常,增加强制的超时关闭
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
            });
        }
    }

    /**
     * 静态方法
     *
     * @param startRestoreStaticCallback
     */
    public static void startRestoreStatic(final StartRestoreStaticCallback startRestoreStaticCallback) {
        DebugLog.log(TAG, "游戏调用恢复购买 startRestoreStatic", 0);
        // The base startRestore only logs, so this callback runs only when an override calls the
        // result.
        getInstance().startRestore(new ResultCallback<List<Map<String, String>>>() {
            @Override
            public void result(List<Map<String, String>> result) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                DebugLog.log(TAG, "游恢复购买回调成功:" + result.toString(), 0);
                if (startRestoreStaticCallback != null) {
                    startRestoreStaticCallback.startRestoreStaticCallback(result);
                }
            }
        });
    }

    /**
     * 是否支持msg支付
     *
     * @return
     */
    public static boolean supportMsgPayStatic() {
        DebugLog.log(TAG, "supportMsgPayStatic", 0);
        return AnnotationReflector.getAdsConstantBoolean("supportMsgPay", false);
    }

	/**
	 * Adds the overlay only when both values are non-zero. For example, an online value of "1"
	 * with LoginInterrupt 1 adds it, while a missing online value with forceLogin constant 0
	 * returns early.
	 */
	public void addInterruptView() {
		DebugLog.log(TAG, "addInterruptView", 0);
		if (mContext == null) {
			return;
		}
		String forceLoginStr = OnlineConfig.getOnlineConfigParams(mContext, "dbt_force_login");
		// The online parameter is used when it parses as an integer; otherwise the ads constant
		// "forceLogin" (default 0) is used.
		int forceLogin = PriceFormatter.parseIntOrDefault(forceLoginStr, AnnotationReflector.getAdsConstantInt("forceLogin", 0));
		int LoginInterrupt = AnnotationReflector.getAdsConstantInt("LoginInterrupt", 0);
		if (forceLogin == 0 || LoginInterrupt == 0) {
			DebugLog.log(TAG, "forceLogin:" + forceLogin + ",loginInterrupt:" + LoginInterrupt, 0);
			return;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("name","marketType" + "_" + ChannelManager.getInstance().channelName());
		StatsInitializer.reportEventWithMap("dbt_add_interruptView", map);
		// The event above is reported on every passing call, but only one overlay is ever added.
		if (interruptView == null) {
			interruptView = new View(mContext);
			// Returning true consumes every touch, so the game below gets no input until
			// onLoginResult(true) removes the view.
			interruptView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					DebugLog.log(TAG, "onTouch", 0);
					return true;
				}
			});
			((Activity) mContext).addContentView(interruptView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

    @Deprecated
    public String buyProduct(String pProductID) {
        DebugLog.log(TAG, "buyProduct---productID:" + pProductID, 0);
        // Deprecated: it only moves the status to START, which does not show a toast, and returns
        // an empty id.
        setPayStatus(ADR_IAP_START);
        return "";
    }

    public void buySuccessCallBackFormUser(String pOrderID) {
        DebugLog.log(TAG, "buySuccessCallBackFormUser---orderID:" + pOrderID, 0);
        // The row is set to PAYOVER before the report, because trackPayResultToServer later reads
        // the row's status field and sends it.
        PendingOrderQuery.getInstance().updateStatus(mContext, pOrderID, PaySqliteHelper.PayStatus.PAYOVER, "交易完成");
        trackPayResultToServer(pOrderID);
    }

    public boolean canJumpStoreComment() {
        DebugLog.log(TAG, "canJumpStoreComment", 0);
        return false;
    }

    public void dispatchTouchEvent(MotionEvent ev) {

    }

    public void exit(Context context) {
        DebugLog.log(TAG, "exit", 0);
    }

    public void exitGame(Context context) {
        DebugLog.log(TAG, "exitGame", 0);

        // For SDK and APP types, the given context must be a non-null Activity. Other types finish
        // through ActivityState's stageC.
        if ((AppType.SDK).equals(StoreConfig.appType.name)) {
            ((Activity) context).finish();
        } else if (AppType.APP.name.equals(StoreConfig.appType.name)) {
            ((Activity) context).finish();
        } else {
            if (context == null) {
                context = AppHelper.getInstance().context;
            }
            ActivityState.getInstance().stageC.finishAct();
        }
    }

    public void refundProductSuccess(String orderNo) {

    }


    /**
     * 完成补单，上报补单结果
     *
     * @param orderStats 补单状态
     */
    public void fixOrderResultByPlat(String orderNo, String orderStats, String msg) {
        DebugLog.log(TAG, "fixOrderResultByPlat---orderNO:" + orderNo + ",orderStats:" + orderStats + ",msg:" + msg, 0);
        DebugLog.log(TAG, "COMPayUtil---upResendResult", 0);

        // Sent with no callback, so the result is neither cached nor retried, unlike the results
        // sent through the upload cache.
        UpPayResultIn in = new UpPayResultIn();
        if (((AppType.SDK).equals(StoreConfig.appType.name))) {
            in.setDbtId(EventTracker.getDbtId(AppHelper.getApplication()));
        } else {
            in.setDbtId(AppHelper.getDeviceId());
        }
        in.setAppId(AppHelper.getGameId());
        in.setOrderNo(orderNo);
        in.setResult(orderStats);
        in.setFailMsg(msg);

        PayNetwork.request(in, PayUtil.getBaseUrl(), "/PayServer/pay/upResendResult.do", new NetResultTypeToken().getType(), null);
    }

    public void gameCenter() {
        DebugLog.log(TAG, "gameCenter", 0);
    }


    /**
     * 获取所有没有完成的订单
     *
     * @return 订单号:商品id:数量，多个以","分隔
     */
    public String getAllUnFinishOrderID() {
        // Builds "orderNum:productId:quantity" entries joined by commas. For example, rows (A, p1,
        // 1) and (B, p2, 2) give "A:p1:1,B:p2:2", and no pending rows give "".
        DebugLog.log(TAG, "getAllUnFinishOrderID", 0);
        ArrayList<PayData> payDataArray = (ArrayList<PayData>) PaySqliteHelper.getInstance(mContext).queryPendingOrders();
        if (payDataArray.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < payDataArray.size(); i++) {
                PayData data = payDataArray.get(i);
                sb.append(data.orderNum + ":" + data.productId + ":" + data.quantity);
                if (i < (payDataArray.size() - 1)) {
                    sb.append(",");
                }
            }
            String unFinishOrderIDs = sb.toString();
            DebugLog.log(TAG, "getAllUnFinishOrderIDStatic---result:" + unFinishOrderIDs, 0);
            return unFinishOrderIDs;
        }
        return "";
    }

    /**
     * 获取支付上下文
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 货币的种类
     *
     * @return 默认返回CNY
     */
    public String getCurrency() {
        DebugLog.log(TAG, "getCurrency", 0);
        // Used in the success statistic and as the currency of the reported platform pay result.
        return "CNY";
    }

    /**
     * 获取需要补单的订单
     */
    public void getFixOrdersByPlat(final ResultCallback<List<Map<String, String>>> callback) {
        DebugLog.log(TAG, "getFixOrdersByPlat", 0);
        NetCallback netCallback = new NetCallback<PayQryFixOrderOut>() {
            @Override
            public void onSuccess(PayQryFixOrderOut out) {
                DebugLog.log(TAG, "getFixOrdersByPlat---onSuccess---code:" + out.getCode()
                        + ",msg:" + out.getMsg()
                        + ",listFixOrder:" + out.getListFixOrder(), 0);
                // Each map has orderNo, prodId, action and quantity, with the server's prodNum
                // turned into a string.
                List<Map<String, String>> list = new ArrayList<>();
                List<PayQryFixOrder> listFixOrder = out.getListFixOrder();
                if (listFixOrder.size() > 0) {
                    for (PayQryFixOrder order :
                            listFixOrder) {
                        Map<String, String> map = new HashMap<>();
                        map.put("orderNo", order.getOrderNo());
                        map.put("prodId", order.getProdId());
                        map.put("action", order.getAction());
                        map.put("quantity", order.getProdNum() + "");
                        list.add(map);
                    }
                }
                callback.result(list);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                DebugLog.log(TAG, "getFixOrdersByPlat---onFailed---code:" + code + ",errorMsg:" + errorMsg, 0);
                // A failure also gives an empty list, so callers cannot tell it apart from having
                // nothing to re-send.
                callback.result(new ArrayList<Map<String, String>>());
            }
        };

        DebugLog.log(TAG, "COMPayUtil---queryFixOrder", 0);
        // Also sends the channel, package name, the value of AppHelper.getChannel as the app
        // version, the device uuid and the logged-in user id; the user lookup casts mContext to
        // Activity.
        PayQueryFixOrderIn in = new PayQueryFixOrderIn();
        if ((AppType.SDK).equals(StoreConfig.appType.name)) {
            in.setDbtId(EventTracker.getDbtId(AppHelper.getApplication()));
        } else {
            in.setDbtId(AppHelper.getDeviceId());
        }
        in.setAppId(AppHelper.getGameId());
        in.setChnl(ChannelManager.getInstance().channelResolved());
        in.setPkg(AppHelper.getApplication().getPackageName());
        in.setAppVer(AppHelper.getChannel(AppHelper.getApplication()));
        in.setDeviceId(DeviceInfo2.loadOrCreateUuid(false));
        //获取玩家登陆后的userID
        in.setUserId(PayUtil.getLoginUser((Activity) mContext).userId);
        PayNetwork.request(in, PayUtil.getBaseUrl(), "/PayServer/pay/qryFixOrder.do", new PayQryFixOrderToken().getType(), netCallback);
    }

    /**
     * 获取订单对应的商品描述
     *
     * @param pOrderID 订单ID
     */
    public String getOrderName(String pOrderID) {
        DebugLog.log(TAG, "getOrderName---orderID:" + pOrderID, 0);
        // Returns the product description of the first matching row, or "" when none exists.
        ArrayList<PayData> payDataArray = (ArrayList<PayData>) PendingOrderQuery.getInstance().queryOrders(mContext, pOrderID);
        if (payDataArray.size() > 0) {
            return payDataArray.get(0).productDesc;
        }
        return "";
    }

    /**
     * 游戏用,此通道是否支持给定商品的购买
     *
     * @param pProductID 商品Id
     * @return 默认返回""
     */
    public String getPayChannel(String pProductID) {
        DebugLog.log(TAG, "getPayChannel---productID:" + pProductID, 0);
        return "";
    }

    /**
     * @return int 当前的支付状态
     */
    public int getPayStatus() {
        DebugLog.log(TAG, "getPayStatus", 0);
        return mPayStatus;
    }

    /**
     * @return String 支付协议的版本
     */
    public String getPayVar() {
        DebugLog.log(TAG, "游戏调用：获取支付协议版本 getPayVar，结果 : 2.1", 0);
        // Callers compare this value with "1.0": that version sends results through the game's
        // callbacks and skips the recovery in init, while this default "2.1" reports straight to
        // the server.
        return "2.1";
    }

    /**
     * 获取平台的Key
     *
     * @return 默认返回空字符串
     */
    public String getPlatKey() {
        return "";
    }

    /**
     * 商品描述
     *
     * @return ""
     */
    public String getProductDesc(String pProductID) {
        DebugLog.log(TAG, "getProductDesc---productID:" + pProductID, 0);
        return "";
    }

    /**
     * 根据给定商品Id获取商品信息
     *
     * @param pSKU 商品Id
     * @return 默认返回""
     */
    public String getProductInfo(String pSKU) {
        DebugLog.log(TAG, "getProductInfo---sku:" + pSKU, 0);
        return "";
    }

    /**
     * 商品名称
     *
     * @return ""
     */
    public String getProductName(String pProductID) {
        DebugLog.log(TAG, "getProductName---productID:" + pProductID, 0);
        return "";
    }

    /**
     * @return float 商品价格（单位：元）  默认0
     */
    public float getProductPrice(String pProductID) {
        DebugLog.log(TAG, "getProductPrice---productID:" + pProductID, 0);
        return 0;
    }

    /**
     * 获取商品的类型
     *
     * @param pProductID
     * @return
     */
    public int getProductType(String pProductID) {
        DebugLog.log(TAG, "getProductType---productID:" + pProductID, 0);
        // verifyOrder sends this value as the order type of every verification request.
        return 1;
    }

    /**
     * Forwards to the resolved instance, not to this object, so an override on the resolved class
     * decides the result.
     */
    public int getProductTypeStatic(String pProductID) {
        DebugLog.log(TAG, "getProductNameStatic---productID:" + pProductID, 0);
        int pProductType = getInstance().getProductType(pProductID);
        DebugLog.log(TAG, "getProductNameStatic---productID:" + pProductID + ",result:" + pProductType, 0);
        return pProductType;
    }

    /**
     * 查询退款商品列表
     *
     * @param callback
     */
    public void getRefundProduct(final ResultCallback<List<Map<String, String>>> callback) {
        DebugLog.log(TAG, "getRefundProduct", 0);
        NetCallback netCallback = new NetCallback<PayQryRefundProductOut>() {
            @Override
            public void onSuccess(PayQryRefundProductOut out) {
                DebugLog.log(TAG, "getRefundProduct---onSuccess---code:" + out.getCode() + ",msg:" + out.getMsg(), 0);

                List<Map<String, String>> list = new ArrayList<>();
                RefundProductData refundProductData = out.getData();
                // A null data object or a null list gives an empty list; each entry has orderNo,
                // prodId and quantity.
                if (refundProductData != null && refundProductData.getRefundOrderList() != null) {
                    for (RefundProduct refundProduct :
                            refundProductData.getRefundOrderList()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("orderNo", refundProduct.getOrderNo());
                        map.put("prodId", refundProduct.getProdId());
                        map.put("quantity", refundProduct.getProdNum() + "");

                        list.add(map);
                    }
                }
                callback.result(list);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                DebugLog.log(TAG, "getFixOrdersByPlat---onFailed---code:" + code + ",errorMsg:" + errorMsg, 0);
                // A failed request also gives the caller an empty list.
                callback.result(new ArrayList<Map<String, String>>());
            }
        };

        Map<String, String> params = new HashMap<>();
        if (((AppType.SDK).equals(StoreConfig.appType.name))) {
            params.put("dbtId", EventTracker.getDbtId(AppHelper.getApplication()));
        } else {
            params.put("dbtId", AppHelper.getDeviceId());
        }
        params.put("deviceId", DeviceInfo2.loadOrCreateUuid(false));

        String baseUrl = PayUtil.getBaseUrl();

        Type type = new RefundProductOutType().getType();

        String url = baseUrl + "/PayServer/refund/orderList";
        Gson gson = new Gson();
        String data = gson.toJson(params);
        // The JSON of the parameters is passed through jniCall, formatted, URI-encoded and sent as
        // the ENCODE_DATA query parameter of a GET request.
        String encodeUrl = url + "?ENCODE_DATA=" + Uri.encode(PriceFormatter.format(UserAppEnv.getAppEnv().jniCall("3", data)));
        // 构造Response监听器
        UrlResponseListener listener = new UrlResponseListener(encodeUrl, netCallback, type);

        // 构造Error监听器
        VolleyErrorListener errorListener = new VolleyErrorListener(netCallback, encodeUrl);

        Request<String> stringRequest = new EncryptedStringRequest(Request.Method.GET, encodeUrl,
                listener, errorListener);
        // 禁止重发
        int MY_SOCKET_TIMEOUT_MS = 10000;//Socket超时时间
        // A 10 000 ms timeout with 0 retries means Volley sends the request exactly once.
        int DEFAULT_MAX_RETRIES = 0;//重发次数
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // 将任务添加到队列中
        PayNetwork.requestQueue().add(stringRequest);
    }

    /**
     * @param pOrderID 订单ID
     * @return 订单的服务器状态，没有订单时返回0
     */
    public int getServerStatus(String pOrderID) {
        DebugLog.log(TAG, "getServerStatus---orderID:" + pOrderID, 0);
        // Returns the serverStatus of the first matching row, or 0 when the order is unknown.
        ArrayList<PayData> payDataArray = (ArrayList<PayData>) PendingOrderQuery.getInstance().queryOrders(mContext, pOrderID);
        if (payDataArray.size() > 0) {
            PayData payData = payDataArray.get(0);
            return payData.serverStatus;
        }
        return 0;
    }

    /**
     * 状态验证订阅商品
     *
     * @param pProductID 订阅商品
     */
    public void getSubscriptionResult(String pProductID, String pProductKey, SubscriptionResultCallback subscriptionResultCallback) {
        DebugLog.log(TAG, "getSubscriptionResult---pProductID:" + pProductID + ",pProductKey:" + pProductKey, 0);
        if (subscriptionResultCallback != null) {
            // Default answer: code 0 with an empty key and message, sent at once on the calling
            // thread.
            subscriptionResultCallback.getSubscriptionResultCallBack(pProductID, "", 0, "");
        }
    }

    public boolean hasUnFinishOrder(String productId) {
        PaySqliteHelper helper = PaySqliteHelper.getInstance(mContext);
        ArrayList<PayData> payDataArray;
        // Holds the helper's monitor for the whole read, so other blocks that lock the same helper
        // wait until the cursor is closed.
        synchronized (helper) {
            DebugLog.log("PayModule-PaySqlite", "开始查询\"客户端未完成\"订单.", 0);
            SQLiteDatabase database = helper.getReadableDatabase();
            database.beginTransaction();
            String[] columns = PaySqliteHelper.COLUMNS;
            // 商品id作为参数绑定，避免拼接进SQL
            Cursor cursor = database.rawQuery("select * from PayInfo where " + columns[2] + " = ? and "
                    + columns[5] + " = 0", new String[]{String.valueOf(productId)});
            payDataArray = new ArrayList<>();
            try {
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        PayData data = new PayData();
                        data.orderNum = cursor.getString(cursor.getColumnIndex(columns[0]));
                        data.pltOrderNum = cursor.getString(cursor.getColumnIndex(columns[1]));
                        data.productId = cursor.getString(cursor.getColumnIndex(columns[2]));
                        data.productPrice = cursor.getFloat(cursor.getColumnIndex(columns[3]));
                        data.productDesc = cursor.getString(cursor.getColumnIndex(columns[4]));
                        data.status = cursor.getInt(cursor.getColumnIndex(columns[5]));
                        data.serverStatus = cursor.getInt(cursor.getColumnIndex(columns[6]));
                        data.createTime = cursor.getString(cursor.getColumnIndex(columns[7]));
                        data.statusMsg = cursor.getString(cursor.getColumnIndex(columns[8]));
                        data.quantity = cursor.getInt(cursor.getColumnIndex(columns[9]));
                        data.orderSign = cursor.getString(cursor.getColumnIndex(columns[10]));
                        data.receiptId = cursor.getString(cursor.getColumnIndex(columns[11]));
                        payDataArray.add(data);
                        DebugLog.log("PayModule-PaySqlite", "客户端未完成订单:" + data.toString(), 0);
                        cursor.moveToNext();
                    }
                    // The transaction is marked successful only when the loop finishes; on an
                    // exception the stack trace is printed and the rows read so far still count.
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                database.endTransaction();
            }
        }
        DebugLog.log(TAG, "游戏调用：指定商品是否有未完成订单 hasUnFinishOrderStatic---productID:" + productId + ", 结果：" + (payDataArray.size() > 0 ? "存在未完成订单" : "不存在未完成订单"), 0);
        // True as soon as one matching row exists.
        return payDataArray.size() > 0;
    }

    public void init(Context context, boolean hasLogin) {
        DebugLog.log(TAG, "init---isLogin:" + hasLogin, 0);
        // Only stores the context; none of the setup in init(Context) runs.
        mContext = context;
    }

    /**
     * 初始化支付模块
     *
     * @param context
     */
    public void init(final Context context) {
        DebugLog.log(TAG, "init", 0);
        mContext = context;
        //收到信息后，执行转圈处理
        progressHandler = new ProgressHandler(PayManagerCom.getInstance());
        //游戏拦截视图，防止玩家未登录时进行支付操作
        addInterruptView();
        // Written on the resolved shared instance, which is the one isSupportPayStatic reads.
        getInstance().supportPay = AnnotationReflector.getAdsConstantBoolean("SupportPay", false);

        // The recovery runs on the "pay_init" executor, so database work and network calls stay
        // off the caller's thread.
        ExecutorHolder.getInstance("pay_init").getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                DebugLog.log(TAG, "pay_init run", 0);
                if (AppType.SDK.equals(StoreConfig.appType.name)) {
                    PayConfigManager.getInstance().loadPayConfig(context);
                }
                // With protocol version "1.0", the cache replay, the reset and the server query
                // are all skipped.
                if ("1.0".equals(PayManagerCom.getPayVarStatic())) {
                    //do nothing
                } else {
                    getInstance().initRetryUploadServerCache();

                    // Calling getInstance first makes sure the static PaySqliteHelper.instance
                    // read below has been created.
                    PaySqliteHelper mPayUtil = PaySqliteHelper.getInstance(PayManagerCom.this.getContext());
                    //启动时查询本地服务器状态为验单中(3)的订单，并重置其服务器状态
                    SQLiteDatabase database = PaySqliteHelper.instance.getReadableDatabase();
                    database.beginTransaction();
                    String[] columns = PaySqliteHelper.COLUMNS;
                    Cursor cursor = database.rawQuery("select * from PayInfo where " + columns[6] + " = '3'", null);
                    ArrayList<PayData> payDataArray = new ArrayList<>();
                    try {
                        try {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                PayData data = new PayData();
                                data.orderNum = cursor.getString(cursor.getColumnIndex(columns[0]));
                                data.pltOrderNum = cursor.getString(cursor.getColumnIndex(columns[1]));
                                data.productId = cursor.getString(cursor.getColumnIndex(columns[2]));
                                data.productPrice = cursor.getFloat(cursor.getColumnIndex(columns[3]));
                                data.productDesc = cursor.getString(cursor.getColumnIndex(columns[4]));
                                data.status = cursor.getInt(cursor.getColumnIndex(columns[5]));
                                data.serverStatus = cursor.getInt(cursor.getColumnIndex(columns[6]));
                                data.createTime = cursor.getString(cursor.getColumnIndex(columns[7]));
                                data.statusMsg = cursor.getString(cursor.getColumnIndex(columns[8]));
                                data.quantity = cursor.getInt(cursor.getColumnIndex(columns[9]));
                                data.orderSign = cursor.getString(cursor.getColumnIndex(columns[10]));
                                data.receiptId = cursor.getString(cursor.getColumnIndex(columns[11]));
                                payDataArray.add(data);
                                cursor.moveToNext();
                            }
                            database.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        database.endTransaction();
                    }
                    // Resetting these rows lets verifyOrder verify them again; otherwise a
                    // serverStatus of 3 would keep returning onOrderVerifying after a restart.
                    if (payDataArray.size() != 0) {
                        for (int i = 0; i < payDataArray.size(); i++) {
                            PayData data = payDataArray.get(i);
                            mPayUtil.resetServerStatus(data.orderNum);
                        }
                    }
                    //新版本，启动时立即去查询一下服务器，获取失败订单的支付结果
                    DebugLog.log(TAG, "是新版本，启动时立即去查询一下服务器，获取失败订单的支付结果", 0);
                    String orderNum = PayManagerCom.getAllFailedOrderIDStatic();
                    // With no pending orders, no server query is sent.
                    if (TextUtils.isEmpty(orderNum))
                        return;
                    // Marks each entry with platStatus "1" as PAYSUCCESS (quantity defaults to 1).
                    // It neither notifies the game nor uses up the UNFINISH_ORDER_QUERY_TIMES
                    // counter.
                    getInstance().queryOrdersServerStatus(orderNum, new ResultCallback<List<Map<String, String>>>() {
                        @Override
                        public void result(List<Map<String, String>> result) {
                            DebugLog.log(TAG, "触发获取未完成订单回调：" + result, 0);
                            if (result != null) {
                                for (Map<String, String> map : result) {
                                    int status = "1".equals(map.get("platStatus")) ? 1 : 0;
                                    String quantityStr = map.get("quantity");
                                    int quantity = 1;
                                    if (!TextUtils.isEmpty(quantityStr)) {
                                        quantity = Integer.parseInt(quantityStr);
                                    }
                                    if (status != 0) {
                                        setOrderStatusFromServerStatic(map.get("orderNo"), status, quantity);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    public void initAfterPrivacy(Context activity) {
        DebugLog.log(TAG, "initAfterPrivacy", 0);
    }

    /**
     * 模块初始化,游戏中的application
     *
     * @param application
     */
    public void initInApplication(Application application){
        DebugLog.log(TAG, "initInApplication", 0);
    }

    /**
     * 模块初始化,游戏加载第一个场景的时候
     */
    public void initInGameFirstSceneLoadEnd(Context activity){
        DebugLog.log(TAG, "initInGameFirstSceneLoadEnd", 0);
    }

    /**
     * 模块初始化，程序启动页
     */
    public void initInStartAct(Context activity){
        DebugLog.log(TAG, "initInStartAct", 0);
    }

    /**
     * 是否限制充值（根据实名认证信息）
     *
     * @return boolean
     */
    public boolean isLimitPay() {
        // A certification value of 1 limits payment and shows the limit dialog; -1 or 0 limits
        // payment and starts a check; any other value, such as 2, allows payment. The result is
        // true even when no provider is routed.
        DebugLog.log(TAG, "isLimitPay", 0);
        boolean isLimitPay = false;
        if (OnlineConfig.getCertificationInfo() == 1) {
            isLimitPay = true;
            Context curContext = mContext;
            CertificationProvider provider = RouterManager.getInstance().getSingleRoute(CertificationProvider.class);
            if (provider != null) {
                provider.showLimitPayDialog(curContext);
            }
        } else if (OnlineConfig.getCertificationInfo() == -1 || OnlineConfig.getCertificationInfo() == 0) {
            isLimitPay = true;
            Context curContext = mContext;
            CertificationProvider provider = RouterManager.getInstance().getSingleRoute(CertificationProvider.class);
            if (provider != null) {
                provider.startCheckFromPayLimit(curContext);
            }
        }
        return isLimitPay;
    }

    /**
     * @return boolean
     */
    public boolean isNeedRestore() {
        DebugLog.log(TAG, "isNeedRestore", 0);
        return true;
    }

    public boolean isSupportPay() {
        return false;
    }

    /**
     * 游戏用,是否获取服务器支付成功但未完成的订单
     *
     * @return
     */
    public boolean isGetFailOrderByServer() {
        // The base class returns true, which makes getFailedOrdersByPlatStatic query the server
        // instead of the local table.
        return true;
    }

    public void jumpGameCenter() {
        DebugLog.log(TAG, "jumpGameCenter", 0);
    }

    public void jumpGameRecommend() {
        DebugLog.log(TAG, "jumpGameRecommend", 0);
    }

    public void jumpLeisureSubject() {
        DebugLog.log(TAG, "jumpLeisureSubject", 0);
    }

    public void jumpStoreComment() {
        DebugLog.log(TAG, "jumpStoreComment", 0);
    }

    /**
     * @return boolean
     */
    public boolean launcherByGameCenter() {
        DebugLog.log(TAG, "launcherByGameCenter", 0);
        return false;
    }

    /**
     * @param intent
     */
    public void launcherOnCreate(Intent intent) {
        DebugLog.log(TAG, "launcherOnCreate", 0);
    }

    public void loadProductInfo(String pSKUS) {

    }

    /**
     * 管理订阅商品
     *
     * @param sku 商品id
     */
    public void manageSubscriptionStatic(String sku) {
        DebugLog.log(TAG, "manageSubscriptionStatic---sku:" + sku, 0);
    }

    /**
     * @param def
     * @return
     */
    public boolean needCertification(boolean def) {
        DebugLog.log(TAG, "needCertification---def:" + def, 0);
        // True when def is true; otherwise only an online "GameCert" value of 3 requires
        // certification, and a missing or unparsable value counts as 0.
        if (def) {
            return true;
        }
        int GameCert = PriceFormatter.parseIntOrDefault(OnlineConfig.getOnlineConfigParams("GameCert"), 0);
        if (GameCert == 3) {
            return true;
        } else {
            return false;
        }
    }

    public void newOrderInfo(final String pProductID, final String extInfo, final ResultCallback<String> callback) {
        newOrderInfoPub(pProductID, extInfo, false, callback);
    }

    public void newOrderInfoBuyStrongNet(final String pProductID, final String extInfo, final ResultCallback<String> callback) {
        newOrderInfoPub(pProductID, extInfo, true, callback);
    }

    /**
     * 创建订单
     *
     * @param pProductID 商品id
     * @param extInfo    附加信息,string类型
     * @param callback   订单号
     */
    public void newOrderInfoPub(final String pProductID, final String extInfo, final boolean useStrongNet,
                                final ResultCallback<String> callback) {
        // An empty network-info string counts as no network: a toast is shown and payFailed runs
        // with NETWORK_ERROR and no server report, while the callback is never called.
        if ("".equals(NetworkUtil.getNetworkExtraInfo(mContext))) {//获取不到网络则提前返回，不再发起请求
            String payErrorFailed = AppHelper.getApplication().getString(R.string.base_pay_network_error);
            ToastHelper.getInstance().showToastOnUiThread(mContext, payErrorFailed, false);
            DebugLog.log(TAG, "支付失败：当前手机无网络", 1);
            getInstance().payFailed("", PayManagerCom.PAY_FAIL_NETWORK_ERROR, payErrorFailed, payErrorFailed, false);
            return;
        }
        // 支付SDK参数
        final String productName = getProductNameStatic(pProductID);
        final String productDesc = getProductDescStatic(pProductID);
        final float productPrice = getProductPriceStatic(pProductID);
        final String payChannel = getPayChannelStatic(pProductID);

        final String buyFailStr = AppHelper.getApplication().getString(R.string.base_pay_payment_failed);

        final NetCallback netCallback = new NetCallback<PayNewOrderOut>() {
            @Override
            public void onSuccess(PayNewOrderOut out) {
                // The order id is given to the caller before the local row is inserted.
                String lastOrderID = out.getOrderNo();//获取OrderID
                callback.result(lastOrderID);
                final String orderSign = out.getOrderSign();
                // Only the order number, sign and product id are set; the other columns take
                // PayData's default field values.
                PayData mCurPayData = new PayData();
                mCurPayData.orderNum = lastOrderID;
                mCurPayData.orderSign = orderSign;
                mCurPayData.productId = pProductID;
                DebugLog.log(TAG, "=====newOrderInfo---productId ==:" + pProductID + ",orderSign ==:" + orderSign, 0);
                // 先在本地存储订单信息
                SQLiteDatabase database = PaySqliteHelper.getInstance(PayManagerCom.this.mContext).getReadableDatabase();
                ContentValues values = new ContentValues();
                String[] columns = PaySqliteHelper.COLUMNS;
                values.put(columns[0], mCurPayData.orderNum);
                values.put(columns[1], mCurPayData.pltOrderNum);
                values.put(columns[2], mCurPayData.productId);
                values.put(columns[3], Float.valueOf(mCurPayData.productPrice));
                values.put(columns[4], mCurPayData.productDesc);
                values.put(columns[5], Integer.valueOf(mCurPayData.status));
                values.put(columns[6], Integer.valueOf(mCurPayData.serverStatus));
                // The creation time is written as "yyyy-MM-dd HH:mm:ss" in the device's default
                // time zone.
                values.put(columns[7], new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                values.put(columns[8], mCurPayData.statusMsg);
                values.put(columns[9], Integer.valueOf(mCurPayData.quantity));
                DebugLog.log("PayModule-PaySqlite", "=====newOrderInfo---orderSign222222222 ==:" + mCurPayData.orderSign, 0);
                values.put(columns[10], mCurPayData.orderSign);
                values.put(columns[11], mCurPayData.receiptId);
                database.insert("PayInfo", null, values);
                // The two-argument buyProduct records the statistic and sets the status to START;
                // subclasses can override it to go on with the purchase.
                PayManagerCom.this.buyProduct(pProductID, lastOrderID);

            }

            @Override
            public void onFailed(String code, String errorMsg) {
                callback.result("");
                DebugLog.log(TAG, "支付失败：创建订单失败，服务器返回信息为 " + errorMsg, 1);
                // A server code of "-1" gives the message "user in blacklist"; every failure keeps
                // the CREATE_ORDER_FAIL code and is not reported to the server.
                if ("-1".equals(code)) {
                    PayManagerCom.this.payFailed("", PAY_FAIL_CREATE_ORDER_FAIL, buyFailStr, "user in blacklist", false);
                } else {
                    PayManagerCom.this.payFailed("", PAY_FAIL_CREATE_ORDER_FAIL, buyFailStr, "create order fail", false);
                }
            }
        };

        if (useStrongNet) {
            PayUtil.newOrder(mContext,
                    pProductID,
                    productName,
                    productDesc,
                    productPrice,
                    payChannel,
                    "",
                    extInfo,
                    netCallback);
        } else {
            PayUtil.newOrder(mContext,
                    pProductID,
                    productName,
                    productDesc,
                    productPrice,
                    payChannel,
                    extInfo,
                    "",
                    netCallback);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.log(TAG, "onActivityResult---requestCode:" + requestCode + ",resultCode:" + resultCode, 0);
    }

    public void onDestroy() {
        DebugLog.log(TAG, "onDestroy", 0);
    }

    public void onLoginResult(boolean success) {
        DebugLog.log(TAG, "onLoginResult---success：" + success, 0);
        if (success) {
            removeInterruptView();
            HashMap<String, Object> map = new HashMap<>();
            map.put("name","marketType" + "_" + ChannelManager.getInstance().channelName());
            StatsInitializer.reportEventWithMap("dbt_remove_interruptView", map);
        }
    }

    public void onPause() {
        DebugLog.log(TAG, "onPause", 0);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLog.log(TAG, "onRequestPermissionsResult---requestCode:" + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResults, 0);
    }

    public void onResume() {
        DebugLog.log(TAG, "onResume", 0);
        ExecutorHolder.getInstance("pay_init").getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (AppType.SDK.equals(StoreConfig.appType.name)) {
                    PayConfigManager.getInstance().loadPayConfig(PayManagerCom.this.mContext);
                }
            }
        });
    }

    public void onStart() {
        DebugLog.log(TAG, "onStart", 0);
    }

    public void onStop() {
        DebugLog.log(TAG, "onStop", 0);
        // Only dismisses the dialog; the reference and the 60-second timeout stay, and a later
        // hide call sees that it is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 支付失败信息提示
     *
     * @param pOrderID          订单号
     * @param pMsg              错误信息
     * @param isTrackToServer   是否上报服务器
     */
    public void payFailed(String pOrderID, String pMsg, boolean isTrackToServer) {
        DebugLog.log(TAG, "payFailed---orderID:" + pOrderID + ",msg:" + pMsg + ",isTrackToServer:" + isTrackToServer, 0);
        // The same text is used for the toast and the stored error message, and the four-argument
        // overload adds PAY_FAIL_DEFAULT.
        payFailed(pOrderID, pMsg, pMsg, isTrackToServer);
    }

    /**
     * 平台支付成功的回调
     */
    public void platSucceed(String pOrderID, String pPlatOrderID) {
        DebugLog.log(TAG, "platSucceed---orderID:" + pOrderID + ",platOrderID:" + pPlatOrderID, 0);
        // Verifies with empty sku and token, quantity 1, order type "1" and no action callback.
        platSucceed(pOrderID, pPlatOrderID, "", "", null);
    }

    public void platSucceedDirect(String orderId, String pPlatOrderID, String sku, String token, final PayCallbacks.ActionCallback actionCallback) {
        DebugLog.log(TAG, "platSucceedDirect---orderID:" + orderId + ",platOrderID:" + pPlatOrderID + ",sku:" + sku + ",token:" + token, 0);
        // Same as platSucceed, but with quantity 1 and order type "4" instead of "1".
        platSucceed(orderId, pPlatOrderID, sku, token, 1, "4", actionCallback);
    }

    public void platSucceedDirect(String orderId, String pPlatOrderID, String sku, String token, String receiptId, final PayCallbacks.ActionCallback actionCallback) {
        DebugLog.log(TAG, "platSucceedDirect---orderID:" + orderId + ",platOrderID:" + pPlatOrderID + ",sku:" + sku + ",token:" + token + ",receiptId:" + receiptId, 0);
        platSucceed(orderId, pPlatOrderID, sku, token, 1, "4", receiptId, actionCallback);
    }

    public void queryOrdersServerStatus(String orderIds, final ResultCallback<List<Map<String, String>>> callback) {
        AnalyticsHelper2.logDev("queryOrdersServerStatus---orderIDs:" + orderIds);
        // An empty id string answers at once with an empty list and no request is sent.
        if (TextUtils.isEmpty(orderIds)) {
            callback.result(new ArrayList<Map<String, String>>());
            return;
        }

        NetCallback netCallback = new NetCallback<PayQryStatusOut>() {

            @Override
            public void onSuccess(PayQryStatusOut out) {
                DebugLog.log(TAG, "queryOrdersServerStatus---onSuccess", 0);
                List<Map<String, String>> unFinishOrderList = new ArrayList<>();
                List<PayQryStatus> payQryStatusList = out.getResult();
                if (payQryStatusList.size() > 0) {
                    for (PayQryStatus payQryStatus :
                            payQryStatusList) {

                        // A client pay status of "1" forces platStatus to "1". For example, plat
                        // "0" with clientPay "1" is kept, while plat "0" with clientPay "0" is
                        // dropped below.
                        if ("1".equals(payQryStatus.getClientPayStatus())) {
                            payQryStatus.setPlatStatus("1");
                        }

                        if (!payQryStatus.getPlatStatus().equals("1")) {
                            continue;
                        }

                        Map<String, String> map = new HashMap<>();
                        map.put("orderNo", payQryStatus.getOrderNo());
                        map.put("prodId", payQryStatus.getProdId());
                        map.put("platStatus", payQryStatus.getPlatStatus());
                        map.put("clientStatus", payQryStatus.getClientStatus());
                        map.put("quantity", payQryStatus.getProdNum() + "");
                        map.put("platOrderNo", payQryStatus.getPlatOrderNo());

                        if (!TextUtils.isEmpty(payQryStatus.getOrderNo())) { //新增字段
                            ArrayList<PayData> payDataArray = (ArrayList<PayData>) PendingOrderQuery.getInstance().queryOrders(AppHelper.getApplication(), payQryStatus.getOrderNo());
                            if (payDataArray.size() > 0) {
                                PayData data = payDataArray.get(0);
                                // An order whose local row has status 1 is left out completely; an
                                // order with no local row keeps only the server fields.
                                if (data == null || data.status == 1) {
                                    continue;
                                }
                                DebugLog.log(TAG, "游戏获取未完成订单 unity++ 新增字段 " + data.orderSign, 0);
                                map.put("orderSign", data.orderSign);
                                // The local platform order number replaces the server's only when
                                // it is non-empty.
                                if (!TextUtils.isEmpty(data.pltOrderNum)) {
                                    map.put("platOrderNo", data.pltOrderNum);
                                }

                                map.put("productId", data.productId);
                                map.put("productPrice", PriceFormatter.format(data.productPrice));
                                map.put("platCreateTime", data.createTime);
                            }
                        }
                        unFinishOrderList.add(map);
                    }
                }
                callback.result(unFinishOrderList);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                DebugLog.log(TAG, "queryOrdersServerStatus---onFailed---code:" + code + ",errorMsg:" + errorMsg, 0);
                // A failed request also gives an empty list, which callers treat the same as "no
                // unfinished orders".
                callback.result(new ArrayList<Map<String, String>>());
            }
        };

        DebugLog.log(TAG, "COMPayUtil---qryPayStatus", 0);
        PayQryStatusIn in = new PayQryStatusIn();
        if ((AppType.SDK).equals(StoreConfig.appType.name)) {
            in.setDbtId(EventTracker.getDbtId(AppHelper.getApplication()));
        } else {
            in.setDbtId(AppHelper.getDeviceId());
        }
        in.setAppId(AppHelper.getGameId());
        in.setOrderNos(orderIds);
        PayNetwork.request(in, PayUtil.getBaseUrl(), "/PayServer/pay/qryOrderStatus.do", new QryStatusTypeToken().getType(), netCallback);
    }

    /**
     * 是否从服务器，获取失败订单
     *
     * @return boolean
     */
    public boolean queryUnFinishOrderFromServer() {
        DebugLog.log(TAG, "queryUnFinishOrderFromServer", 0);
        // The base class returns true whatever the state; the static wrapper only logs and returns
        // this value.
        return true;
    }

    public String restoreProduct(String pProductID) {
        DebugLog.log(TAG, "restoreProduct---productID:" + pProductID, 0);
        return "";
    }

    /**
     * 设置充值上下文
     *
     * @param mContext 上下文
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 根据服务器返回的状态更新本地订单，1为成功，2为失败
     */
    public void setOrderStatusFromServer(String pOrderID, int pStatus, int quantity) {
        AnalyticsHelper2.logDev("setOrderStatusFromServer---orderID:" + pOrderID + ",status:" + pStatus + ",quantity:" + quantity);
        PaySqliteHelper.PayStatus payStatus = PaySqliteHelper.PayStatus.PAYFAIL;
        // A status of 1 writes PAYSUCCESS with the given quantity and empty platform id and
        // receipt, 2 writes PAYFAIL, and any other value changes nothing.
        if (pStatus == 1) {
            payStatus = PaySqliteHelper.PayStatus.PAYSUCCESS;
            PendingOrderQuery.getInstance().updateOrder(mContext, pOrderID, payStatus, "服务器回调支付成功", "", quantity, "");
        } else if (pStatus == 2) {
            PendingOrderQuery.getInstance().updateStatus(mContext, pOrderID, payStatus, "服务器回调支付失败");
        }
    }

    /**
     * 设置支付状态
     *
     * @param pPayStatus 支付状态
     */
    public void setPayStatus(int pPayStatus) {
        DebugLog.log(TAG, "setPayStatus---mPayStatus:" + pPayStatus, 0);
        // Adds the generic failure text. For example, setPayStatus(ADR_IAP_FAIL) shows
        // pay_error_fail, while ADR_IAP_START only stores the value; AppHelper's context must be
        // non-null either way.
        setPayStatus(pPayStatus, AppHelper.getInstance().context.getString(R.string.pay_error_fail));
    }

    @Deprecated
    public void startCertification(CertificationDelegate certificationDelegate) {
        DebugLog.log(TAG, "startCertification", 0);
        // The default reports a skip with 0 at once, without showing any certification UI.
        if (certificationDelegate != null) {
            certificationDelegate.onSkip(0);
        }
    }

    public void startCertification(CertificationDelegate certificationDelegate, int type) {
        DebugLog.log(TAG, "startCertification---type:" + type, 0);
        if (certificationDelegate != null) {
            certificationDelegate.onSkip(0);
        }
    }

    public void startRestore(final ResultCallback<List<Map<String, String>>> startRestoreCallback) {
        DebugLog.log(TAG, "startRestore", 0);
    }

    public boolean supportExit() {
        return false;
    }

    public void thirdUserLogin(ErrorCallback errorCallback) {
        DebugLog.log(TAG, "thirdUserLogin", 0);
    }

    public void trackGameDaojuResult(final String pOrderID, String pPlatOrderID, String pStatus, String resMsg, String pReceipt) {
        DebugLog.log(TAG, "trackGameDaojuResult---orderID:" + pOrderID + ",pltOrderNum:" + pPlatOrderID + ",status:" + pStatus + ",resMsg:" + resMsg + ",receipt:" + pReceipt, 0);
        // 加入缓存，防止漏单
        addUploadServerCache(pOrderID, "");

        PayStatisticUtil.getInstance().sendPropertyStatistic(pOrderID, pPlatOrderID, pStatus, resMsg);

        NetCallback netCallback = new NetCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean out) {
                // Only a server acknowledgement removes the entry; on failure it stays for the
                // next init to send again.
                removeUploadServerCache(pOrderID, "");
            }

            @Override
            public void onFailed(String code, String errorMsg) {
            }
        };

        DebugLog.log(TAG, "COMPayUtil---upSendStatus", 0);
        // The request is built here and then posted as a SendResultTask on the UI thread of
        // AppHelper's context, which must be an Activity; the finish date is epoch milliseconds as
        // a string.
        PaySendResultIn in = new PaySendResultIn();
        if ((AppType.SDK).equals(StoreConfig.appType.name)) {
            in.setDbtId(EventTracker.getDbtId(AppHelper.getApplication()));
        } else {
            in.setDbtId(AppHelper.getDeviceId());
        }
        in.setAppId(AppHelper.getGameId());
        in.setOrderNo(pOrderID);
        in.setStatus(pStatus);
        in.setPlatOrderNo(pPlatOrderID);
        in.setFinishDate("" + System.currentTimeMillis());
        in.setResMsg(resMsg);
        in.setReceipt(pReceipt);

        ((Activity) AppHelper.getInstance().context).runOnUiThread(new SendResultTask(in, netCallback));
    }

    /**
     * 跟踪发送上报服务器
     */
    public void trackPayResultToServer(final String orderId) {
        DebugLog.log(TAG, "trackPayResultToServer---orderID:" + orderId, 0);
        // The row is read asynchronously. When it exists, version "1.0" passes its status to the
        // game's callback and other versions send it to the server; a missing row sends nothing
        // and caches nothing.
        PaySqliteHelper.getInstance(mContext).queryByOrderNumAsync(orderId, new PaySqliteHelper.QueryCallback() {
            @Override
            public void onQuerySuccess(List<PayData> dataList) {
                if (dataList.size() > 0) {
                    PayData payData = dataList.get(0);
                    if ("1.0".equals(getPayVar())) {
                        if (trackPayResultToServerCallback != null)
                            trackPayResultToServerCallback.trackPayResultToServer(orderId, String.valueOf(payData.status), "", System.currentTimeMillis());
                    } else {
                        trackGameDaojuResult(orderId, payData.pltOrderNum, String.valueOf(payData.status), payData.statusMsg, payData.receiptId);
                    }
                }
            }
        });
    }

    public void trackPlatPayResultToServer(final String orderId, final String orderType) {
        DebugLog.log(TAG, "trackPlatPayResultToServer---orderID:" + orderId, 0);
        // Reports the row's serverStatus, with a null status message sent as "". Version "1.0"
        // uses the game's callback, and other versions call trackPlatSDKPayResult with the stored
        // price, quantity and receipt.
        PaySqliteHelper.getInstance(mContext).queryByOrderNumAsync(orderId, new PaySqliteHelper.QueryCallback() {
            @Override
            public void onQuerySuccess(List<PayData> dataList) {
                if (dataList.size() > 0) {
                    PayData payData = dataList.get(0);
                    if ("1.0".equals(getPayVar())) {
                        if (trackPlatPayResultToServerCallback != null)
                            trackPlatPayResultToServerCallback.trackPlatPayResultToServer(orderId, String.valueOf(payData.serverStatus), payData.statusMsg == null ? "" : payData.statusMsg,
                                    payData.pltOrderNum, System.currentTimeMillis(), "");
                    } else {
                        trackPlatSDKPayResult(orderId, payData.pltOrderNum, String.valueOf(payData.serverStatus), payData.statusMsg == null ? "" : payData.statusMsg, payData.receiptId, payData.productPrice, getCurrency(), orderType, payData.quantity);
                    }
                }
            }
        });
    }

    public void trackPlatSDKPayResult(String pOrderID, String pPlatOrderID, final String pVerify, final String resMsg, String pReceipt, float productPrice, String currency, final String orderType, int quantity) {
        DebugLog.log(TAG, "trackPlatSDKPayResult---orderID:" + pOrderID + ",pltOrderNum:" + pPlatOrderID + ",status:" + pVerify + ",resMsg:" + resMsg + ",receipt:" + pReceipt + ",amount:" + productPrice + ",currency:" + currency + ",orderType:" + orderType + ",quantity:" + quantity, 0);
        // 加入缓存，防止漏单
        addUploadServerCache(pOrderID, orderType);

        final String orderId = pOrderID;
        NetCallback netCallback = new NetCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean out) {
                // The entry stays cached until this success removes it; a failure leaves it for
                // the replay in init.
                removeUploadServerCache(orderId, orderType);
            }

            @Override
            public void onFailed(String code, String errorMsg) {

            }
        };

        DebugLog.log(TAG, "COMPayUtil---upPayStatus", 0);
        // The request carries the stored price as the amount along with the currency and order
        // type, and is posted as an UpResultTask on the UI thread of AppHelper's context, which
        // must be an Activity.
        PayUpResultIn in = new PayUpResultIn();
        if ((AppType.SDK).equals(StoreConfig.appType.name)) {
            in.setDbtId(EventTracker.getDbtId(AppHelper.getApplication()));
        } else {
            in.setDbtId(AppHelper.getDeviceId());
        }
        in.setOrderNo(pOrderID);
        in.setPayStatus(pVerify);
        in.setPayDate("" + System.currentTimeMillis());
        in.setPlatOrderNo(pPlatOrderID);
        in.setResMsg(resMsg);
        in.setReceipt(pReceipt);
        in.setAmount(productPrice);
        in.setCurrency(currency);
        in.setProdNum(quantity);
        in.setOrderType(orderType);
		((Activity) AppHelper.getInstance().context).runOnUiThread(new UpResultTask(in, netCallback));

    }

    /**
     * 支付成功后请求服务器验单
     *
     * @param pOrderID    订单ID
     * @param pToken      订单验证Token
     * @param pPlatOrderID 平台订单ID
     */
    public void verifyOrder(final String pOrderID,
                            final String pPlatOrderID,
                            final String sku,
                            final String pToken,
                            final int quantity,
                            final String receiptId,
                            final PayCallbacks.OrderStatusListener listener) {
        DebugLog.log(TAG, "verifyOrder---orderID:" + pOrderID + ",platOrderID:" + pPlatOrderID + ",sku:" + sku + ",token:" + pToken + ",receiptId:" + receiptId, 0);

        boolean isSucceed = false;

        // A row already at serverStatus 3 means a verification is in progress: the listener gets
        // onOrderVerifying and nothing else happens, so repeated purchase notices are not verified
        // twice.
        ArrayList<PayData> payDataArray = (ArrayList<PayData>) PendingOrderQuery.getInstance().queryOrders(mContext, pOrderID);
        if (payDataArray.size() > 0) {
            PayData data = payDataArray.get(0);
            if (data != null && data.serverStatus == 3) {
                isSucceed = true;
            }
        }

        if (isSucceed) {
            if (listener != null) {
                listener.onOrderVerifying(pOrderID, pPlatOrderID);
            }
            return;
        }
        DebugLog.log(TAG, "开始验单", 0);
        //更新数据库为验单中
        PendingOrderQuery.getInstance().updateOrder(mContext, pOrderID, PaySqliteHelper.PayStatus.VERIFY, "验单中", pPlatOrderID, quantity, receiptId);
        final int verifyStatus = AnnotationReflector.getAdsConstantInt(VERIFY_STATUS, 0);
        DebugLog.log(TAG, "verifyOrder---verifyStatus:" + verifyStatus, 0);
        // With the constant at 0, success is reported at once with verify "local" and pPlatOrderID
        // as the second argument, and doPlatSucceed then sets the row to PAYSUCCESS.
        if (verifyStatus == 0) { //当前支付模式不支持服务器验单 直接跳过验单步骤
            if (listener != null) {
                DebugLog.log(TAG, "当前支付模式不支持服务器验单 直接跳过验单步骤", 0);
                listener.onOrderSucceed(pOrderID, pPlatOrderID, "local");
            }
            return;
        }

        String channelStr = ChannelManager.getInstance().channelName();
        int orderType = getProductType(sku);
        // The PayCallbacks singleton is created on first use and reused for every later
        // verification.
        if (PayCallbacks.instance == null) {
            synchronized (PayCallbacks.class) {
                PayCallbacks.instance = new PayCallbacks();
            }
        }
        PayCallbacks payCallbacks = PayCallbacks.instance;

        // onOrderVerifyFail resets the row's server status so the order can be verified again;
        // onOrderVerifying is ignored here.
        PayCallbacks.OrderStatusListener orderStatusListener = new PayCallbacks.OrderStatusListener() {
            @Override
            public void onOrderFailed(String orderId, String payStatus, String msg) {
                if (listener != null) {
                    listener.onOrderFailed(orderId, payStatus, msg);
                }
            }

            @Override
            public void onOrderSucceed(String orderId, String payStatus, String verify) {
                if (listener != null) {
                    listener.onOrderSucceed(orderId, payStatus, verify);
                }
            }

            @Override
            public void onOrderVerifyFail(String orderId, String payStatus) {
                PaySqliteHelper.getInstance(PayManagerCom.this.mContext).resetServerStatus(orderId);
                if (listener != null) {
                    listener.onOrderVerifyFail(orderId, payStatus);
                }
            }

            @Override
            public void onOrderVerifying(String orderId, String payStatus) {

            }
        };

        DebugLog.log(TAG, "verifyOrder---channel:" + channelStr + ",orderID:" + pOrderID + ",sku:" + sku + ",orderType:" + orderType + ",token:" + pToken, 0);
        PayErrorListener2 payErrorListener = new PayErrorListener2(payCallbacks, orderStatusListener, pOrderID, pPlatOrderID);

        DebugLog.log(TAG, "COMPayUtil---verifyOrder", 0);
        VerifyOrderIn in = new VerifyOrderIn();
        in.setChnl(channelStr);
        in.setOrderNo(pOrderID);
        in.setPlatOrderNo(pPlatOrderID);
        in.setQuantity(quantity);
        in.setProductId(sku);
        in.setOrderType(orderType);
        in.setCredentials(pToken);
        in.setPkgName(AppHelper.getApplication().getPackageName());
        in.setGroup(DomainConfig.getInstance().getGroup());
        // For this one channel name, a client id and secret are added from the pay constants, with
        // each key name used as its own default. The request is then run as a VerifyOrderTask on
        // the UI thread of AppHelper's context.
        if ("huawei".equals(channelStr)) {
            String clientId = AnnotationReflector.getPayConstantString("HUAWEI_APP_ID", "HUAWEI_APP_ID");
            String clientSecret = AnnotationReflector.getPayConstantString("HUAWEI_APP_SECRET", "HUAWEI_APP_SECRET");
            in.setClientId(clientId);
            in.setClientSecret(clientSecret);
        }
        ((Activity) AppHelper.getInstance().context).runOnUiThread(new VerifyOrderTask(in, payErrorListener));
    }

    /**
     * 静态方法
     *
     * @param pProductID 商品id
     * @param pOrderID   订单号
     */
    public static void buyProductStatic(String pProductID, String pOrderID, TrackPlatPayResultToServerCallback trackPlatPayResultToServerCallback) {
        DebugLog.log(TAG, "buyProductStatic---productID:" + pProductID + ",orderID:" + pOrderID, 0);
        // The callback and context are stored before buyProduct, because the later result report
        // reads both.
        getInstance().trackPlatPayResultToServerCallback = trackPlatPayResultToServerCallback;
        AppUtils.enabled = false;
        getInstance().setContext(AppHelper.getInstance().context);
        getInstance().buyProduct(pProductID, pOrderID);
    }

    /**
     * 充值
     *
     * @param pProductID 商品ID
     * @param pOrderID   订单号
     */
    public void buyProduct(String pProductID, String pOrderID) {
        PayStatisticUtil.getInstance().buyProductStatistic(pProductID, pOrderID);
        // Records the purchase statistic, then sets START, which shows no toast.
        setPayStatus(ADR_IAP_START);
    }

    /**
     * 支付失败，使用默认错误码
     */
    public void payFailed(String pOrderID, String pMsg, String popupMsg, boolean bsend) {
        // Uses PAY_FAIL_DEFAULT as the error code for callers that do not give one.
        payFailed(pOrderID, PAY_FAIL_DEFAULT, pMsg, popupMsg, bsend);
    }

    /**
     * 平台支付成功的回调
     */
    public void platSucceed(String pOrderID, String pPlatOrderID, String sku, String token, final PayCallbacks.ActionCallback actionCallback) {
        DebugLog.log(TAG, "platSucceed---orderID:" + pOrderID + ",platOrderID:" + pPlatOrderID + ",sku:" + sku + ",token:" + token, 0);
        // Fills in quantity 1, which leads to order type "1" and an empty receipt.
        platSucceed(pOrderID, pPlatOrderID, sku, token, 1, actionCallback);
    }

    /**
     * 支付失败信息提示
     *
     * @param pOrderID       订单号
     * @param pErrorCode     错误code
     * @param pMsg           提示信息
     * @param pErrorMsg      错误信息
     * @param isTrackToServer 是否上报服务器
     */
    public void payFailed(String pOrderID, int pErrorCode, String pMsg, String pErrorMsg, boolean isTrackToServer) {
        DebugLog.log(TAG, "payFailed---orderID:" + pOrderID + ",errorCode:" + pErrorCode + ",toastMsg:" + pMsg + ",errorMsg:" + pErrorMsg + ",isTrackToServer:" + isTrackToServer, 0);
        // Hides the dialog first, so the toast and the game callback appear without the progress
        // spinner.
        hidePayProgress(); // hide progress dialog

        // Shows pMsg as a toast when it is non-empty; pErrorMsg is what gets stored and given to
        // the game.
        setPayStatus(PayManagerCom.ADR_IAP_FAIL, pMsg); //设置支付状态

        PayStatisticUtil.getInstance().buyFailedStatistic(mContext, pOrderID, pErrorCode, pErrorMsg); //购买失败统计

        // Order creation and network failures pass an empty order id here.
        PendingOrderQuery.getInstance().updateStatus(mContext, pOrderID, PaySqliteHelper.PayStatus.PAYFAIL, pErrorMsg);

        if (newOrderInfoCallback != null) {
            newOrderInfoCallback.payFailedCallback(pOrderID, pErrorMsg);
        }

        // Verification failure passes true, so the failed row is reported with order type "1";
        // creation and network failures pass false.
        if (isTrackToServer) {
            trackPlatPayResultToServer(pOrderID, "1");//上报购买状态
        }
    }

    /**
     * 支付状态改变时的提示
     *
     * @param pPayStatus 支付状态
     * @param pMsg       提示信息
     */
    public void setPayStatus(int pPayStatus, String pMsg) {
        DebugLog.log(TAG, "setPayStatus---mPayStatus:" + pPayStatus, 0);
        // The toast appears only for FAIL with a non-empty message; every other status is stored
        // silently.
        if (pPayStatus == ADR_IAP_FAIL) {
            if (pMsg != null && pMsg.length() > 0) {
                ToastHelper.getInstance().showToastOnUiThread(mContext, pMsg, true);
            }
        }
        mPayStatus = pPayStatus;
    }

    public void platSucceed(String orderId, String pPlatOrderID, String sku, String token, int quantity, final PayCallbacks.ActionCallback actionCallback) {
        DebugLog.log(TAG, "平台支付成功 platSucceed---orderID:" + orderId + ",platOrderID:" + pPlatOrderID + ",sku:" + sku + ",token:" + token + ",quantity:" + quantity, 0);
        // Fills in order type "1".
        platSucceed(orderId, pPlatOrderID, sku, token, quantity, "1", actionCallback);
    }

    public void platSucceed(String orderId, String pPlatOrderID, String sku, String token, int quantity, String orderType, final PayCallbacks.ActionCallback actionCallback) {
        DebugLog.log(TAG, "platSucceed---orderID:" + orderId + ",platOrderID:" + pPlatOrderID + ",sku:" + sku + ",token:" + token + ",quantity:" + quantity + ",orderType:" + orderType, 0);
        // Fills in an empty receipt id.
        platSucceed(orderId, pPlatOrderID, sku, token, quantity, orderType, "", actionCallback);
    }

    /**
     * 平台支付成功的回调，验单后处理
     */
    public void platSucceed(String orderId, String pPlatOrderID, String sku, String token, final int quantity, final String orderType, final String receiptId, final PayCallbacks.ActionCallback actionCallback) {
        DebugLog.log(TAG, "platSucceed---orderID:" + orderId + ",platOrderID:" + pPlatOrderID + ",sku:" + sku + ",token:" + token + ",quantity:" + quantity + ",orderType:" + orderType + ",receiptId:" + receiptId, 0);
        // Only onOrderFailed and onOrderSucceed act: verify-fail and verifying only log, so in
        // those cases the progress dialog stays until its 60-second timeout.
        verifyOrder(orderId, pPlatOrderID, sku, token, quantity, receiptId, new PayCallbacks.OrderStatusListener() {
            @Override
            public void onOrderFailed(String orderId, String payStatus, String msg) {
                DebugLog.log(TAG, "支付失败：验单失败  platSucceed---onOrderFailed---failOrderId:" + orderId + ",code:" + payStatus + ",errorMsg:" + msg, 0);
                // A failed verification is reported with VERIFY_FAIL, the generic payment-failed
                // toast, and a server report of the failure.
                payFailed(orderId, PayManagerCom.PAY_FAIL_VERIFY_FAIL, AppHelper.getApplication().getString(R.string.base_pay_payment_failed),
                        "verify order failed,code:" + payStatus + ",msg:" + msg, true);
            }

            @Override
            public void onOrderSucceed(String orderId, String payStatus, String verify) {
                DebugLog.log(TAG, "验单成功 platSucceed---onOrderSucceed---succeedOrderId:" + orderId + ",succeedPlatOrderId:" + payStatus + ",verify:" + verify, 0);
                if (actionCallback != null) {
                    // The platform's action callback runs before doPlatSucceed updates the row and
                    // notifies the game.
                    actionCallback.onComplete();
                }
                doPlatSucceed(orderId, payStatus, verify, orderType, quantity, receiptId);
            }

            @Override
            public void onOrderVerifyFail(String orderId, String payStatus) {
                DebugLog.log(TAG, "platSucceed---onOrderVerifyFail---orderId:" + orderId + ",platOrderID:" + payStatus, 0);
            }

            @Override
            public void onOrderVerifying(String orderId, String payStatus) {
                DebugLog.log(TAG, "platSucceed---onOrderVerifying---verifyOrderId:" + orderId + ",verifyPlatOrderID:" + payStatus, 0);
            }
        });
    }

    /**
     * Holding the manager through a WeakReference means a queued 60-second message does not keep
     * the manager alive.
     */
    public static class ProgressHandler extends Handler {
        private WeakReference<PayManagerCom> weakReference;

        public ProgressHandler(PayManagerCom payManager) {
            weakReference = new WeakReference<>(payManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 2748: 关闭支付进度条
            if (msg.what == 2748) {
                // If the manager has been collected, the timeout message does nothing.
                PayManagerCom payManagerCom = weakReference.get();
                if (payManagerCom != null) {
                    payManagerCom.hidePayProgress();
                }
            }
        }
    }
}
