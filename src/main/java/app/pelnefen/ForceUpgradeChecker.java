/*
 * Shows a forced-upgrade dialog when the "ForceUpgrade" online config reads "1". startCheck caches
 * that value and reads the target app id, then posts UpgradeRunnable to the UI thread. The
 * runnable creates the dialog, attaches a dismiss listener, reports state "1" and shows it. On
 * dismiss, the listener reports state "2" and opens the store listing for upgradeAppId, falling
 * back to MarketUtils.rateApp. isShowing reflects the most recently created dialog.
 */
package app.pelnefen;

import app.ads.PriceFormatter;
import app.ads.StatsInitializer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.OnlineConfig;
import com.common.common.utils.MarketUtils;
import com.common.route.upgrade.ForceUpdateProvider;
import com.safedk.android.utils.Logger;

import app.age.popup.ForceUpdateDialog;

import java.util.HashMap;

public class ForceUpgradeChecker implements ForceUpdateProvider {

    /**
     * Cached config value. startCheck refetches it only while it is empty, so once a non-empty
     * value is read it stays for this instance's lifetime.
     */
    public String forceUpgrade = null;
    /**
     * Refreshed on each startCheck that shows the dialog. The inner dismiss listener reads this
     * outer field when the dialog closes, so it uses the latest value.
     */
    public String upgradeAppId = null;
    /**
     * Most recent dialog built by UpgradeRunnable; isShowing reports on this one only.
     */
    public ForceUpdateDialog dialog;

    public ForceUpgradeChecker() {
    }

    @Override
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    public class UpgradeDismissListener implements OnDismissListener {

        private final Activity activity;

        UpgradeDismissListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss(DialogInterface arg) {
            HashMap<String, Object> upgradeDismissParams = new HashMap<>();
            upgradeDismissParams.put("state", "2");
            StatsInitializer.reportEventWithMap("app_force_upgrade", upgradeDismissParams);
            // A null or empty id skips the store intent and goes straight to MarketUtils.rateApp.
            // A startActivity that throws takes the same fallback.
            if (!TextUtils.isEmpty(upgradeAppId)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK lets the store listing open as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=" + upgradeAppId));
                try {
                    startActivityLogged(activity, intent);
                } catch (Exception e) {
                    // 无法打开应用市场时的后备处理
                    MarketUtils.rateApp(activity);
                }
            } else {
                MarketUtils.rateApp(activity);
            }
        }

    }

    /**
     * Logs the call, then starts the intent. A null intent is dropped without starting anything.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void startCheck(Activity activity) {
        if (TextUtils.isEmpty(forceUpgrade)) {
            forceUpgrade = PriceFormatter.parseMeta(OnlineConfig.getOnlineConfigParams("ForceUpgrade"), null);
        }

        // Needs a config value of exactly "1" and a non-null activity. Each passing call builds a
        // new dialog, replacing the reference in dialog.
        if ("1".equals(forceUpgrade) && activity != null) {
            upgradeAppId = PriceFormatter.parseMeta(OnlineConfig.getOnlineConfigParams("UpgradeAppID"), null);
            activity.runOnUiThread(new UpgradeRunnable(this, activity));
        }
    }

    private class UpgradeRunnable implements Runnable {

        Activity activity;
        final ForceUpgradeChecker upgradeChecker;

        UpgradeRunnable(final ForceUpgradeChecker upgradeChecker, Activity activity) {
            this.upgradeChecker = upgradeChecker;
            this.activity = activity;
        }

        @Override
        public void run() {
            // The dialog is created on the UI thread, and the show event with state "1" is
            // reported just before show().
            upgradeChecker.dialog = new ForceUpdateDialog(activity);
            upgradeChecker.dialog.setOnDismissListener(new UpgradeDismissListener(activity));
            HashMap<String, Object> upgradeParams = new HashMap<>();
            upgradeParams.put("state", "1");
            StatsInitializer.reportEventWithMap("app_force_upgrade", upgradeParams);
            upgradeChecker.dialog.show();
        }
    }

}
