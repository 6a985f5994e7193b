/*
 * Runs a single splash attempt. show() reports the request, arms a timeout of reqOutTime seconds
 * on the main looper and starts loading. The first adapter to load cancels the timeout and is
 * shown in the container. The started and finished flags keep the outcome single: fail() reports
 * at most once, loads after the first are only recorded with the manager, and remove() ends the
 * attempt without a callback. All other adapter events pass through the inherited manager to the
 * SplashAdListener.
 */
package ad.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ads.adapter.AbstractSplashAdapter;
import ads.adapter.AdsBaseAdapter;
import ads.config.AdPlatDistribConfig;
import ads.config.SplashConfig;
import ads.listener.AdEventListener;
import ads.listener.SplashAdListener;
import ads2.AdsFacade;

import java.util.List;

/**
 * Cold-start splash of the own mediation: show() requests the "splash" adapters and shows the
 * first one that loads inside the container; nothing shown within reqOutTime seconds is a
 * failure.
 */
public class SplashAd extends RewardWaterfallManager implements AdEventListener {

    public Context context;
    public SplashAdListener listener;
    public ViewGroup container;

    /**
     * Bound to the main looper, so the timeout callback runs on the UI thread.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the first loaded ad is shown, so later loads are not shown a second time.
     */
    private boolean started;
    /**
     * Set by fail, remove, onShowAd and onCloseAd. Once it is set, neither a failure nor a late
     * load reaches the listener.
     */
    private boolean finished;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only if nothing removed it before reqOutTime elapsed.
            fail("splash_time_out");
        }
    };

    public SplashAd(ViewGroup rootView, SplashConfig adConfig, Context con, SplashAdListener splashAdListener) {
        this.config = adConfig;
        this.context = con;
        this.listener = splashAdListener;
        this.container = rootView;
        this.AdType = "splash";
        adConfig.AdType = "splash";
        ((AdBaseController) this).adapters = (List) AdsFacade.getInstance().getAdapterClass().get(AdType);
        super.init(con);
        initBid(con);
    }

    public void show() {
        if (config == null) {
            // A missing config fails at once, before any request is made or any timeout is armed.
            fail("no splash config");
            return;
        }
        reportPlatformRequest();
        // reqOutTime is in seconds. A value of 3 gives a delay of 3000 milliseconds.
        timeoutHandler.postDelayed(timeoutRunnable, (long) (config.reqOutTime * 1000));
        load();
    }

    public void remove() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        finished = true;
        // finished is set before close, so failures reported during or after closing are ignored.
        close();
    }

    private void fail(String msg) {
        // Only the first failure is reported, and it also disarms the timeout.
        if (finished) return;
        finished = true;
        timeoutHandler.removeCallbacks(timeoutRunnable);
        if (listener != null) listener.onReceiveAdFailed(msg);
    }

    @Override
    public AdsBaseAdapter newDAUAdsdapter(Class<?> cls, AdPlatDistribConfig adPla) {
        AdsBaseAdapter adapter = null;
        try {
            // The adapter class needs a public (ViewGroup, Context, SplashConfig,
            // AdPlatDistribConfig, AdEventListener) constructor. Any failure is printed and gives
            // null.
            adapter = (AbstractSplashAdapter) cls.getConstructor(ViewGroup.class, Context.class, SplashConfig.class,
                    AdPlatDistribConfig.class, AdEventListener.class).newInstance(container, context, config, adPla, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapter;
    }

    @Override
    public void notifyReceiveAdFailed(String msg) {
        fail(msg);
    }

    @Override
    public void onReceiveAdSuccess(AbstractSplashAdapter adapter) {
        // Every load is recorded with the manager, even one that is ignored below.
        super.onAdLoaded(adapter);
        if (finished || started) return;
        started = true;
        timeoutHandler.removeCallbacks(timeoutRunnable);
        listener.onReceiveAdSuccess();
        super.show(new ShowCallback() {
            @Override
            public void onAdSuccessShow() {
            }

            @Override
            public void onAdFailedToShow(String msg) {
                // A show failure is passed to the game as a close, so the game continues past the
                // splash.
                listener.onCloseAd();
            }
        });
    }

    @Override
    public void onReceiveAdFailed(AbstractSplashAdapter adapter, String error) {
        super.onAdFailedToLoad(adapter, error);
    }

    @Override
    public void onShowAd(AbstractSplashAdapter adapter) {
        // Once an ad is on screen, later failure reports no longer reach the listener.
        finished = true;
        reportPlatformBack();
        listener.onShowAd();
    }

    @Override
    public void onClickAd(AbstractSplashAdapter adapter) {
        listener.onClickAd();
    }

    @Override
    public void onCloseAd(AbstractSplashAdapter adapter) {
        finished = true;
        super.onAdClosed(adapter);
        listener.onCloseAd();
    }

    @Override
    public void onBidPrice(AbstractSplashAdapter adapter) {
        super.onAdBidPrice(adapter);
    }
}
