/*
 * Finishes the activity wrapped by the holder when run.
 */
package com.common.webview;

public class FinishRunnable implements Runnable {
    public final BaseWebViewActivity.ActivityHolder holder;

    public FinishRunnable(BaseWebViewActivity.ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.finish();
    }
}
