package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.common.tasks.OnlineConfigTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.ScheduledExecutorService;
import java.util.function.BooleanSupplier;

import app.ads.AppUtils;
import app.config.DomainConfig;
import localserver.LocalServer;
import localserver.RemoteConfigService;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigFetchTest {

    /** Runs the main looper (Volley answers there) until the condition holds or 15 s pass. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Stops the start's own fetch (whose answer would replace the parameters), then holds json as
     * the fetched online parameters.
     */
    public static void holdOnlineConfig(String json) throws InterruptedException {
        await(() -> RemoteConfigManager.getInstance().scheduler != null);
        ScheduledExecutorService scheduler = RemoteConfigManager.getInstance().scheduler;
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler.awaitTermination(15, java.util.concurrent.TimeUnit.SECONDS);
        }
        RemoteConfigManager.getInstance().saveConfigJson(json);
    }

    @Test
    public void launchTaskFetchesParametersFromServer() throws Exception {
        LocalServer.start();
        RemoteConfigService.setParam(AppUtils.getAppId(), "remote_test_key", "from-server");
        // the app's own start already began a fetch; start over now that the parameter is held
        await(() -> RemoteConfigManager.getInstance().scheduler != null);
        RemoteConfigManager.getInstance().scheduler.shutdownNow();
        RemoteConfigManager.instance = null;

        new OnlineConfigTask().run();
        await(() -> RemoteConfigReader.getInstance().hasFetched());

        assertEquals("from-server", RemoteConfigReader.getParam("remote_test_key"));
        assertTrue(RemoteConfigReader.getServerTime() > 0);
        assertTrue(RemoteConfigManager.getOnlinePrefs(RuntimeEnvironment.getApplication())
                .getString("onlineJson2", "").contains("from-server"));
    }

    @Test
    public void failedFetchIsRetriedAndTenFailuresWaitLonger() throws Exception {
        LocalServer.start();
        RemoteConfigService.setParam(AppUtils.getAppId(), "remote_test_key", "retried");
        RemoteConfigManager manager = stopStartFetch();
        // the start's own fetch may have got its answer before it was stopped
        manager.fetched = false;
        RemoteConfigManager.FetchTask task = manager.new FetchTask(null, manager.context, manager.requestQueue, manager.baseParams);

        manager.remoteConfigUrl = LocalServer.url("/no-such-service");
        runOff(task);
        assertFalse(manager.fetched);
        assertEquals(1, task.failCount);
        assertEquals(DomainConfig.getInstance().getDomainForBiz("remotecfg"), manager.remoteConfigUrl);

        runOff(task);
        assertTrue(manager.fetched);
        assertEquals(0, task.failCount);
        assertEquals("retried", RemoteConfigReader.getParam("remote_test_key"));

        // the tenth failure in a row starts a new schedule (30 min) and counts from 0 again
        ScheduledExecutorService before = manager.scheduler;
        task.failCount = 9;
        task.handleFailure();
        assertEquals(0, task.failCount);
        assertNotSame(before, manager.scheduler);
        manager.scheduler.shutdownNow();
    }

    @Test
    public void unreadableAnswerIsFetchedAgainOnTheSchedule() throws Exception {
        LocalServer.start();
        RemoteConfigService.setParam(AppUtils.getAppId(), "remote_test_key", "after-unreadable");
        stopStartFetch();
        RemoteConfigManager.instance = null;

        // the first answer comes from an address that answers plain JSON, which the app cannot decrypt
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        manager.remoteConfigUrl = LocalServer.url("/ShareServ/getShare.do");
        new OnlineConfigTask().run();
        await(() -> manager.running);
        await(() -> !manager.running);
        assertFalse(manager.fetched);

        // the schedule's next fetch (5 s later) reaches the config server
        manager.remoteConfigUrl = DomainConfig.getInstance().getDomainForBiz("remotecfg");
        await(() -> manager.fetched);
        assertTrue(manager.fetched);
        assertEquals("after-unreadable", RemoteConfigReader.getParam("remote_test_key"));
        manager.scheduler.shutdownNow();
        // the next case starts with the app's own manager, as at a first start
        RemoteConfigManager.instance = null;
    }

    /** Stops the schedule of the start's own fetch and waits until no fetch runs. */
    private static RemoteConfigManager stopStartFetch() throws InterruptedException {
        await(() -> RemoteConfigManager.getInstance().scheduler != null);
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        manager.scheduler.shutdownNow();
        await(() -> !manager.running);
        return manager;
    }

    private static void runOff(RemoteConfigManager.FetchTask task) throws InterruptedException {
        Thread thread = new Thread(task);
        thread.start();
        await(() -> !thread.isAlive());
    }
}
