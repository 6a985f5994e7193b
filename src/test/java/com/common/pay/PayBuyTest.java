package com.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import org.cocos2dx.lib.GameEventRecorder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.PayService;

/**
 * Buying a product from the game: order on the local pay server, billing stand-in, result to the
 * game through GameCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBuyTest {

    @Before
    public void startApp() {
        PaySqliteHelper.instance = null;
        PayTestSupport.boot();
        LocalServer.start();
        PayService.reset();
    }

    @Test
    public void unpaidPurchaseFailsOrderAndTellsGame() {
        GameActHelper.newOrderInfoByGameStatic("coins_100", "level3");
        GameEventRecorder.Event failed = PayTestSupport.awaitHook("onPayResult");
        GameEventRecorder.Event install = PayTestSupport.lastHook("onInstall");
        String orderNo = (String) install.args.get(0);
        assertFalse(orderNo.isEmpty());
        assertEquals(orderNo, failed.args.get(0));
        assertTrue(String.valueOf(failed.args.get(1)).startsWith("billing code:3"));
        PayData row = PaySqliteHelper.getInstance(null).queryByOrderNum(orderNo).get(0);
        assertEquals(2, row.status);
        assertEquals(2, row.serverStatus);
        PayTestSupport.await(() -> "2".equals(serverOrder(orderNo).get("clientPayStatus")));
    }

    static Map<String, Object> serverOrder(String orderNo) {
        Map<String, Object> order = PayService.order(orderNo);
        assertNotNull(order);
        return order;
    }
}
