/*
 * Keeps one main-thread pipeline across all three stage calls. queue, current and
 * conditionWaitStart are touched only on the main thread, so execute may be called from any thread
 * and moves there first. Each queued task passes through next, startCurrent (condition check and
 * run), afterRun (wait or not) and finish, which clears current and pulls the next task. The one
 * worker thread is shared by independent and background tasks, so those run one at a time in
 * submission order.
 */
package com.common.tasks.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.ads.ProcessNameHelper;

import com.common.common.UserApp;
import com.common.route.task.TaskProvider;
import com.common.tasks.AdsAgreeGpTask;
import com.common.tasks.AdsAgreeOverseaTask;
import com.common.tasks.AdsAgreeTask;
import com.common.tasks.AdsReadAssetTask;
import com.common.tasks.AgeShowTask;
import com.common.tasks.AnrMonitorTask;
import com.common.tasks.AppLaunchTask;
import com.common.tasks.AppStartTask;
import com.common.tasks.BuglySDKTask;
import com.common.tasks.DevicePerformanceTask;
import com.common.tasks.DoConfigTask;
import com.common.tasks.EnterConfirmPageTask;
import com.common.tasks.FirebaseInitTask;
import com.common.tasks.GDPRInitTask;
import com.common.tasks.GDPRTask;
import com.common.tasks.GaidInitTask;
import com.common.tasks.GameFirstSceneTask;
import com.common.tasks.JniLoadTask;
import com.common.tasks.LoginInitTask;
import com.common.tasks.MiitInitTask;
import com.common.tasks.OnlineConfigTask;
import com.common.tasks.PayAgreeTask;
import com.common.tasks.PayInitTask;
import com.common.tasks.ProxyHandlerTask;
import com.common.tasks.ProxyIAMTask;
import com.common.tasks.StatisticInitTask;
import com.common.tasks.WelcomeHelperTask;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import launch.BackgroundTask;
import launch.IndependentLaunchTask;
import launch.LaunchTask;

/**
 * Runs the launch tasks of com.common.tasks in three stages, in the main process only:
 * launch (end of Application.onCreate), resume (first focus of the game stage) and game (first
 * game scene loaded). Independent tasks start at once on a worker thread; all other tasks run one
 * after another in a single queue that stages append to, on the main thread (BackgroundTask on
 * the worker thread). A task whose run condition is false is retried until it holds, or skipped
 * after CONDITION_TIMEOUT_MS; a task that asks to wait holds the queue until notifyWaitFinish().
 */
public class TaskProviderImpl implements TaskProvider, LaunchTask.FinishListener {

    private static final String TAG = "Launch-TaskProvider";

