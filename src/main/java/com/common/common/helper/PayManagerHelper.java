/*
 * Gives callers one object to reach the pay module through, and adds no logic of its own: each pay
 * method passes its arguments straight on and hands back the callee's result unchanged. Most
 * purchase, order and product calls use PayManagerCom's static methods, while the lifecycle, init,
 * certification, store and game-center calls go through PayManagerCom.getInstance(). The helper
 * keeps no state besides its own singleton reference, so call order and threading rules are
 * whatever the callees require.
 */
package com.common.common.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.common.pay.NetCallback;
import com.common.pay.NetResultBean;
import com.common.pay.PayManagerCom;
import com.common.pay.PayStatisticUtil;
import com.common.pay.PayUtil;
import com.common.route.pay.callback.CertificationDelegate;
import com.common.route.pay.callback.GetFailedOrdersByPlatCallback;
import com.common.route.pay.callback.GetFixOrdersByPlatCallback;
import com.common.route.pay.callback.GetRefundProductCallback;
import com.common.route.pay.callback.NewOrderInfoCallback;
import com.common.route.pay.callback.StartRestoreStaticCallback;
import com.common.route.pay.callback.SubscriptionResultCallback;
import com.common.route.pay.callback.TrackPayResultToServerCallback;
import com.common.route.pay.callback.TrackPlatPayResultToServerCallback;

import app.callback2.ErrorCallback;

/**
 * Facade of the pay module for the game bridge, the activities and the ads rules. Every call goes
 * to PayManagerCom (its instance is the app's PayManager when one is present), to
 * PayStatisticUtil for the remove-ads events and to PayUtil for the test device report.
 */
public class PayManagerHelper {

    /**
     * volatile makes the reference written inside the synchronized block visible to other threads
     * only once construction has finished, which the unlocked first check in getInstance depends
     * on.
     */
    private static volatile PayManagerHelper mInstance;

    /**
     * Double-checked locking: the outer null test skips the lock on every call after the first,
     * and the inner test stops two threads that both saw null from each building an instance.
     */
    public static PayManagerHelper getInstance() {
        if (mInstance == null) {
            synchronized (PayManagerHelper.class) {
                if (mInstance == null) {
                    mInstance = new PayManagerHelper();
                }
            }
        }
        return mInstance;
    }

    public void buyProductEventStatic(String sku, String channel) {
        PayManagerCom.buyProductEventStatic(sku, channel);
    }

    /**
     * Returns whatever string PayManagerCom produces for the product; this helper neither checks
     * nor converts it, while the three-argument overload below reports through its callback and
     * returns nothing.
     */
    public String buyProductStatic(String productId) {
        return PayManagerCom.buyProductStatic(productId);
    }

    /**
     * Takes an order id chosen by the caller and answers through
     * TrackPlatPayResultToServerCallback rather than a return value.
     */
    public void buyProductStatic(String productId, String orderId, TrackPlatPayResultToServerCallback callback) {
        PayManagerCom.buyProductStatic(productId, orderId, callback);
    }

    public void buySuccessCallBackFormUserStatic(String orderId, TrackPayResultToServerCallback callback) {
        PayManagerCom.buySuccessCallBackFormUserStatic(orderId, callback);
    }

    public void fixOrderResultByPlatStatic(String orderNo, String orderStats, String msg) {
        PayManagerCom.fixOrderResultByPlatStatic(orderNo, orderStats, msg);
    }

    public void gameCenterStatic() {
        PayManagerCom.gameCenterStatic();
    }

    public String getAllFailedOrderIDStatic() {
        return PayManagerCom.getAllFailedOrderIDStatic();
    }

    public String getAllUnFinishOrderIDStatic() {
        return PayManagerCom.getAllUnFinishOrderIDStatic();
    }

    public void getFailedOrdersByPlatStatic(GetFailedOrdersByPlatCallback callback) {
        PayManagerCom.getFailedOrdersByPlatStatic(callback);
    }

    public void getFixOrdersByPlatStatic(GetFixOrdersByPlatCallback callback) {
        PayManagerCom.getFixOrdersByPlatStatic(callback);
    }

