/*
 * Holds the current activity, its staged delegates, the saved bundle and an ad callback in one
 * process-wide object, created lazily by getInstance. loadStage builds a delegate by reflection
 * from a class name. getCallback returns null when no reference was ever set or when its target
 * has been collected.
 */
package activity;

import ads.callback.ActivityProvider;

import app.activity.base.BaseActivityDelegate;
import app.activity.base.PreInitActivity;
import app.activity.base.SoftFinishActivity;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityState {
    public Activity activity;
    public SoftFinishActivity stageA;
    /**
     * The weak reference lets the provider be garbage-collected, so getCallback can return null
     * even after a provider was set.
     */
    public WeakReference<ActivityProvider> callbackRef;
    public PreInitActivity stageC;
    public static ActivityState instance = null;
    public BaseActivityDelegate currentStage;
    public PreInitActivity stageB;
    public Bundle savedState;

    /**
     * stageType must be a fully qualified class name with an accessible no-argument constructor. A
     * missing class, a failed instantiation, or a class that is not a BaseActivityDelegate prints
     * the trace and yields null.
     */
    public BaseActivityDelegate loadStage(String stageType) {
        try {
            return (BaseActivityDelegate) Class.forName(stageType).newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }



    public static ActivityState getInstance() {
        if (instance == null) {
            instance = new ActivityState();
        }
        return instance;
    }

    public ActivityProvider getCallback() {
        if (callbackRef == null) {
            return null;
        }
        return callbackRef.get();
    }
}
