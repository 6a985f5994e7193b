/*
 * Bridges render, show, video, click, expiry and skip-alert callbacks from an ad renderer to the
 * POBRewardedAd reached through ownerListener, updating that ad's state and passing events on to
 * its listener. openCount tracks opens: openAd notifies only on the first, and
 * decrementOpenAndClose marks the ad SHOWN, notifies the close and calls release once the count
 * drops back to zero. finishOnClose, set after a show error or a completed video, makes
 * showSkipAlert finish the activity instead of asking the user. release tears down the renderer,
 * the dialog and the activity reference and broadcasts a close keyed by this object's hashCode,
 * the same key updateBackButton uses.
 */
package reward.skip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.POBDataType$POBAdState;
import com.pubmatic.sdk.common.POBDataType$POBVideoAdEventType;
import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.openwrap.core.R;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity;

import ads.bid.BidResult;
import ads.core.SkipAlertListener;
import ads.event.AdEvent;
import ads.listener.ActivityAware;
import ads.listener.AppLeavingListener;
import ads.listener.OpenAdWatchListener;
import ads.listener.RewardedAdControl;
import ads.openwrap.Bid;
import ads.openwrap.DeviceInfo3;
import ads.openwrap.RewardAmount;
import ads.render.AdRenderListener;
import ads.render.AdRendererControl;
import ads.render.VideoTrackingListener;
import ads.render.WatchProviderHolder;
import ads.rewarded.RewardedAdEvent;
import app.adsize.AdError2;
import app.adsize.DebugLog;

import java.util.List;
import java.util.Map;

