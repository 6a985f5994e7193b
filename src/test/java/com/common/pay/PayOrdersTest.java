package com.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;

import org.cocos2dx.lib.GameEventRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.ads.PrefsHelper;
import localserver.PayService;

/**
 * A paid order that the game has not delivered: recovered at the next start (its row, and its
 * result upload that the server did not take), and what the game's order queries give for it
 * (unfinished, failed by the server, fix orders, refunds).
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrdersTest {

    @Before
    public void startApp() throws Exception {
        PayTestSupport.start();
    }

    @Test
    public void orderLeftVerifyingIsRecoveredFromServerAtStart() throws Exception {
        String orderNo = PayBuyTest.buyPaid("gems_5");
        // the app died while the order was being verified
        PaySqliteHelper.getInstance(null).getWritableDatabase()
                .execSQL("update PayInfo set serverStatus = ? where orderNum = ?", new Object[]{3, orderNo});

        // the app starts again: its game stage starts the pay module
        PayTestSupport.boot();
        PayTestSupport.await(() -> PayBuyTest.row(orderNo).serverStatus == 1);
        assertEquals(0, PayBuyTest.row(orderNo).status);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void gameQueriesUndeliveredOrderAndItsFix() throws Exception {
        String orderNo = PayBuyTest.buyPaid("gems_5");
        assertEquals(orderNo + ":gems_5:1", GameActHelper.getAllUnFinishOrderIDStatic());
        assertTrue(GameActHelper.hasUnFinishOrderStatic("gems_5"));
        assertEquals(1, GameActHelper.getServerStatusStatic(orderNo));

        GameActHelper.getFailedOrdersByPlatStatic();
        List<Map<String, String>> failed = (List<Map<String, String>>) PayTestSupport.awaitHook("onRecordList").args.get(0);
        assertEquals(1, failed.size());
        assertEquals(orderNo, failed.get(0).get("orderNo"));
        assertEquals("1", failed.get(0).get("platStatus"));

        GameActHelper.getFixOrdersByPlatStatic();
        List<Map<String, String>> fix = (List<Map<String, String>>) PayTestSupport.awaitHook("onRankList").args.get(0);
        assertEquals(1, fix.size());
        assertEquals(orderNo, fix.get(0).get("orderNo"));
        assertEquals("gems_5", fix.get(0).get("prodId"));
        GameActHelper.fixOrderResultByPlatStatic(orderNo, "1", "");
        PayTestSupport.await(() -> "1".equals(PayService.order(orderNo).get("clientStatus")));
    }

    @Test
    public void failedOrderIdsLeaveOutTheDefaultOrderNumberWithoutTrailingComma() throws Exception {
        String orderNo = PayBuyTest.buyPaid("gems_5");
        // a paid row stored under the default order number, read after the bought one
        PaySqliteHelper.getInstance(null).getWritableDatabase().execSQL("insert into PayInfo (orderNum, pltOrderNum, productId,"
                + " productDesc, orderSign, createTime, status, serverStatus) values ('1000000000000000000000000', '', 'gems_5', '',"
                + " '', '2026-12-17 03:00:00', 0, 1)");
        assertEquals(orderNo, GameActHelper.getAllFailedOrderIDStatic());
    }

    @Test
    public void resultUploadLeftByUnreachableServerIsSentAtNextStart() throws Exception {
        // the pay server goes down once it has answered the verification
        PayService.downAfter = "/PayServer/payAuth/OrderToVerify";
        String orderNo = PayBuyTest.buyPaid("gems_5");
        // the upload of the verified result failed; its retry waits a minute
        PayTestSupport.await(() -> RetryNetUtil.instance.handler != null && RetryNetUtil.instance.handler.hasMessages(2748));
        assertTrue(PrefsHelper.getInstance().getString2("pay_upload_server_cache", "").contains(orderNo));
        assertEquals("", PayService.order(orderNo).get("clientPayStatus"));

        // the server is back and the app starts again
        PayService.down = false;
        PayTestSupport.boot();
        PayTestSupport.await(() -> "1".equals(PayService.order(orderNo).get("clientPayStatus")));
        PayTestSupport.await(() -> !PrefsHelper.getInstance().getString2("pay_upload_server_cache", "").contains(orderNo));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void refundReachesGameOnceAndIsFinished() throws Exception {
        String orderNo = PayBuyTest.buyPaid("gems_5");
        PayService.refund(orderNo);
        GameActHelper.getRefundProductStatic();
        GameEventRecorder.Event first = PayTestSupport.awaitHook("onListResult");
        List<Map<String, String>> refunds = (List<Map<String, String>>) first.args.get(0);
        assertEquals(1, refunds.size());
        assertEquals(orderNo, refunds.get(0).get("orderNo"));
        assertEquals("gems_5", refunds.get(0).get("prodId"));
        assertEquals("1", refunds.get(0).get("quantity"));

        // the list is fetched once per run: a second call gets none
        GameActHelper.getRefundProductStatic();
        PayTestSupport.await(() -> PayTestSupport.lastHook("onListResult") != first);
        assertTrue(((List<?>) PayTestSupport.lastHook("onListResult").args.get(0)).isEmpty());

        // the game has taken the goods back: the refund is closed on the server and the order forgotten
        GameActHelper.refundProductFinishStatic(orderNo);
        PayTestSupport.await(() -> PaySqliteHelper.getInstance(null).queryByOrderNum(orderNo).isEmpty());
        assertNull(PayService.order(orderNo));
    }
}
