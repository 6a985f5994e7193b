/*
 * Runs a warm-start splash ad slot on top of the RewardWaterfallManager base. Adapter classes from
 * the facade's "hotSplash" entry are built with the container and this object as listener. Their
 * load, fail, bid, show and close events go to the base waterfall and then to the
 * SplashAdListener. show either displays a loaded ad and arms a timeout runnable that onShowAd
 * cancels, or reports a close and starts a new request round. Every close also starts a new round,
 * so an ad can load for the next warm start.
 */
package ad.controller;

import ads.adapter.AdsBaseAdapter;
import ads.adapter.BaseHotSplashAd;
import ads.config.AdPlatDistribConfig;
import ads.config.SplashConfig;
import ads2.AdsFacade;
import ads.listener.AdConfig2;
import ads.listener.SplashAdListener;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public class HotSplashAd extends RewardWaterfallManager implements AdConfig2 {

    public Context context;
    public SplashAdListener listener;
    public ViewGroup container;

    /**
     * The body is empty, so every log call in this class discards its message.
     */
    private void log(String msg) {
    }


    public HotSplashAd(ViewGroup rootView, SplashConfig adConfig, Context con, SplashAdListener splashAdListener) {

        this.config = adConfig;
        this.context = con;
        this.listener = splashAdListener;
        this.container = rootView;
        this.AdType = "HotSplash";
        adConfig.AdType = "HotSplash";

        ((AdBaseController) this).adapters = (List) AdsFacade.getInstance().getAdapterClass().get("hotSplash");
        super.init(con);
        this.initBid(con);
    }

    public void show() {
        if (config == null) {
            // Without a config the app is told the splash closed, so it can continue without an
            // ad.
            listener.onCloseAd();
            return;
        }
        // The request is reported before the loaded check, so it counts whether or not an ad
        // shows.
        reportHotSplashRequest();
        if(isLoaded()){
            super.show(new ShowCallback() {
                @Override
                public void onAdFailedToShow(String error) {
                    listener.onCloseAd();
                }

                @Override
                public void onAdSuccessShow() {
                    // TimeShowRunnable is posted after the timeout in milliseconds, and onShowAd
                    // removes it.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }
            });
        }else{
            log( " show false to load ");
            // A finished bid result is dropped and the selected adapter cleared. A new round
            // starts only when the last one is complete, so a running round is not restarted.
            if(isBidLoadSuccess()){
                setBidFalse();
                setSelectAdapter(null);
            }
            if(requestComplete)
                requestAdapters();
            listener.onCloseAd();
        }
    }

    private int getShowOutTime() {
        // When there is no current adapter, showTimeOut is used.
        return this.currentAdapter != null ? this.currentAdapter.getShowOutTime()
                : showTimeOut;
    }

    public void remove() {
        this.close();
    }


    @Override
    public AdsBaseAdapter newDAUAdsdapter(Class<?> class1, AdPlatDistribConfig adPla) {
        // Reflection needs a (ViewGroup, Context, SplashConfig, AdPlatDistribConfig, AdConfig2)
        // constructor. Any failure is printed and gives null.
        AdsBaseAdapter adapter = null;
        try {
            adapter = (BaseHotSplashAd) class1.getConstructor(
                            ViewGroup.class, Context.class, SplashConfig.class, AdPlatDistribConfig.class,
                            AdConfig2.class)
                    .newInstance(container, context, config, adPla, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapter;
    }

    @Override
    public void onReceiveAdSuccess(BaseHotSplashAd adapter) {
        log("onReceiveAdSuccess" );
        super.onAdLoaded(adapter);
        listener.onReceiveAdSuccess();
    }

    @Override
    public void notifyReceiveAdFailed(String errCode) {
        listener.onReceiveAdFailed(errCode);
    }

    @Override
    public void onReceiveAdFailed(BaseHotSplashAd adapter, String errCode) {
        log("onReceiveAdFailed " );
        // The base is told first, and the check below reads requestComplete and isLoaded after
        // that call.
        super.onAdFailedToLoad(adapter, errCode);
        // Only the round's end with nothing loaded is a failed load.
        if (requestComplete && !isLoaded()) {
            listener.onReceiveAdFailed(errCode);
        }
    }

    @Override
        public void onShowAd(BaseHotSplashAd adapter) {
        // Cancels the pending show timeout. The guard covers a handler that is still null.
        if (mHandler != null)
            mHandler.removeCallbacks(TimeShowRunnable);
        listener.onShowAd();
        reportHotSplashBack();

    }

    @Override
    public void onClickAd(BaseHotSplashAd adapter) {
        listener.onClickAd();
    }

    @Override
    public void onCloseAd(BaseHotSplashAd adapter) {
        // The app is told before the base records the close, and a new round follows.
        listener.onCloseAd();
        super.onAdClosed(adapter);
        //热启动开屏广告闭合后，再申请广告
        requestAdapters();
    }

    @Override
    public void onBidPrice(BaseHotSplashAd adapter) {
        super.onAdBidPrice(adapter);
    }

    /***************************************************************************************
     *
     * 上报画面展示成功后的三方数据
     *
     **************************************************************************************/
    public void reportHotSplashBack(){
        if (config == null)
            return;
        super.reportPlatformBack();

    }

    /***************************************************************************************
     *
     * 上报画面请求前的三方数据
     *
     **************************************************************************************/
    public void reportHotSplashRequest(){
        if (config == null)
            return;
        super.reportPlatformRequest();

    }

    private void setBidClosed() {
        // Passes the inherited adapter field to the base as closed.
        super.onAdClosed(adapter);
    }
}