    public int getPayStatusStatic() {
        return PayManagerCom.getPayStatusStatic();
    }

    public String getPayVarStatic() {
        return PayManagerCom.getPayVarStatic();
    }

    public String getPlatKeyStatic() {
        return PayManagerCom.getPlatKeyStatic();
    }

    public String getProductInfoStatic(String sku) {
        return PayManagerCom.getProductInfoStatic(sku);
    }

    public String getProductNameStatic(String productId) {
        return PayManagerCom.getProductNameStatic(productId);
    }

    public int getServerStatusStatic(String orderId) {
        return PayManagerCom.getServerStatusStatic(orderId);
    }

    public void getSubscriptionResultStatic(String productId, String productKey, SubscriptionResultCallback callback) {
        PayManagerCom.getSubscriptionResultStatic(productId, productKey, callback);
    }

    public boolean hasUnFinishOrderStatic(String productId) {
        return PayManagerCom.hasUnFinishOrderStatic(productId);
    }

    public boolean isShowBuyPriceMoreThen30Static() {
        return PayManagerCom.isShowBuyPriceMoreThen30Static();
    }

    public boolean isSupportPayStatic() {
        return PayManagerCom.isSupportPayStatic();
    }

    public void jumpGameRecommendStatic() {
        PayManagerCom.jumpGameRecommendStatic();
    }

    public void loadProductInfoStatic(String skus) {
        PayManagerCom.loadProductInfoStatic(skus);
    }

    public void newOrderInfoByGameStatic(String productId, String extInfo, NewOrderInfoCallback callback) {
        PayManagerCom.newOrderInfoByGameStatic(productId, extInfo, callback);
    }

    public void newOrderInfoByStrongNetGameStatic(String productId, String extInfo, NewOrderInfoCallback callback) {
        PayManagerCom.newOrderInfoByStrongNetGameStatic(productId, extInfo, callback);
    }

    public void payClickEventStatic(String sku) {
        PayManagerCom.payClickEventStatic(sku);
    }

    public void payFailEventStatic(String sku) {
        PayManagerCom.payFailEventStatic(sku);
    }

    public void payShowEventStatic(String sku) {
        PayManagerCom.payShowEventStatic(sku);
    }

    public boolean queryUnFinishOrderFromServerStatic() {
        return PayManagerCom.queryUnFinishOrderFromServerStatic();
    }

    public void refundProductFinishStatic(String orderNo) {
        PayManagerCom.refundProductFinishStatic(orderNo);
    }

    public String restoreProductStatic(String productId) {
        return PayManagerCom.restoreProductStatic(productId);
    }

    /**
     * status and msg go on together as given; nothing here checks the status code, so its accepted
     * values are whatever PayManagerCom accepts.
     */
    public void setPayStatusStatic(int status, String msg) {
        PayManagerCom.setPayStatusStatic(status, msg);
    }

    public void startRestoreStatic(StartRestoreStaticCallback callback) {
        PayManagerCom.startRestoreStatic(callback);
    }

    public boolean supportMsgPayStatic() {
        return PayManagerCom.supportMsgPayStatic();
    }

    /**
     * From here to thirdUserLogin each call fetches PayManagerCom.getInstance() anew instead of
     * caching it, so the instance returned at the moment of the call is the one used.
     */
    public boolean canJumpStoreComment() {
        return PayManagerCom.getInstance().canJumpStoreComment();
    }

    public void dispatchTouchEvent(MotionEvent event) {
        PayManagerCom.getInstance().dispatchTouchEvent(event);
    }

    public void exit(Context context) {
        PayManagerCom.getInstance().exit(context);
    }

    public void init(Context context) {
        PayManagerCom.getInstance().init(context);
    }

    public void initAfterPrivacy(Context context) {
        PayManagerCom.getInstance().initAfterPrivacy(context);
    }

    public void initInApplication(Application application) {
        PayManagerCom.getInstance().initInApplication(application);
    }

    public void initInGameFirstSceneLoadEnd(Context context) {
        PayManagerCom.getInstance().initInGameFirstSceneLoadEnd(context);
    }