public class RewardedSkipController
    implements RewardedAdControl,
        SkipAlertListener,
        AdRenderListener,
        VideoTrackingListener,
        AppLeavingListener {
  @NonNull public final Context context;
  public final int slotIndex;
  @NonNull public final SkipAlertStrings skipAlertStrings;
  /**
   * Set by ViewLifecycleBinder.onActivityAttached and cleared in release; showSkipAlert needs it
   * to finish the activity or host the dialog.
   */
  @Nullable public Activity activity;
  /**
   * Counts opens not yet closed: raised by openAd, lowered by decrementOpenAndClose, and the ad is
   * closed and released only when it returns to zero.
   */
  public int openCount;
  @Nullable public AdRendererControl adRenderer;
  @Nullable public View renderedView;
  /**
   * Once true, the skip alert is no longer offered and the activity is simply finished.
   */
  public boolean finishOnClose;
  @Nullable public AlertDialog skipAlertDialog;
  /**
   * Every callback casts this to POBRewardedAd.ZZ_2 and reaches the ad through this$0; release
   * sets it to null, after which those callbacks do nothing.
   */
  @Nullable public OpenAdWatchListener ownerListener;
  @Nullable public ActivityAware adControl;
  @Nullable public BidResult adCallback;

  public RewardedSkipController(
      @NonNull Context context, int slotIndex, @NonNull SkipAlertStrings skipAlertStrings) {
    this.context = context;
    this.slotIndex = slotIndex;
    this.skipAlertStrings = skipAlertStrings;
  }

  @Override
  public void onAdRendered(@NonNull View view, @Nullable BidResult bidResult) {
    // The view is kept even when no owner is set, so it is available regardless of the order in
    // which listeners are wired.
    renderedView = view;
    if (ownerListener != null) {
      POBRewardedAd.ZZ_2 wrapper = (POBRewardedAd.ZZ_2) ownerListener;
      POBLog.info("POBRewardedAd", wrapper.hashCode() + " : ******** onAdRender() ********");
      POBRewardedAd rewardedAd = wrapper.this$0;
      // An ad already in AD_SERVER_READY keeps that state instead of being moved back to READY.
      if (rewardedAd.qfYT != POBDataType$POBAdState.AD_SERVER_READY) {
        rewardedAd.qfYT = POBDataType$POBAdState.READY;
      }
      POBRewardedAd.UhGv_3 adListener = rewardedAd.Ak;
      if (adListener != null) adListener.onAdReceived(rewardedAd);
    }
  }

  @Override
  public void onAppLeaving() {
    if (ownerListener != null) {
      POBRewardedAd rewardedAd = ((POBRewardedAd.ZZ_2) ownerListener).this$0;
      POBRewardedAd.UhGv_3 adListener = rewardedAd.Ak;
      if (adListener != null) adListener.onAppLeaving(rewardedAd);
    }
  }

  @Override
  public void onShowError(@NonNull AdError2 error) {
    // After a failed show there is nothing left to skip, so later close requests finish the
    // activity directly.
    finishOnClose = true;
    if (ownerListener != null) ((POBRewardedAd.ZZ_2) ownerListener).UhGv(error);
  }

  @Override
  public void onShow() {
    openAd();
  }

  @Override
  public void onVideoAdEvent(@NonNull POBDataType$POBVideoAdEventType type) {
    // Only COMPLETE grants a reward; other video event types are ignored here.
    if (type == POBDataType$POBVideoAdEventType.COMPLETE) {
      finishOnClose = true;
      if (ownerListener != null) {
        POBRewardedAd.ZZ_2 wrapper = (POBRewardedAd.ZZ_2) ownerListener;
        AdEvent adEvent = wrapper.this$0.zL;
        List<RewardAmount> rewards = null;
        RewardAmount reward = null;
        if (adEvent != null) {
          RewardedAdEvent rewardedEvent = (RewardedAdEvent) adEvent;
          Bid bid = rewardedEvent.bid;
          // Default to the first reward offered by the bid
          if (bid != null && bid.rewards != null && !bid.rewards.isEmpty()) {
            reward = bid.rewards.get(0);
          }
          Map<String, Object> extras = rewardedEvent.extras;
          if (extras != null) {
            Object selectedReward = extras.get("selected_reward");
            // The offered list is read only when extras exist, so without extras the first offered
            // reward chosen above stands.
            if (rewardedEvent.bid != null) {
              rewards = rewardedEvent.bid.rewards;
            }
            // The selected reward is used only if the bid offers it
            if (rewards != null && selectedReward != null) {
              for (RewardAmount candidate : rewards) {
                // For example, with offers [A, B] and selected_reward equal to B, B is granted;
                // with a selected value matching neither, A stays.
                if (candidate.equals(selectedReward)) {
                  reward = (RewardAmount) selectedReward;
                  break;
                }
              }
            }
          }
        }
        // No bid, no offers and no matching selection all end here, and the listener still
        // receives a reward with default values.
        if (reward == null) {
          POBLog.warn(
              "POBRewardedAd",
              "No reward received. Hence, creating new reward object with default values.");
          reward = new RewardAmount("", 0);
        }
        POBRewardedAd rewardedAd = wrapper.this$0;
        POBRewardedAd.UhGv_3 adListener = rewardedAd.Ak;
        if (adListener != null) {
          adListener.onReceiveReward(rewardedAd, reward);
        } else {
          POBLog.debug(
              "POBRewardedAd",
              "Unable to notify completion event as interaction listener is null.");
        }
      }
    }
  }

  @Override
  public void onAdExpired() {
    if (ownerListener != null) {
      POBRewardedAd.ZZ_2 wrapper = (POBRewardedAd.ZZ_2) ownerListener;
      POBRewardedAd.nq(wrapper.this$0, new AdError2(1011, "Ad has expired."), true);
      POBRewardedAd rewardedAd = wrapper.this$0;
      // The state becomes EXPIRED before the renderer control is released and cleared, so the ad
      // cannot be shown with it afterwards.
      rewardedAd.qfYT = POBDataType$POBAdState.EXPIRED;
      RewardedAdControl rendererControl = rewardedAd.BJK;
      if (rendererControl != null) {
        ((RewardedSkipController) rendererControl).release();
        rewardedAd.BJK = null;
      }
      POBRewardedAd.UhGv_3 adListener = rewardedAd.Ak;
      if (adListener != null) adListener.onAdExpired(rewardedAd);
    }
  }

  @Override
  public void onAdClicked() {
    if (ownerListener != null) {
      POBRewardedAd rewardedAd = ((POBRewardedAd.ZZ_2) ownerListener).this$0;
      POBRewardedAd.UhGv_3 adListener = rewardedAd.Ak;
      if (adListener != null) adListener.onAdClicked(rewardedAd);
    }
  }

  // Notifies the opening only once, for the first open.
  public final void openAd() {
    // For example, two onShow calls: the first notifies and leaves openCount at 1, the second only
    // raises it to 2.
    if (ownerListener != null && openCount == 0) {
      if (adRenderer != null) {
        ((WatchProviderHolder) adRenderer).onOpen();
      }
      POBRewardedAd.ZZ_2 wrapper = (POBRewardedAd.ZZ_2) ownerListener;
      POBRewardedAd rewardedAd = wrapper.this$0;
      POBRewardedAd.UhGv_3 adListener = rewardedAd.Ak;
      if (adListener != null) adListener.onAdOpened(rewardedAd);
      DeviceInfo3.trackOpen(wrapper.this$0.fuXIt);
    }
    // The count rises even when no owner is set, so every open is matched by a later decrement.
    openCount += 1;
  }

  /**
   * Can run more than once, since each step checks for null or only clears a reference.
   */
  public void release() {
    if (adRenderer != null) {
      ((WatchProviderHolder) adRenderer).destroy();
      adRenderer = null;
    }
    // Clearing the owner here turns later render, video and click callbacks into no-ops.
    ownerListener = null;
    if (skipAlertDialog != null) {
      if (skipAlertDialog.isShowing()) skipAlertDialog.dismiss();
      skipAlertDialog = null;
    }
    DebugLog.getInstance().remove(hashCode());
    adControl = null;
    Intent intent = new Intent(POBFullScreenActivity.ACTIONS.POB_CLOSE.name());
    // The receiving full-screen activity matches renderers by this hashCode, the same value
    // updateBackButton sends.
    intent.putExtra("RendererIdentifier", hashCode());
    POBFullScreenActivity.sendBroadcast(context, intent);
    activity = null;
  }

  // Closes the ad and releases it once the last open is gone.
  public final void decrementOpenAndClose() {
    // The decrement comes first: with two opens, the first call leaves 1 and does nothing, the
    // second reaches 0, marks the ad SHOWN, notifies the close and releases.
    openCount -= 1;
    if (ownerListener != null && openCount == 0) {
      POBRewardedAd rewardedAd = ((POBRewardedAd.ZZ_2) ownerListener).this$0;
      rewardedAd.qfYT = POBDataType$POBAdState.SHOWN;
      POBRewardedAd.UhGv_3 adListener = rewardedAd.Ak;
      if (adListener != null) adListener.onAdClosed(rewardedAd);
      release();
    }
  }

  /**
   * Dismisses the dialog, then maps the resume button to handleSkipChoice(false) and the close
   * button to handleSkipChoice(true); a click on any other view only dismisses.
   */
  public final View.OnClickListener skipAlertClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (skipAlertDialog != null) {
            skipAlertDialog.dismiss();
            if (v.getId() == R.id.pob_skip_alert_resume_btn) {
              handleSkipChoice(RewardedSkipController.this, false);
            } else if (v.getId() == R.id.pob_skip_alert_close_btn) {
              handleSkipChoice(RewardedSkipController.this, true);
            }
          }
        }
      };

  // Handle the user's choice after selecting the button on the skip alert dialog.
  //
  // Parameters :
  // rewardedAdObject : controller whose ad is resumed or skipped.
  // shouldSkipAd : Boolean denotes whether to close the ad or not.
  public static void handleSkipChoice(
      RewardedSkipController rewardedAdObject, boolean shouldSkipAd) {
    // Without a renderer, for instance after release, the choice is ignored.
    if (rewardedAdObject.adRenderer == null) {
      return;
    }

    WatchProviderHolder ad = (WatchProviderHolder) rewardedAdObject.adRenderer;
    if (ad != null) {
      // The choice goes to the skip listener held by the renderer, not straight to this
      // controller.
      SkipAlertListener skipAlertListener = ad.skipListener;
      if (skipAlertListener != null) {
        // The listener's onSkipAlertResumed closes the ad (see this class's own implementation);
        // onSkipAlertDismissed leaves it playing.
        if (shouldSkipAd) {
          skipAlertListener.onSkipAlertResumed();
        } else {
          skipAlertListener.onSkipAlertDismissed();
        }
      }
    }
  }

  public final void showSkipAlert() {
    // When the ad has already failed or completed, no confirmation is asked and the activity is
    // finished.
    if (finishOnClose) {
      if (activity != null) activity.finish();
    } else {
      // Showing a dialog on a finishing or destroyed activity would fail, so nothing is shown in
      // those cases.
      if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
        return;
      }
      // The dialog is built once and reused; setCancelable(false) means it can only be left
      // through one of its two buttons.
      if (skipAlertDialog == null) {
        View contentView =
            LayoutInflater.from(activity).inflate(R.layout.pob_layout_rewardedad_skip_alert, null);
        AlertDialog.Builder skipAlertBuilder =
            new AlertDialog.Builder(activity, R.style.SkipAlertDialog)
                .setView(contentView)
                .setCancelable(false);

        // Set title text
        TextView titleTxt = contentView.findViewById(R.id.pob_skip_alert_title_txt);
        titleTxt.setText(skipAlertStrings.title);

        // Set message text
        TextView messageTxt = contentView.findViewById(R.id.pob_skip_alert_msg_txt);
        messageTxt.setText(skipAlertStrings.message);

        // Set resume button properties
        Button resumeBtn = contentView.findViewById(R.id.pob_skip_alert_resume_btn);
        resumeBtn.setText(skipAlertStrings.resumeLabel);
        resumeBtn.setOnClickListener(skipAlertClickListener);

        // Set close button properties
        Button closeBtn = contentView.findViewById(R.id.pob_skip_alert_close_btn);
        closeBtn.setText(skipAlertStrings.closeLabel);
        closeBtn.setOnClickListener(skipAlertClickListener);

        skipAlertDialog = skipAlertBuilder.create();
      }
      skipAlertDialog.show();
    }
  }

  @Override
  public void onSkipAlertResumed() {
    // Choosing to close via the skip alert counts as one close, and releases the ad if it was the
    // last open.
    decrementOpenAndClose();
  }

  @Override
  public void onSkipAlertDismissed() {}

  @Override
  public void updateBackButton(boolean enable) {
    // The hashCode tells the full-screen activity which renderer's back button to enable or
    // disable.
    POBFullScreenActivity.updateBackButtonState(context, hashCode(), enable);
  }

  @Override
  public void onLayoutChanged(int orientation) {}
}
