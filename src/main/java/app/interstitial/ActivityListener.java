/*
 * Points the ad view's base context at the activity that hosts it, and on destroy points it back
 * at the application context and reports a dismissal to the presenter. Only the two view types
 * checked below are re-based; any other view is left untouched.
 */
package app.interstitial;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.video.player.POBVastPlayer;

import ads.listener.ActivityAware;
import app.ads3.RemoteConfigHelper;

public class ActivityListener implements ActivityAware {

    public final InterstitialPresenter presenter;
    public final View view;

    public ActivityListener(InterstitialPresenter presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onActivityAttached(@NonNull Activity activity) {
        if (view instanceof RemoteConfigHelper) {
            ((RemoteConfigHelper) view).setBaseContext(activity);
        } else if (view instanceof POBVastPlayer) {
            ((POBVastPlayer) view).setBaseContext(activity);
        }
    }

    @Override
    public void onDestroy() {
        // Switching to the application context means the view no longer refers to the activity
        // being destroyed.
        if (view instanceof RemoteConfigHelper) {
            ((RemoteConfigHelper) view).setBaseContext(presenter.context.getApplicationContext());
        } else if (view instanceof POBVastPlayer) {
            ((POBVastPlayer) view).setBaseContext(presenter.context.getApplicationContext());
        }
        // This runs after the context swap; onAdDismissed lowers the presenter's open count and
        // may destroy the presenter.
        presenter.onAdDismissed();
    }
}
