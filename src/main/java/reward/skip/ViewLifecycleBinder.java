/*
 * Ties an activity's lifecycle to a RewardedSkipController: attaching hands the activity to the
 * controller for its skip dialog and gives a VAST player view that activity as base context, and
 * destroying drops one open and moves the player back to the application context.
 */
package reward.skip;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.video.player.POBVastPlayer;

import ads.listener.ActivityAware;

public class ViewLifecycleBinder implements ActivityAware {
  public final RewardedSkipController renderer;
  public final View view;

  public ViewLifecycleBinder(RewardedSkipController renderer, View view) {
    this.renderer = renderer;
    this.view = view;
  }

  @Override
  public void onActivityAttached(@NonNull Activity activity) {
    renderer.activity = activity;
    if (view instanceof POBVastPlayer) {
      ((POBVastPlayer) view).setBaseContext(activity);
    }
  }

  @Override
  public void onDestroy() {
    // On activity destroy, drop one open; the last one releases the ad.
    renderer.decrementOpenAndClose();
    // The application context keeps the player from holding on to the destroyed activity.
    if (view instanceof POBVastPlayer) {
      ((POBVastPlayer) view).setBaseContext(renderer.context.getApplicationContext());
    }
  }
}
