// Shared helper of the ad SDK stand-ins (myTarget, Chartboost, Mintegral, BidMachine, Bigo, HyBid): answers on the
// main thread and draws the plain placeholders that stand in for ads. No network.
package adstub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class Placeholder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static Context appContext;

    private Placeholder() {
    }

    /** Runs r later on the main thread. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Load answer: loaded when the unit id is non-empty, failed when it is empty. */
    public static void load(String unitId, Runnable loaded, Runnable failed) {
        post(TextUtils.isEmpty(unitId) ? failed : loaded);
    }

    /** Keeps the context (and follows the resumed activity) so that later shows have a window. */
    public static void remember(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            current = new WeakReference<>((Activity) context);
        }
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(new Tracker());
            }
        }
    }

    public static Context context() {
        Activity a = current.get();
        return a != null ? a : appContext;
    }

    /** A plain banner-sized view saying which ad it stands for. */
    public static View banner(Context context, String label) {
        TextView v = new TextView(context != null ? context : context());
        v.setText(label);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.DKGRAY);
        v.setMinimumHeight(50 * v.getResources().getDisplayMetrics().densityDpi / 160);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Puts up a full-screen placeholder; shown runs once it is up, closed once the user closes it
     * (a tap or back). Returns false when there is no activity to show it in.
     */
    public static boolean fullScreen(Context context, String label, final Runnable shown, final Runnable closed) {
        Activity a = context instanceof Activity ? (Activity) context : current.get();
        if (a == null || a.isFinishing()) {
            return false;
        }
        final Dialog d = new Dialog(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View v = banner(a, label + "\n(tap to close)");
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.setContentView(v);
        d.setOnDismissListener(dialog -> {
            if (closed != null) {
                closed.run();
            }
        });
        d.show();
        if (shown != null) {
            shown.run();
        }
        return true;
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (current.get() == activity) {
                current.clear();
            }
        }
    }
}