    public void initInStartAct(Context context) {
        PayManagerCom.getInstance().initInStartAct(context);
    }

    public boolean isLimitPay() {
        return PayManagerCom.getInstance().isLimitPay();
    }

    public void jumpGameCenter() {
        PayManagerCom.getInstance().jumpGameCenter();
    }

    public void jumpLeisureSubject() {
        PayManagerCom.getInstance().jumpLeisureSubject();
    }

    public void jumpStoreComment() {
        PayManagerCom.getInstance().jumpStoreComment();
    }

    public boolean launcherByGameCenter() {
        return PayManagerCom.getInstance().launcherByGameCenter();
    }

    public void launcherOnCreate(Intent intent) {
        PayManagerCom.getInstance().launcherOnCreate(intent);
    }

    /**
     * Despite its Static suffix this one goes through the PayManagerCom instance rather than a
     * static method, unlike the other Static-named calls above.
     */
    public void manageSubscriptionStatic(String sku) {
        PayManagerCom.getInstance().manageSubscriptionStatic(sku);
    }

    /**
     * def is passed on untouched; how it serves as a default is decided inside PayManagerCom.
     */
    public boolean needCertification(boolean def) {
        return PayManagerCom.getInstance().needCertification(def);
    }

    /**
     * The activity callbacks from here down to onStop only relay what the activity reports and
     * touch none of this helper's state.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PayManagerCom.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        PayManagerCom.getInstance().onDestroy();
    }

    public void onPause() {
        PayManagerCom.getInstance().onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PayManagerCom.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        PayManagerCom.getInstance().onResume();
    }

    public void onStart() {
        PayManagerCom.getInstance().onStart();
    }

    public void onStop() {
        PayManagerCom.getInstance().onStop();
    }

    public void startCertification(CertificationDelegate delegate) {
        PayManagerCom.getInstance().startCertification(delegate);
    }

    public void startCertification(CertificationDelegate delegate, int type) {
        PayManagerCom.getInstance().startCertification(delegate, type);
    }

    public boolean supportExit() {
        return PayManagerCom.getInstance().supportExit();
    }

    /**
     * Any failure comes back only through ErrorCallback; nothing is returned.
     */
    public void thirdUserLogin(ErrorCallback callback) {
        PayManagerCom.getInstance().thirdUserLogin(callback);
    }

    /** Same as isNeedRestoreStatic (the callers' spelling). */
    public boolean isNeedResotreStatic() {
        return PayManagerCom.isNeedRestoreStatic();
    }

    /**
     * The public name spells "from" in lower case but calls
     * PayManagerCom.queryOrderFromServerStatic, so callers must use this spelling; status is
     * passed on as given.
     */
    public void queryOrderfromServerStatic(String orderId, int status) {
        PayManagerCom.queryOrderFromServerStatic(orderId, status);
    }

    /**
     * Exposed without the ByPlatStatic suffix; it maps to
     * PayManagerCom.getRefundProductByPlatStatic and answers only through the callback.
     */
    public void getRefundProduct(GetRefundProductCallback callback) {
        PayManagerCom.getRefundProductByPlatStatic(callback);
    }

    /**
     * The four remove and restore ads methods go to PayStatisticUtil, not PayManagerCom, and
     * return nothing, so a caller gets no result back from them.
     */
    public void onRemoveAdsStatic() {
        PayStatisticUtil.onRemoveAdsStatic();
    }

    public void onRemoveVideoAdsStatic() {
        PayStatisticUtil.onRemoveVideoAdsStatic();
    }

    public void onRestoreAdsStatic() {
        PayStatisticUtil.onRestoreAdsStatic();
    }

    public void onRestoreVideoAdsStatic() {
        PayStatisticUtil.onRestoreVideoAdsStatic();
    }

    /**
     * The only call routed to PayUtil; NetResultBean here is the com.common.pay type, not the
     * announcement package's class of the same name, and the outcome arrives only through the
     * callback.
     */
    public void reportTestDevice(NetCallback<NetResultBean> callback) {
        PayUtil.reportTestDevice(callback);
    }
}
