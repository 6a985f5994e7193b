/*
 * Forwards ad view events to the activity held in a shared ActivityState. A bound view, or the int
 * passed to onProgress, becomes that activity's content, and onFinish does nothing. While the
 * state holds no activity, both calls are ignored.
 */
package activity;

import ads.callback.AdViewListener;

import android.app.Activity;
import android.view.View;

public class ActivityContentSetter implements AdViewListener {
    public final ActivityState holder;

    public ActivityContentSetter(ActivityState activityState) {
        this.holder = activityState;
    }

    @Override
    public void onViewBound(View view) {
        Activity activity = this.holder.activity;
        if (activity == null) {
            activity = null;
        }
        if (activity != null) {
            activity.setContentView(view);
        }
    }

    @Override
    public void onProgress(int progress) {
        Activity activity = this.holder.activity;
        if (activity == null) {
            activity = null;
        }
        if (activity != null) {
            // Activity.setContentView(int) treats the value as a layout resource id, so the caller
            // must pass a valid layout id here rather than a percentage.
            activity.setContentView(progress);
        }
    }

    @Override
    public void onFinish() {
    }
}
