package com.common.ad;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.common.common.R;
import com.common.pay.PayManagerCom;

import java.util.List;

import app.core.AppHelper;

/**
 * The app's pay manager: one instance for the process, which PayManagerCom.getInstance looks up,
 * so the context, callbacks and order state set on it are kept between calls. It is the platform
 * subclass: buyProduct opens the billing flow for the order the pay server created, a purchase
 * goes on to verification (platSucceed) and any other billing answer fails the order (payFailed).
 */
public class PayManager extends PayManagerCom implements PurchasesUpdatedListener {
    private static volatile PayManager instance;

    private BillingClient billingClient;

    /** The order whose billing flow is open. */
    private String billingOrderId;

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void buyProduct(String pProductID, String pOrderID) {
        super.buyProduct(pProductID, pOrderID);
        billingOrderId = pOrderID;
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(AppHelper.getApplication()).setListener(this).build();
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(pProductID).build();
        BillingResult result = billingClient.launchBillingFlow((Activity) mContext, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            billingFailed(pOrderID, result);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        String orderId = billingOrderId;
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null || purchases.isEmpty()) {
            billingFailed(orderId, billingResult);
            return;
        }
        for (Purchase purchase : purchases) {
            platSucceed(orderId, purchase.getOrderId(), purchase.getProducts().get(0), purchase.getPurchaseToken(), purchase.getQuantity(), null);
        }
    }

    private void billingFailed(String orderId, BillingResult result) {
        int errorCode = result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED ? PAY_FAIL_USER_CANCEL : PAY_FAIL_DEFAULT;
        payFailed(orderId, errorCode, AppHelper.getApplication().getString(R.string.base_pay_payment_failed),
                "billing code:" + result.getResponseCode() + ",msg:" + result.getDebugMessage(), true);
    }
}
