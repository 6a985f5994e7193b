/*
 * Shows short or long toasts through a lazily created singleton, with a variant that switches to
 * an Activity's UI thread.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.core.AppHelper;

public class ToastHelper {

    public static ToastHelper instance;

    public static ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void showToast(String text) {
        // Uses the application context and the short duration.
        showToast(AppHelper.getApplication(), text, false);
    }

    public void showToast(Context context, String text, boolean longDuration) {
        // A null context is ignored rather than passed to Toast.
        if (context == null) return;
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showToastOnUiThread(final Context context, final String text, final boolean longDuration) {
        // Only a live Activity can run code on its UI thread, so other contexts and finishing
        // activities drop the toast silently.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing())
            return;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(context, text, longDuration);
            }
        });
    }


}
