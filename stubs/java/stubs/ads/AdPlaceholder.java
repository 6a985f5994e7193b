// Shared support for the ad SDK stand-ins in stubs/java (no SDK of its own): answers on the main thread and shows
// the plain placeholders that take the place of real ads (a banner strip, a full-screen dialog). No network.
package stubs.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdPlaceholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Activity resumed;
    private static boolean tracking;

    private AdPlaceholder() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static boolean hasId(String id) {
        return id != null && id.trim().length() > 0;
    }

    /** Remembers an activity handed in, and follows the resumed one from then on. */
    public static void track(Context ctx) {
        if (ctx instanceof Activity) {
            resumed = (Activity) ctx;
        }
        Context app = ctx == null ? application() : ctx.getApplicationContext();
        if (tracking || !(app instanceof Application)) {
            return;
        }
        tracking = true;
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { resumed = a; }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { if (resumed == a) resumed = null; }
        });
    }

    /** The given context, else the resumed activity, else the application. */
    public static Context context(Context hint) {
        if (hint != null) {
            return hint;
        }
        track(null);
        if (resumed == null) {
            resumed = runningActivity();
        }
        return resumed != null ? resumed : application();
    }

    /** The first activity the process runs that is not paused, read from ActivityThread where it allows it. */
    private static Activity runningActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            java.lang.reflect.Field activities = threadClass.getDeclaredField("mActivities");
            activities.setAccessible(true);
            for (Object record : ((java.util.Map<?, ?>) activities.get(thread)).values()) {
                java.lang.reflect.Field paused = record.getClass().getDeclaredField("paused");
                java.lang.reflect.Field activity = record.getClass().getDeclaredField("activity");
                paused.setAccessible(true);
                activity.setAccessible(true);
                if (!paused.getBoolean(record)) {
                    return (Activity) activity.get(record);
                }
            }
        } catch (Exception e) {
            // Not readable here: the caller falls back to the application.
        }
        return null;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** A plain banner-sized strip with a label. */
    public static TextView banner(Context ctx, String label) {
        TextView v = new TextView(context(ctx));
        v.setText("Ad: " + label);
        v.setTextColor(Color.BLACK);
        v.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
        v.setGravity(Gravity.CENTER);
        v.setMinHeight((int) (50 * v.getResources().getDisplayMetrics().density));
        return v;
    }

    /**
     * Shows a full-screen placeholder with a close button; onClose runs once it is dismissed. Without an activity to
     * host it, onClose runs at once. Returns whether the placeholder was put up.
     */
    public static boolean showFullScreen(Context ctx, String label, final Runnable onClose) {
        Context c = context(ctx);
        if (!(c instanceof Activity) || ((Activity) c).isFinishing()) {
            post(onClose);
            return false;
        }
        final Dialog dialog = new Dialog(c, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(c);
        text.setText("Ad: " + label);
        text.setTextColor(Color.WHITE);
        box.addView(text);
        Button close = new Button(c);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        box.addView(close);
        dialog.setContentView(box);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            public void onDismiss(android.content.DialogInterface d) {
                onClose.run();
            }
        });
        dialog.show();
        return true;
    }
}
