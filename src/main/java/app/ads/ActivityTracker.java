package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import app.core.AppCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Follows the app's activities once lifecycleCallbacks is registered on the Application: the list
 * of live activities, the top one, and whether the app is in the foreground. Listeners hear
 * onStart when the first activity starts and onStop when the last one stops.
 */
public class ActivityTracker {

    private static ActivityTracker instance;

    /** How long the app stayed in the foreground before it last went to the background (ms). */
    public static int foregroundDurationMs;

    public final Context context;
    public final List<Activity> activityList = new ArrayList<>();
    public Set<AppCallback> listeners;
    public boolean foreground;
    public boolean isInBackground;

    private int startedCount;
    private long foregroundSince;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityList.remove(activity);
            activityList.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                foreground = true;
                isInBackground = false;
                foregroundSince = SystemClock.elapsedRealtime();
                for (AppCallback callback : copyListeners()) {
                    callback.onStart();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The resumed activity becomes the top one.
            activityList.remove(activity);
            activityList.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0) {
                startedCount--;
            }
            if (startedCount == 0) {
                foreground = false;
                isInBackground = true;
                foregroundDurationMs = (int) (SystemClock.elapsedRealtime() - foregroundSince);
                for (AppCallback callback : copyListeners()) {
                    callback.onStop();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityList.remove(activity);
        }
    };

    private ActivityTracker(Context context) {
        this.context = context;
    }

    public static synchronized ActivityTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityTracker(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The most recently created or resumed activity that is still alive, or null.
     */
    public Activity getTopActivity() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    private List<AppCallback> copyListeners() {
        return listeners == null ? new ArrayList<AppCallback>() : new ArrayList<>(listeners);
    }
}
