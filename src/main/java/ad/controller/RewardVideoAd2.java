/*
 * Drives one video ad slot. The constructor binds the config, context and game callback, then
 * fetches the adapter classes registered under "video" and runs the inherited waterfall setup
 * before the bidding setup. show() does one of two things: it shows a loaded ad and arms a show
 * timeout that onVideoStarted cancels, or, when nothing is loaded, it drops a used bid and starts
 * a new request round. Adapters call back through the AdAdapterListener methods. Load, bid,
 * failure and close results go to the inherited manager, and playback events go to the
 * VideoAdCallback. A close immediately starts the next request round.
 */
package ad.controller;

import android.content.Context;

import ads.adapter.AbstractVideoAd;
import ads.adapter.AdsBaseAdapter;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import ads.listener.VideoAdCallback;
import ads2.AdsFacade;

import java.util.List;

/**
 * Video controller of the own mediation (rewarded, insert and custom video): runs the waterfall
 * and bidding over the "video" adapters and hands their events to the game's VideoAdCallback.
 */
public class RewardVideoAd2 extends RewardWaterfallManager implements AdAdapterListener {

    public Context context;

    public VideoAdCallback listener;

    public RewardVideoAd2(VideoInterConfig config, Context context, VideoAdCallback listener) {
        this.config = config;
        this.context = context;
        this.listener = listener;
        // The adapter lookup below is keyed on this value, and the config is given the same type
        // string so both agree.
        AdType = "video";
        config.AdType = AdType;
        ((AdBaseController) this).adapters = (List) AdsFacade.getInstance().getAdapterClass().get(AdType);
        super.init(context);
        initBid(context);
    }

    public void show() {
        // Without a config the call does nothing, and the game callback is not told.
        if (config == null) {
            return;
        }
        if (isLoaded()) {
            super.show(new ShowCallback() {
                @Override
                public void onAdSuccessShow() {
                    // The timeout is armed only after a successful show. onVideoStarted removes
                    // TimeShowRunnable, so the runnable fires only if playback has not started
                    // within getShowOutTime() milliseconds.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }

                @Override
                public void onAdFailedToShow(String message) {
                    // A show failure reaches the game as a load failure.
                    listener.onVideoAdFailedToLoad(message);
                }
            });
        } else {
            // When nothing is loaded, a bid that had succeeded is cleared along with its selected
            // adapter, so the next round does not reuse it.
            if (isBidLoadSuccess()) {
                setBidFalse();
                setSelectAdapter(null);
            }
            // A new round starts only once the previous one has completed, so repeated show()
            // calls while loading do not stack requests.
            if (requestComplete) {
                requestAdapters();
            }
        }
    }

    private int getShowOutTime() {
        // Uses the current adapter's own show timeout, and falls back to the inherited showTimeOut
        // when no adapter is current.
        return currentAdapter != null ? currentAdapter.getShowOutTime() : showTimeOut;
    }

    /** The game came back from a shown video. */
    public void reportVideoBack() {
        if (config == null) return;
        super.reportPlatformBack();
    }

    public void reportVideoClick() {
        if (config == null) return;
        super.reportPlatformClick();
    }

    public void reportVideoRequest() {
        if (config == null) return;
        super.reportPlatformRequest();
    }

    @Override
    public AdsBaseAdapter newDAUAdsdapter(Class<?> adapterClass, AdPlatDistribConfig platConfig) {
        AdsBaseAdapter adapter = null;
        try {
            // The adapter class needs a public (Context, VideoInterConfig, AdPlatDistribConfig,
            // AdAdapterListener) constructor and must be an AbstractVideoAd. Any reflection or
            // cast failure is printed and null is returned.
            adapter = (AbstractVideoAd) adapterClass.getConstructor(Context.class, VideoInterConfig.class,
                    AdPlatDistribConfig.class, AdAdapterListener.class).newInstance(context, config, platConfig, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapter;
    }

    @Override
    public void notifyReceiveAdFailed(String msg) {
        listener.onVideoAdFailedToLoad(msg);
    }

    @Override
    public void onBidPrice(AbstractVideoAd adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onVideoAdLoaded(AbstractVideoAd adapter) {
        // The manager records the load before the game hears of it.
        super.onAdLoaded(adapter);
        listener.onVideoAdLoaded();
    }

    @Override
    public void onVideoAdFailedToLoad(AbstractVideoAd adapter, String error) {
        super.onAdFailedToLoad(adapter, error);
    }

    @Override
    public void onVideoStarted(AbstractVideoAd adapter) {
        if (mHandler != null) {
            // Playback began, so the pending show-timeout runnable is cancelled.
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        listener.onVideoStarted();
    }

    @Override
    public void onVideoAdClicked(AbstractVideoAd adapter) {
        listener.onVideoAdClick();
    }

    @Override
    public void onVideoCompleted(AbstractVideoAd adapter) {
        listener.onVideoCompleted();
    }

    @Override
    public void onVideoRewarded(AbstractVideoAd adapter, String rewardType) {
        listener.onVideoRewarded(rewardType);
    }

    @Override
    public void onVideoAdClosed(AbstractVideoAd adapter) {
        listener.onVideoAdClosed();
        // The game is told first, then the manager records the close. Unlike show(), the new
        // request round here does not check requestComplete.
        super.onAdClosed(adapter);
        requestAdapters();
    }
}
