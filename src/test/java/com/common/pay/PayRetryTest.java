/*
 * Checks how many times the pay module re-sends a failed order verification and a refused result
 * upload before it reports the failure. Each test starts one request against the local server. It
 * then counts the retries as they appear on the retry handler, moving the main looper clock
 * forward by the retry delay so that each delayed message fires, until the final callback ends the
 * count.
 */
package com.common.pay;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.Supplier;

import localserver.LocalServer;
import localserver.PayService;

/** How often the pay module retries a verification or a result upload that failed. */
@RunWith(RobolectricTestRunner.class)
public class PayRetryTest {

    /**
     * Outcome of the last verification as set by the listener, null while none has come; a
     * one-slot array so the anonymous listener can write it.
     */
    private final String[] verifyEnd = new String[1];

    @Before
    public void startApp() {
        // Dropping the store singleton makes the booted app open a fresh helper for this test.
        PaySqliteHelper.instance = null;
        PayTestSupport.boot();
        LocalServer.start();
        PayService.reset();
    }

    /** Retries scheduled on the handler until end holds, advancing the clock by the retry delay. */
    private static int countRetries(Supplier<Handler> handler, Duration delay, Supplier<Boolean> end) {
        int retries = 0;
        while (true) {
            // Waits, idling the main looper, for either the end or a pending message with what
            // 2748 on the handler; the supplier is read anew and null-checked each time because it
            // may have no handler yet.
            PayTestSupport.await(() -> end.get() || (handler.get() != null && handler.get().hasMessages(2748)));
            // End is checked before counting, so a message still pending when the final callback
            // arrives is not counted.
            if (end.get()) {
                return retries;
            }
            retries++;
            // The delay must cover the scheduled one, or the same queued message is counted again.
            // For example, three failures retried 6 s apart return 3.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(delay);
        }
    }

    private void verifyAtUnreachableServer() {
        PayCallbacks.OrderStatusListener listener = new PayCallbacks.OrderStatusListener() {
            @Override
            public void onOrderSucceed(String orderNo, String platOrderNo, String verify) {
                verifyEnd[0] = "succeed";
            }

            @Override
            public void onOrderFailed(String orderNo, String platOrderNo, String msg) {
                verifyEnd[0] = "failed";
            }

            @Override
            public void onOrderVerifying(String orderNo, String platOrderNo) {
            }

            @Override
            public void onOrderVerifyFail(String orderNo, String platOrderNo) {
                verifyEnd[0] = "verifyFail:" + orderNo;
            }
        };
        VerifyOrderIn in = new VerifyOrderIn();
        in.setOrderNo("9001");
        // The base URL names the local server's down route, so every attempt fails; 9001 is the
        // order number the verify-fail outcome reports.
        VerifyRetryNetUtil.instance.retryVerify(in, LocalServer.url("/PayServerDown"), "/PayServer/payAuth/OrderToVerify",
                new TypeToken<NetResultBean>() {
                }.getType(), 10, new PayErrorListener2(new PayCallbacks(), listener, "9001", "GPA.1"));
    }

    @Test
    public void verifyRetriesNetworkErrorsThreeTimesOnlineAndTenOffline() {
        verifyAtUnreachableServer();
        assertEquals(3, countRetries(() -> VerifyRetryNetUtil.instance.handler, Duration.ofSeconds(6), () -> verifyEnd[0] != null));
        assertEquals("verifyFail:9001", verifyEnd[0]);

        // Cleared so that the next count does not end at once with zero.
        verifyEnd[0] = null;
        PayTestSupport.setNetwork(false);
        verifyAtUnreachableServer();
        assertEquals(10, countRetries(() -> VerifyRetryNetUtil.instance.handler, Duration.ofSeconds(6), () -> verifyEnd[0] != null));
        assertEquals("verifyFail:9001", verifyEnd[0]);
    }

    @Test
    public void refusedResultUploadIsRetriedTenTimesAMinuteApart() {
        String[] end = new String[1];
        PayUpResultIn in = new PayUpResultIn();
        in.setOrderNo("unknown-order");
        new UpResultTask(in, new NetCallback<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean out) {
                end[0] = "success";
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                end[0] = code;
            }
        }).run();
        // The upload for an unknown order is refused, and each refusal is retried 60 s later, ten
        // times, before onFailed gets code 2001.
        assertEquals(10, countRetries(() -> RetryNetUtil.instance.handler, Duration.ofSeconds(60), () -> end[0] != null));
        assertEquals("2001", end[0]);
    }
}
