/*
 * Shows the given message as a short toast, using the held activity's application context, when
 * run.
 */
package com.common.webview;

import android.widget.Toast;

public class ToastRunnable implements Runnable {
    public final BaseWebViewActivity.ActivityHolder holder;
    public final String message;

    public ToastRunnable(BaseWebViewActivity.ActivityHolder holder, String message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(holder.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