    static final long CONDITION_RETRY_MS = 100;
    /**
     * Counted from when the task became current, not from the last retry. At 100 ms per retry that
     * is about 100 checks before the task is skipped.
     */
    static final long CONDITION_TIMEOUT_MS = 10000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single daemon thread: it does not keep the process alive, and work posted to it never
     * overlaps.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "LaunchTaskWorker");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Tasks wait here in the order the stages added them. A later stage's tasks go behind any
     * earlier ones still pending.
     */
    private final ArrayDeque<LaunchTask> queue = new ArrayDeque<>();
    /**
     * Null once the queue has drained, which is what lets the next execute call restart the
     * pipeline.
     */
    private LaunchTask current;
    private long conditionWaitStart;

    @Override
    public void executeLaunch() {
        List<LaunchTask> tasks = new ArrayList<>();
        tasks.add(new BuglySDKTask());
        tasks.add(new GaidInitTask());
        tasks.add(new MiitInitTask());
        tasks.add(new FirebaseInitTask());
        tasks.add(new OnlineConfigTask());
        tasks.add(new AppStartTask());
        tasks.add(new AppLaunchTask());
        tasks.add(new JniLoadTask());
        tasks.add(new ProxyHandlerTask());
        tasks.add(new ProxyIAMTask());
        tasks.add(new GDPRInitTask());
        tasks.add(new PayInitTask());
        tasks.add(new LoginInitTask());
        tasks.add(new AdsReadAssetTask());
        tasks.add(new DoConfigTask());
        tasks.add(new AnrMonitorTask());
        // welcome stage: consent page, then ads and pay after consent, then the splash
        tasks.add(new EnterConfirmPageTask());
        // Foreign channels get two ad-consent tasks and the others get one. Either way they sit
        // between the confirm page and the pay consent.
        if (UserApp.isForeignChannel()) {
            tasks.add(new AdsAgreeOverseaTask());
            tasks.add(new AdsAgreeGpTask());
        } else {
            tasks.add(new AdsAgreeTask());
        }
        tasks.add(new PayAgreeTask());
        tasks.add(new WelcomeHelperTask());
        execute(tasks);
    }

    @Override
    public void executeResume() {
        List<LaunchTask> tasks = new ArrayList<>();
        tasks.add(new GDPRTask());
        tasks.add(new AgeShowTask());
        tasks.add(new StatisticInitTask());
        execute(tasks);
    }

    @Override
    public void executeGame() {
        List<LaunchTask> tasks = new ArrayList<>();
        tasks.add(new GameFirstSceneTask());
        tasks.add(new DevicePerformanceTask());
        execute(tasks);
    }

    void execute(final List<LaunchTask> tasks) {
        UserApp app = UserApp.curApp();
        // Returns in any process other than the main one. With no app instance yet, the check is
        // skipped and the tasks run.
        if (app != null && !ProcessNameHelper.isMainProcess(app)) {
            return;
        }
        // Runs inline when already on the main thread, so a stage called there has queued its
        // tasks before it returns.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (final LaunchTask task : tasks) {
                    // Independent tasks bypass the queue, its run conditions and its waiting; they
                    // only share the worker thread.
                    if (task instanceof IndependentLaunchTask) {
                        worker.execute(new Runnable() {
                            @Override
                            public void run() {
                                runTask(task);
                            }
                        });
                    } else {
                        queue.add(task);
                    }
                }
                // Starts the pipeline only when it is idle; otherwise the new tasks wait behind
                // the one in progress.
                if (current == null) {
                    next();
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Catches every Throwable so a failing task cannot stop the queue or kill the worker. The
     * boolean tells afterRun whether run completed.
     */
    private static boolean runTask(LaunchTask task) {
        try {
            Log.i(TAG, "run " + task.getClass().getSimpleName());
            task.run();
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "task failed: " + task.getClass().getSimpleName(), e);
            return false;
        }
    }

    // main thread
    private void next() {
        current = queue.poll();
        if (current == null) {
            return;
        }
        conditionWaitStart = SystemClock.uptimeMillis();
        startCurrent();
    }

    // main thread
    private void startCurrent() {
        final LaunchTask task = current;
        boolean canRun;
        try {
            // A condition that throws counts as not yet met, so it is retried and skipped at the
            // timeout just like a false one.
            canRun = task.getCanRunCondition();
        } catch (Throwable e) {
            canRun = false;
        }
        if (!canRun) {
            if (SystemClock.uptimeMillis() - conditionWaitStart < CONDITION_TIMEOUT_MS) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (current == task) {
                            startCurrent();
                        }
                    }
                }, CONDITION_RETRY_MS);
            } else {
                // The task is told, never runs, and the queue moves on.
                task.notifyNotRunConditionMakeEffect();
                next();
            }
            return;
        }
        // Set before running so that a notify sent from inside run reaches onTaskFinish.
        task.setFinishListener(this);
        // The result is posted back, so afterRun and the queue state are still handled only on the
        // main thread.
        if (task instanceof BackgroundTask) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    final boolean ran = runTask(task);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            afterRun(task, ran);
                        }
                    });
                }
            });
        } else {
            afterRun(task, runTask(task));
        }
    }

    // main thread; a task whose run() threw does not hold the queue
    private void afterRun(LaunchTask task, boolean ran) {
        boolean wait = false;
        try {
            // Waits only when run completed and the task asks to; a throw here counts as no wait.
            wait = ran && task.waitForNotifyFinish();
        } catch (Throwable e) {
            Log.e(TAG, "task failed: " + task.getClass().getSimpleName(), e);
        }
        // Finishes now unless the task still waits. Whichever of this and onTaskFinish comes
        // second finds the task no longer current and does nothing.
        if (!wait || task.isWaitFinished()) {
            finish(task);
        }
    }

    @Override
    public void onTaskFinish(final LaunchTask task) {
        // posted, also on the main thread: a notify from inside run() is then seen after run()
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Ignores a notify for a task that is no longer current or not yet done.
                if (current == task && task.isWaitFinished()) {
                    finish(task);
                }
            }
        });
    }

    // main thread
    private void finish(LaunchTask task) {
        // Makes a second finish of the same task, from afterRun or from onTaskFinish, a no-op.
        if (current != task) {
            return;
        }
        current = null;
        next();
    }
}
