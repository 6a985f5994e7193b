/*
 * Handles ad view events for the shared ActivityState and uses the finish event to move the
 * activity from its first stage to its second. onFinish acts only while the current stage is
 * stageA. It then makes stageB current, clears stageA, and drives stageB through create, start,
 * resume and focus gain in that order, each with a helper built on the same state. Views and
 * layout ids reach the held activity as in ActivityContentSetter.
 */
package activity;

import app.ads.AgeLimitHelper;

import app.activity.base.BaseActivityDelegate;

import ads.callback.AdViewListener;

import analytics.EventBusLogger;
import analytics.PlatformHelper;
import analytics.SdkHelper;

import android.app.Activity;
import android.view.View;

public class ActivityLifecycleHandler implements AdViewListener {
    public final ActivityState owner;

    public ActivityLifecycleHandler(ActivityState activityState) {
        this.owner = activityState;
    }

    @Override
    public void onViewBound(View view) {
        Activity activity = this.owner.activity;
        if (activity == null) {
            activity = null;
        }
        if (activity != null) {
            activity.setContentView(view);
        }
    }

    @Override
    public void onFinish() {
        ActivityState state = this.owner;
        // Switch from the first stage to the next one and replay its lifecycle.
        if (state.currentStage == state.stageA) {
            BaseActivityDelegate baseActivityDelegate = state.stageB;
            state.currentStage = baseActivityDelegate;
            // Because stageA is cleared, the currentStage == stageA test fails from now on while
            // stageB is set, so a second finish does nothing.
            state.stageA = null;
            // stageB must already be set, or this call throws; it is created with the bundle
            // stored in savedState.
            baseActivityDelegate.onCreate(state.savedState, new AgeLimitHelper(state));
            state.currentStage.onStart(new EventBusLogger(state));
            state.currentStage.onResume(new SdkHelper(state));
            state.currentStage.onWindowFocusChanged(true, new PlatformHelper(state));
        }
    }

    @Override
    public void onProgress(int progress) {
        Activity activity = this.owner.activity;
        if (activity == null) {
            activity = null;
        }
        if (activity != null) {
            activity.setContentView(progress);
        }
    }
}
