package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Reads the display cutout (API 28+) from a view that is attached to the window, so it is posted
 * to the decor view. Saves the height as "app_notch_height" and the safe insets as
 * "app_notch_info" ("left:top:right:bottom", like the older probes), then answers the callback.
 */
@TargetApi(Build.VERSION_CODES.P)
public class NotchDetector implements Runnable {

    public final NotchHelper notchHelper;
    public final View decorView;
    public final Activity activity;
    public final NotchCallback callback;

    public NotchDetector(NotchHelper notchHelper, View decorView, Activity activity, NotchCallback callback) {
        this.notchHelper = notchHelper;
        this.decorView = decorView;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        int left = 0, top = 0, right = 0, bottom = 0;
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            left = cutout.getSafeInsetLeft();
            top = cutout.getSafeInsetTop();
            right = cutout.getSafeInsetRight();
            bottom = cutout.getSafeInsetBottom();
            notchHelper.notchHeight = top;
            notchHelper.notchLoaded = true;
        }
        PrefsHelper.getInstance().setInt("app_notch_height", notchHelper.notchHeight);
        PrefsHelper.getInstance().setString("app_notch_info", left + ":" + top + ":" + right + ":" + bottom);
        callback.onNotchResult(notchHelper.notchHeight);
    }
}
