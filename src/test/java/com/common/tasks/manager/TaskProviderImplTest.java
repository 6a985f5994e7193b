/*
 * Tests the launch task runner. Tasks given to execute run one after another on the main looper,
 * and a task that waits for notification holds both the rest of its list and any later execute
 * call. A task whose run condition fails is polled and, after CONDITION_TIMEOUT_MS, skipped with
 * notice; a background task runs on another thread before the chain goes on. One test also checks,
 * through the provider's log tag, which app launch tasks run before and after the first activity.
 */
package com.common.tasks.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import launch.BackgroundTask;
import launch.LaunchTask;

@RunWith(RobolectricTestRunner.class)
public class TaskProviderImplTest {

    /**
     * Names of the steps in the order they ran, synchronized so that entries added on whichever
     * thread runs a step can be read from the test thread.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Task double whose run condition, waiting and skip notice are set per test.
     */
    private class Step extends LaunchTask {
        final String name;
        boolean canRun = true;
        /**
         * When true, the provider must not start the next task until notifyWaitFinish is called.
         */
        boolean waits;
        boolean skipped;

        Step(String name) {
            this.name = name;
        }

        @Override
        public void run() {
            ran.add(name);
        }

        @Override
        public boolean getCanRunCondition() {
            return canRun;
        }

        @Override
        public boolean waitForNotifyFinish() {
            return waits;
        }

        @Override
        public void notifyNotRunConditionMakeEffect() {
            // Set when the provider gives up on the run condition, which the timeout test checks.
            skipped = true;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> launchLog() {
        List<String> logs = new ArrayList<>();
        // Messages logged under the provider's tag, used to see which named tasks have run.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Launch-TaskProvider")) {
            logs.add(item.msg);
        }
        return logs;
    }

    /** The app's launch stage runs from Application.onCreate; the welcome chain waits for the welcome stage. */
    @Test
    public void launchStageRunsAndWelcomeChainWaitsForTheWelcomeStage() {
        // One second of looper time lets the launch stage finish before the welcome task is
        // checked as absent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launchLog().toString(), launchLog().contains("run AppStartTask"));
        assertTrue(launchLog().toString(), launchLog().contains("run AnrMonitorTask"));
        assertFalse(launchLog().contains("run EnterConfirmPageTask"));
        // Creating the first activity reaches the welcome stage, which releases
        // EnterConfirmPageTask.
        Robolectric.buildActivity(BaseAgentAct.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launchLog().toString(), launchLog().contains("run EnterConfirmPageTask"));
    }

    @Test
    public void waitingTaskHoldsTheQueueUntilNotified() {
        TaskProviderImpl provider = new TaskProviderImpl();
        Step first = new Step("first");
        first.waits = true;
        Step second = new Step("second");
        provider.execute(Arrays.<LaunchTask>asList(first, second));
        idle();
        // Only first has run; second waits even though the looper is idle.
        assertEquals(Arrays.asList("first"), ran);
        first.notifyWaitFinish();
        idle();
        assertEquals(Arrays.asList("first", "second"), ran);
    }

    @Test
    public void laterStageQueuesBehindTheWaitingOne() {
        TaskProviderImpl provider = new TaskProviderImpl();
        Step launch = new Step("launch");
        launch.waits = true;
        provider.execute(Arrays.<LaunchTask>asList(launch));
        // The second execute call is queued behind the still-waiting launch task rather than run
        // beside it.
        provider.execute(Arrays.<LaunchTask>asList(new Step("resume")));
        idle();
        assertEquals(Arrays.asList("launch"), ran);
        launch.notifyWaitFinish();
        idle();
        assertEquals(Arrays.asList("launch", "resume"), ran);
    }

    @Test
    public void unmetConditionIsRetriedThenSkipped() {
        TaskProviderImpl provider = new TaskProviderImpl();
        Step blocked = new Step("blocked");
        blocked.canRun = false;
        Step after = new Step("after");
        provider.execute(Arrays.<LaunchTask>asList(blocked, after));
        // After 500 ms with the condition false nothing has run, so after is held behind blocked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ran.isEmpty());
        blocked.canRun = true;
        // Once the condition holds, the next poll within 200 ms runs blocked and then after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList("blocked", "after"), ran);

        ran.clear();
        Step never = new Step("never");
        never.canRun = false;
        provider.execute(Arrays.<LaunchTask>asList(never, new Step("next")));
        // Going 500 ms past the timeout skips never, calls its skip notice and moves on to next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TaskProviderImpl.CONDITION_TIMEOUT_MS + 500));
        assertTrue(never.skipped);
        assertEquals(Arrays.asList("next"), ran);
    }

    @Test
    public void backgroundTaskRunsOffTheMainThread() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final Thread[] where = new Thread[1];
        TaskProviderImpl provider = new TaskProviderImpl();
        provider.execute(Arrays.<LaunchTask>asList(new BackgroundTask() {
            @Override
            public void run() {
                where[0] = Thread.currentThread();
                done.countDown();
            }
        }, new Step("after")));
        idle();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The worker thread must differ from the main looper's thread.
        assertTrue(where[0] != Looper.getMainLooper().getThread());
        // after runs only once the background task is done, so the test idles the looper up to 50
        // times, 20 ms apart, waiting for it.
        for (int i = 0; i < 50 && ran.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Arrays.asList("after"), ran);
    }
}
