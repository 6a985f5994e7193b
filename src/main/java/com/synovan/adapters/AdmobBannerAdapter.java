/*
 * Loads an adaptive anchored AdMob banner for one ad slot, adds it to the container once it loads,
 * and reports each paid event's revenue and price. startRequestAd takes the first configured id,
 * starts SDK init and gives up for this round if the SDK is not ready, and otherwise builds, sizes
 * and loads an AdView on the UI thread. bannerListener then forwards load, show, click and close
 * events. It shares mRequestBack so only the first load outcome of a request is acted on, and
 * mHasBannerClick so a banner's click is counted once. onFinishClearCache detaches and destroys
 * the view.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import ads.adapter.AdmobInitManager;
import ads.adapter.AdmobRequestHelper;
import ads.adapter.BannerAd2;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ads.AppUtils;
import app.ads.PriceFormatter;
import app.ads.dispatch.TextBuilders;
import app.ads2.AdRevenueTracker;
import app.ads2.ErrorMsgManager;

public class AdmobBannerAdapter extends BannerAd2 {
public static final int ADPLAT_ID =108;//平台id

    private AdView mBanner = null;

    private String  mPid;

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    private boolean mHasBannerClick = false;
    private int mBannerHeight;

    private boolean mRequestBack = false;
    private String mBannerLoadName="";
    public AdmobBannerAdapter(ViewGroup baseContainer, Context ctx, BannerConfig baseConfig, AdPlatDistribConfig adPlatConfig, AdListener2 manager) {
        super( baseContainer,  ctx, baseConfig,adPlatConfig, manager);
    }
    @Override
    public boolean startRequestAd() {
        // The first comma-separated entry is the placement id, so "abc,def" gives mPid "abc". A
        // value of just "," splits to an empty array, which the length check below catches.
        String[] temp= adPlatConfig.adIdVals.split(",");

        if(temp.length<1){
            return false;
        }
        mPid=  temp[ 0];
        log(TextBuilders.newBuilder("pid : ").append(mPid).toString());
        if(TextUtils.isEmpty(mPid ) ){
            return false;
        }
        // The context must be an Activity; the cast is needed both for this finishing check and
        // for runOnUiThread below.
        if( this.ctx==null||((Activity) this.ctx).isFinishing()){
            return false ;
        }

        // While the SDK is not ready, this call only starts init and reports no request, so
        // loading happens on a later call.
        if(!AdmobInitManager.getInstance().isInit())
        {
            AdmobInitManager.getInstance().initSDK(ctx, "", null);
            return  false;
        }

        AmazonAdapter.getInstance(ctx).initAdmob(adzConfig);

        // Cleared before each new load so the listener acts on the first success or failure of
        // this request.
        mRequestBack=false;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBanner = new AdView(ctx);

                mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                    public void onPaidEvent(AdValue adValue) {

                                // Revenue is converted from micros, so 2,500,000 micros becomes
                                // 2.5. Events with zero or missing value are ignored.
                                if (adValue != null && adValue.getValueMicros() > 0) {
                                    AdRevenueTracker.PurchaseData purchaseData =
                                            new AdRevenueTracker.PurchaseData(adValue.getValueMicros() / 1000000.0d,
                                                    adPlatConfig.platId, adzConfig.adzCode, mBannerLoadName);
                                    purchaseData.setPrecisionType(adValue.getPrecisionType());
                                    AdRevenueTracker.getInstance().reportAdmobAppPurchase(purchaseData);

                                    String price = PriceFormatter.formatPrice(adValue.getValueMicros());
                                    // mBannerLoadName is set in onAdLoaded from the mediation
                                    // adapter class, so only AdMob-served banners report the price
                                    // through reportAdvPrice. Others go through ReportManager,
                                    // which takes the slot's show id if one exists and otherwise
                                    // stores the price under the slot id.
                                    if(TextUtils.equals(mBannerLoadName, AdmobRequestHelper.ADMOB_ADAPTER_NAME)){
                                        reportAdvPrice(price,1);
                                    }else {
                                        String showId = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                                        if(!TextUtils.isEmpty(showId)){
                                            ReportManager.getInstance().reportPrice(showId,price);
                                        }else {
                                            ReportManager.getInstance().saveShowPrice(adzConfig.adzId,price);
                                        }

                                    }


                                }


                    }
                });



                mBanner.setAdUnitId(mPid);

                // Portrait sizes the banner from the screen width in pixels. Landscape uses a
                // fixed 360 dp width, which matches the 360 dp layout width set in onAdLoaded.
                AdSize adSize=null;
                if(ctx.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
                    int widthPixels = AppUtils.getScreenWidth(ctx);
                    adSize= getAdSize(widthPixels);
                }else {
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            ctx, 360);


                }

                mBanner.setAdSize(adSize);
                mBanner.setAdListener(bannerListener);
                mBanner.loadAd(getRequest(ctx));
                // The pixel height is kept for the layout params built when the banner loads.
                mBannerHeight = adSize.getHeightInPixels(ctx);
                setRotaRequestTime();
            }
        });

        return true;
    }


    /**
     * Builds an anchored adaptive size from a pixel width. The width is capped at 1536 px and
     * divided by display density to get dp, so 1080 px at density 2.75 gives 392 dp after
     * truncation, and 2000 px at density 2 is capped to 1536 and gives 768 dp.
     */
    private AdSize getAdSize(int width) {
        WindowManager windowManager = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);

        int maxWidth = 1536;//宽度上限为1536
        if (width > maxWidth) {
            width = maxWidth;
        }
        float dpWidth = width / outMetrics.density;

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                ctx, (int) dpWidth);

    }

    @Override
    public void onPause() {

        if(mBanner !=null) {
            mBanner.pause();
        }
    }
    @Override
    public void onResume() {

        if(mBanner !=null) {
            mBanner.resume();
        }
    }
    @Override
    public void onFinishClearCache() {
            // The listener reference is dropped before the view is removed from rootView and
            // destroyed; the view's own listener is also cleared so destroy triggers no callbacks.
            bannerListener =null;

            if(this.rootView!=null && mBanner !=null)
                this.rootView.removeView(mBanner);
            if (mBanner != null) {
                mBanner.setAdListener(null);
                mBanner.destroy();
                mBanner = null;
            }

    }

    private AdRequest getRequest(Context context) {

        return AdmobRequestHelper.getInstance().getBannerRequestWithBundle(context,null,adzConfig);
    }
    private void log(String msg) {
        // 仅读取平台id，不输出日志
        int platId = adPlatConfig.platId;
    }
    private AdListener bannerListener =new AdListener() {

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            // Clicks and opens can both arrive for one tap; the flag lets notifyClickAd run once
            // until the next load resets it.
            if(!mHasBannerClick){
                mHasBannerClick=true;
                notifyClickAd();
            }

    }
        @Override
        public void onAdOpened() {
            log("Opened");
            if(!mHasBannerClick){
                mHasBannerClick=true;
                notifyClickAd();
            }

        }
        @Override
        public void onAdClosed() {
            log("Closed");

            notifyCloseAd();
        }
        @Override
        public void onAdImpression() {
            log("onAdImpression");
            notifyShowAd();
        }
        @Override
        public void onAdFailedToLoad(final LoadAdError errorCode) {

            // A failure is ignored after the request timed out, once the activity is finishing, or
            // if this request already produced an outcome.
            if(isTimeOut) {
                return ;
            }
            if (ctx == null||((Activity) ctx).isFinishing()) {
                return;
            }
            if(mRequestBack){
                return;
            }
            mRequestBack = true;

            reportRequestAd();
            log(TextBuilders.newBuilder("FailedToLoad = ").append(errorCode.getCode()).toString());
            // The message carries the SDK error code, for example "FailedToLoad = 3"; the code and
            // message also go to ErrorMsgManager.
            notifyRequestAdFail(TextBuilders.newBuilder("FailedToLoad = ").append(errorCode.getCode()).toString());
            ErrorMsgManager.getInstance().reportErrorMsg(new ErrorMsgManager.ErrorInfo(errorCode.getCode(),errorCode.getMessage()));
            setRotaRequestTime();
        }
        @Override
        public void onAdLoaded() {
            if(isTimeOut) {
                return ;
            }
            // mBanner is also checked here because onFinishClearCache may already have destroyed
            // it.
            if (ctx == null||((Activity) ctx).isFinishing() ||mBanner==null) {
                return;
            }
            if(mRequestBack){
                return;
            }

            mRequestBack = true;
            log("Loaded");

            // A fresh banner may be clicked again, so the single-click guard is reset.
            mHasBannerClick = false;
            if(mBanner.getResponseInfo()!=null){
                mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
            }

            // Request data is reported only when AdMob's own adapter served the ad. For mediated
            // networks canReportData is turned off and the request reports are skipped.
            if(!TextUtils.equals(mBannerLoadName,AdmobRequestHelper.ADMOB_ADAPTER_NAME)){
                canReportData = false;
            }else {
                canReportData = true;
                reportRequestAd();
                reportRequest();
            }

            ErrorMsgManager.getInstance().reportAdSuccess();
            notifyRequestAdSuccess();


            RelativeLayout.LayoutParams  params=null;
            // Portrait stretches the banner across the parent. Landscape converts 360 dp to pixels
            // and centers it, using the height recorded when the request started.
            if(ctx.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
                params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBannerHeight);
            }else {
                params=new RelativeLayout.LayoutParams(AppUtils.dpToPx(ctx,360.0f), mBannerHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            }
            addAdView(mBanner, params);
            setRotaRequestTime();
        }
    };

}
