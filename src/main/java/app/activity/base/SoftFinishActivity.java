package app.activity.base;

import ads.callback.ActivityProvider;

public abstract class SoftFinishActivity extends BaseActivityDelegate implements ActivityProvider {
    /**
     * No method here clears the flag. finishAct() calls finish(), so it is suppressed as well.
     */
    public void enableSoftFinish() {
        softFinishAct = true;
    }

    private boolean softFinishAct = false;

    // once soft finish is enabled, finish() leaves the activity open
    @Override
    public void finish() {
        if(!softFinishAct) {
            super.finish();
        }
    }
}
