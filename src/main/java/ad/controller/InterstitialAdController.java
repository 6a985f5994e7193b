/*
 * Controls interstitial ads. The constructor takes the adapter classes registered under "inters",
 * relabels the ad type from the digits in adzCode, and sets up the waterfall and bidding. show
 * displays a loaded ad and arms a show-timeout runnable, or starts a new request when nothing is
 * loaded. Adapter callbacks arrive through AdCallback3 and go to the superclass bookkeeping and
 * then to the AdListener3. Adapters are built by reflection with a fixed constructor signature.
 */
package ad.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import ads.adapter.AdsBaseAdapter;
import ads.adapter.InterstitialAdBase;

import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;

import ads2.AdsFacade;

import ads.listener.AdCallback3;
import ads.listener.AdListener3;

import java.lang.reflect.Constructor;
import java.util.List;

public class InterstitialAdController extends RewardWaterfallManager implements AdCallback3 {

    public Context context;

    /**
     * Orientation read from the context at each show call; needReload compares it with the
     * orientation passed to onConfigChanged.
     */
    private int mLoadOrientation = Configuration.ORIENTATION_PORTRAIT ;

    private int mShowOrientation = Configuration.ORIENTATION_PORTRAIT ;

    public AdListener3 listener;

    public InterstitialAdController(InterstitialConfig config, Context context, AdListener3 listener) {
        this.config = config;
        this.context = context;
        this.listener = listener;
        AdType = "inters";
        ((AdBaseController) this).adapters = (List) AdsFacade.getInstance().getAdapterClass().get(AdType);

        // The adapter classes were already looked up under "inters", so the relabel changes only
        // the type stored in config.AdType; codes with 2 or 3 win over 4.
        if (config.adzCode.contains("2") || config.adzCode.contains("3") ){
            AdType = "play inters";
        }else if (config.adzCode.contains("4")){
            AdType = "tplay inters";
        }

        config.AdType = AdType;

        // The superclass must be initialised before initBid sets up the bidding adapters.
        super.init(context);
        //初始化bidding适配器类
        initBid(context);
    }

    private void setOrientation(){

        if (context != null && context.getResources() != null)
            mLoadOrientation = context.getResources().getConfiguration().orientation;
    }

    /**统计前台展示后台返回*/
    private void reportIntersBack(){
        log("DAUInterstitialController reportIntersBack");
        if (config == null)
            return;
        super.reportPlatformBack();
    }

    /**统计平台请求*/
    private void reportIntersRequest(){
        log("DAUInterstitialController reportIntersRequest");
        super.reportPlatformRequest();
    }

    private void setBidClosed(){
        super.onAdClosed(adapter);
    }

    public void show(){

        if (config == null)
            return;

        // A request is reported on every call, whether or not an ad is ready.
        reportIntersRequest();

        if (isLoaded()){

            log(" show ");

            super.show(new ShowCallback() {
                @Override
                public void onAdSuccessShow() {
                    // Arms TimeShowRunnable for the show timeout; onShowAd cancels it when the
                    // adapter confirms display.
                    mHandler.postDelayed(TimeShowRunnable,getShowOutTime());
                }

                @Override
                public void onAdFailedToShow(String message) {
                    listener.onReceiveAdFailed(message);
                }
            });

        }else{//如果插页未加载

            log(" show false to load ");

            // A bid ad that had loaded is cleared before a new request so it is not selected
            // again; requestAdapters runs only when the previous request has finished.
            if (isBidLoadSuccess()){
                setBidFalse();
                setSelectAdapter(null);
            }

            if (requestComplete)
                requestAdapters();

        }

        // Orientation is recorded after every show attempt, loaded or not.
        setOrientation();

    }

    @Override
    public void resume(){
        super.resume();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void pause(){
        super.pause();
    }
    @Override
    public void close(){
        // Only drops the context; adapters built after this receive a null context.
        context = null;
    }

    private int getShowOutTime(){
        if (currentAdapter != null)
            return currentAdapter.getShowOutTime();
        // showTimeOut is used when no adapter is selected yet.
        return showTimeOut;
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
    }

    public void onConfigChanged(int orientation){
        mShowOrientation = orientation;
    }

    @Override
    public void onReceiveAdSuccess(InterstitialAdBase adsBaseAdapter) {
        super.onAdLoaded(adsBaseAdapter);
        listener.onReceiveAdSuccess();
    }

    private boolean needReload(InterstitialAdBase adsBaseAdapter){

        boolean flag = adsBaseAdapter.reLoadByConfigChang();

        // Reload is needed only when the orientation changed since loading and the adapter opts
        // in.
        if (mShowOrientation != mLoadOrientation && flag)
            return true;

        return false;
    }

    @Override
    public void onReceiveAdFailed(InterstitialAdBase adsBaseAdapter, String msg) {
        super.onAdFailedToLoad(adsBaseAdapter,msg);
    }

    @Override
    public void onShowAd(InterstitialAdBase adsBaseAdapter) {
        if (mHandler != null)
            mHandler.removeCallbacks(TimeShowRunnable);
        reportIntersBack();
        listener.onShowAd();
    }

    @Override
    public void onClickAd(InterstitialAdBase adsBaseAdapter) {
        listener.onClickAd();
    }

    @Override
    public void onCloseAd(InterstitialAdBase adsBaseAdapter) {
        listener.onCloseAd();

        super.onAdClosed(adsBaseAdapter);

        // A new load starts right after closing, so the next show can find an ad ready.
        requestAdapters();
    }

    @Override
    public void onBidPrice(InterstitialAdBase interstitialAdBase) {
        super.onAdBidPrice(interstitialAdBase);
    }

    @Override
    public AdsBaseAdapter newDAUAdsdapter(Class<?> adapterClass, AdPlatDistribConfig platConfig) {
        AdsBaseAdapter adsBaseAdapter = null;
        try{
            // getConstructor finds only a public constructor taking (Context, InterstitialConfig,
            // AdPlatDistribConfig, AdCallback3); any reflection failure is printed and null is
            // returned.
            Constructor declaredConstructor = adapterClass.getConstructor(Context.class,InterstitialConfig.class,AdPlatDistribConfig.class,AdCallback3.class);
            adsBaseAdapter = (InterstitialAdBase) declaredConstructor.newInstance(context,config,platConfig,this);
        }catch(Exception e){
            e.printStackTrace();
        }
        return adsBaseAdapter;
    }

    @Override
    public void notifyReceiveAdFailed(String msg) {
        listener.onReceiveAdFailed(msg);
    }

    /**
     * Discards its message, so the log calls in this class produce no output.
     */
    private void log(String string){
    }
}
