/*
 * Tests buying from the game, end to end. Each test starts the app through PayTestSupport, then
 * calls newOrderInfoByGameStatic, which creates an order, reports its number on the "onInstall"
 * hook and launches billing. Unless PaidBillingClient has been put into PayManager's private
 * billingClient field, the store answers with billing code 3. Outcomes are checked in three
 * places: the hooks recorded by GameEventRecorder, the local PayInfo row (status, serverStatus)
 * and the order map on the local pay server. Fields the server updates after the result upload are
 * awaited rather than asserted directly.
 */
package com.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.common.ad.PayManager;
import com.common.ad.PayManagerTemplate;
import com.common.game.GameActHelper;

import org.cocos2dx.lib.GameEventRecorder;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import app.ads.PrefsHelper;
import app.core.AppHelper;
import localserver.PayService;

/**
 * Buying a product from the game: order on the local pay server, the billing stand-in, the
 * server's verification, delivery and its confirmation, results to the game through GameCallback,
 * and the pay status; and the gates in front of a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBuyTest {

    /** The store answering paid, for the tests only: it reports a purchase of the given product. */
    static class PaidBillingClient extends BillingClient {
        /**
         * In these tests the listener is PayManager itself, so the purchase is reported straight
         * into the pay flow.
         */
        private final PurchasesUpdatedListener listener;
        /**
         * Null reports the product that was asked for; any other id makes the reported purchase
         * differ from the order.
         */
        String paidSku;

        PaidBillingClient(PurchasesUpdatedListener listener, String paidSku) {
            super(listener);
            this.listener = listener;
            this.paidSku = paidSku;
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            BillingResult ok = new BillingResult(BillingResponseCode.OK, "");
            try {
                // The order id is built from the requested product, e.g. gems_5 gives
                // "GPA.3301-gems_5", which the paid test expects back as pltOrderNum; nanoTime
                // makes each purchase token differ.
                String json = new JSONObject().put("orderId", "GPA.3301-" + params.getSku())
                        .put("productId", paidSku == null ? params.getSku() : paidSku)
                        .put("purchaseToken", "token-" + System.nanoTime()).put("quantity", 1).toString();
                listener.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(json, "sig")));
            } catch (JSONException e) {
                // Building this JSON is not expected to fail; an AssertionError fails the test at
                // once.
                throw new AssertionError(e);
            }
            return ok;
        }
    }

    @Before
    public void startApp() throws Exception {
        PayTestSupport.start();
    }

    static void setBillingClient(BillingClient client) throws Exception {
        // The field is private, so reflection replaces the client on the PayManager singleton for
        // the rest of the test.
        Field field = PayManager.class.getDeclaredField("billingClient");
        field.setAccessible(true);
        field.set(PayManager.getInstance(), client);
    }

    static PayData row(String orderNo) {
        // Takes the first row for the order; get(0) throws if the order was never stored.
        return PaySqliteHelper.getInstance(null).queryByOrderNum(orderNo).get(0);
    }

    static Map<String, Object> serverOrder(String orderNo) {
        Map<String, Object> order = PayService.order(orderNo);
        assertNotNull(order);
        return order;
    }

    /** Buys on the paid test store and waits until the game has the verified order. */
    static String buyPaid(String sku) throws Exception {
        setBillingClient(new PaidBillingClient(PayManager.getInstance(), null));
        GameActHelper.newOrderInfoByGameStatic(sku, "");
        // The first argument of "onRecordResult" is the order number, sent once the server has
        // verified the purchase.
        return (String) PayTestSupport.awaitHook("onRecordResult").args.get(0);
    }

    @Test
    public void unpaidPurchaseFailsOrderAndTellsGame() {
        GameActHelper.newOrderInfoByGameStatic("coins_100", "level3");
        GameEventRecorder.Event failed = PayTestSupport.awaitHook("onPayResult");
        // The order number comes from "onInstall", which reports the created order before billing
        // starts.
        String orderNo = (String) PayTestSupport.lastHook("onInstall").args.get(0);
        assertFalse(orderNo.isEmpty());
        assertEquals(orderNo, failed.args.get(0));
        // Billing code 3 is the answer of the unreplaced client.
        assertTrue(String.valueOf(failed.args.get(1)).startsWith("billing code:3"));
        assertEquals(PayManagerCom.ADR_IAP_FAIL, GameActHelper.getPayStatusStatic());
        assertEquals(AppHelper.getApplication().getString(com.common.common.R.string.base_pay_payment_failed), ShadowToast.getTextOfLatestToast());
        PayData row = row(orderNo);
        // After a store failure both the status and the serverStatus are 2; the server learns of
        // it from an asynchronous upload, hence the await.
        assertEquals(2, row.status);
        assertEquals(2, row.serverStatus);
        PayTestSupport.await(() -> "2".equals(serverOrder(orderNo).get("clientPayStatus")));
    }

    @Test
    public void paidPurchaseIsVerifiedDeliveredAndConfirmed() throws Exception {
        String orderNo = buyPaid("gems_5");
        JSONObject json = new JSONObject((String) PayTestSupport.lastHook("onRecordResult").args.get(1));
        assertEquals("gems_5", json.getString("productId"));
        assertEquals("GPA.3301-gems_5", json.getString("pltOrderNum"));
        // Verified but not yet delivered: status stays 0 while serverStatus is 1.
        assertEquals(0, row(orderNo).status);
        assertEquals(1, row(orderNo).serverStatus);
        assertEquals(PayManagerCom.ADR_IAP_SUCCESS, GameActHelper.getPayStatusStatic());
        assertEquals("1", serverOrder(orderNo).get("platStatus"));
        PayTestSupport.await(() -> "1".equals(serverOrder(orderNo).get("clientPayStatus")));

        // The game confirms delivery; the row's status then becomes 1 and the order leaves the
        // upload cache.
        GameActHelper.buySuccessCallBackFormUserStatic(orderNo);
        PayTestSupport.await(() -> "1".equals(serverOrder(orderNo).get("clientStatus")));
        assertEquals(1, row(orderNo).status);
        assertEquals(1, row(orderNo).serverStatus);
        PayTestSupport.await(() -> !PrefsHelper.getInstance().getString2("pay_upload_server_cache", "").contains(orderNo));
    }

    @Test
    public void purchaseOfAnotherProductFailsServerVerification() throws Exception {
        // The store reports coins_100 while the game asked for gems_5, so the server rejects the
        // order with code 2002 and the game never gets "onRecordResult".
        setBillingClient(new PaidBillingClient(PayManager.getInstance(), "coins_100"));
        GameActHelper.newOrderInfoByGameStatic("gems_5", "");
        GameEventRecorder.Event failed = PayTestSupport.awaitHook("onPayResult");
        String orderNo = (String) failed.args.get(0);
        assertTrue(String.valueOf(failed.args.get(1)).startsWith("verify order failed,code:2002"));
        assertEquals(2, row(orderNo).serverStatus);
        assertEquals("0", serverOrder(orderNo).get("platStatus"));
        assertEquals(null, PayTestSupport.lastHook("onRecordResult"));
        PayTestSupport.await(() -> "2".equals(serverOrder(orderNo).get("clientPayStatus")));
    }

    @Test
    public void blacklistedDeviceGetsNoOrder() {
        // With the device blacklisted no order is created: "onInstall" carries "", and no failed
        // order IDs are listed.
        PayService.blacklist(AppHelper.getDeviceId());
        GameActHelper.newOrderInfoByGameStatic("coins_100", "");
        PayTestSupport.await(() -> PayTestSupport.secondArgs("onPayResult").contains("user in blacklist"));
        assertEquals("", PayTestSupport.lastHook("onInstall").args.get(0));
        assertEquals("", GameActHelper.getAllFailedOrderIDStatic());
    }

    @Test
    public void noNetworkFailsBeforeAnyOrder() {
        PayTestSupport.setNetwork(false);
        GameActHelper.newOrderInfoByGameStatic("coins_100", "");
        // Without network, the failure comes with an empty order number and the network-error
        // string.
        GameEventRecorder.Event failed = PayTestSupport.awaitHook("onPayResult");
        assertEquals("", failed.args.get(0));
        assertEquals(AppHelper.getApplication().getString(com.common.common.R.string.base_pay_network_error), failed.args.get(1));
    }

    @Test
    public void secondOrderWithin900msIsRefused() {
        GameActHelper.newOrderInfoByGameStatic("coins_100", "");
        // The second call comes straight after the first, so its refusal is the first
        // "onPayResult" recorded, ahead of the first order's store failure.
        GameActHelper.newOrderInfoByGameStatic("coins_100", "");
        GameEventRecorder.Event refused = PayTestSupport.awaitHook("onPayResult");
        assertEquals("create order failed", refused.args.get(1));
        // the first order goes on to the store
        PayTestSupport.await(() -> String.valueOf(PayTestSupport.secondArgs("onPayResult")).contains("billing code:3"));
    }

    @Test
    public void payCapabilitiesFollowSettingsAndPayIsLimitedUntilCertified() {
        // With default settings, pay and message pay are off, prices over 30 are shown, and pay
        // stays limited until "DBT_CertificationInfo" is set to 2.
        assertFalse(GameActHelper.isSupportPayStatic());
        assertFalse(GameActHelper.supportMsgPayStatic());
        assertTrue(GameActHelper.isShowBuyPriceMoreThen30Static());
        assertTrue(PayManagerTemplate.getInstance().isLimitPay());
        PrefsHelper.getInstance().setInt("DBT_CertificationInfo", 2);
        assertFalse(PayManagerTemplate.getInstance().isLimitPay());
    }
}
