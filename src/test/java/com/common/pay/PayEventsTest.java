package com.common.pay;

import com.common.ad.PayManager;
import com.common.game.GameActHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay events that a failed and a paid purchase send to the statistics server. One test alone in
 * its class: the statistics pipeline runs on threads of the first app of the test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class PayEventsTest {

    @Before
    public void startApp() throws Exception {
        PayTestSupport.start();
    }

    @Test
    public void failedAndPaidPurchasesSendTheirPayEvents() throws Exception {
        // the store answers unpaid
        GameActHelper.newOrderInfoByGameStatic("coins_100", "");
        String failedOrder = (String) PayTestSupport.awaitHook("onPayResult").args.get(0);
        PayTestSupport.awaitStat("pay_click", "sku", "coins_100");
        PayTestSupport.awaitStat("in_app_purchase", "action", "create_order", "sku", "coins_100");
        PayTestSupport.awaitStat("in_app_purchase", "action", "platform_buy", "sku", "coins_100", "dbt_orderId", failedOrder);
        PayTestSupport.awaitStat("in_app_purchase", "action", "complete", "result", "failed", "dbt_orderId", failedOrder,
                "error_code", PayManagerCom.PAY_FAIL_DEFAULT);
        PayTestSupport.awaitStat("pay_fail", "sku", "coins_100");

        // the store answers paid; the game delivers the goods
        PayBuyTest.setBillingClient(new PayBuyTest.PaidBillingClient(PayManager.getInstance(), null));
        // a second order within 900 ms of the last one is refused
        Thread.sleep(1000);
        GameActHelper.newOrderInfoByGameStatic("gems_5", "");
        String paidOrder = (String) PayTestSupport.awaitHook("onRecordResult").args.get(0);
        PayTestSupport.awaitStat("in_app_purchase", "action", "complete", "result", "succeed", "dbt_orderId", paidOrder,
                "verify", "server", "plat_orderID", "GPA.3301-gems_5", "sku", "gems_5", "quantity", 1);
        PayTestSupport.awaitStat("pay_success", "sku", "gems_5", "quantity", 1);
        GameActHelper.buySuccessCallBackFormUserStatic(paidOrder);
        PayTestSupport.awaitStat("in_app_purchase", "action", "send_property", "dbt_orderId", paidOrder, "status", "1");
    }
}
