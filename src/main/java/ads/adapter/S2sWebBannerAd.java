/*
 * Shows a banner whose creative comes as HTML markup in a server-side bid response, rendered in a
 * WebView. preLoadBid builds the bid request from the "appId,placementId" pair in adIdVals.
 * onBidResult stores the markup and passes the price to notifyBidPrice. startRequestAd then
 * creates the WebView on the UI thread, links its click and show events to the notify methods, and
 * reports success. onFinishClearCache destroys the WebView. onBidResult has to run before
 * startRequestAd, because with no markup the request fails.
 */
package ads.adapter;

import app.ads.PriceFormatter;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.vast.WebViewHelper;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import ads.listener.AdListener2;

/**
 *  AlgoriX S2S Banner 广告
 */
public class S2sWebBannerAd extends BannerAd2 {

    private static final String TAG = "------AlgoriX S2S banner ";
    public static final int ADPLAT_S2S_ID = 225;//平台id

    private WebView mWebView;
    /**
     * Stays empty until onBidResult fills it, and startRequestAd refuses to run while it is empty.
     */
    private String html = "";// js

    public S2sWebBannerAd(ViewGroup rootView, Context ctx, BannerConfig bannerConfig, AdPlatDistribConfig adPlatDistribConfig, AdListener2 adListener2) {
        super(rootView, ctx, bannerConfig, adPlatDistribConfig, adListener2);
    }

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    @Override
    public void onBidResult(BidResponseParser bidResponseParser) {
        log("onBidResult ");
        html = bidResponseParser.getAdm();
        // Turns escaped quotes back into plain ones, e.g. <a href=\"x\"> becomes <a href="x">.
        html = html.replace("\\\"", "\"");
        notifyBidPrice(bidResponseParser.getPrice());
    }

    /**
     * 广告完成界面释放缓存
     */
    @Override
    public void onFinishClearCache() {
        // The WebView exists only after a request has started, hence the null check.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.destroy();
        }
    }

    /**
     * 预加载Bidding
     */
    @Override
    public BidRequestBuilder preLoadBid() {
        log(" prLoadBid");
        // For example, "app1,pl9" gives the app id "app1" and the placement id "pl9"; entries
        // beyond the second are ignored.
        String[] sourceIds = adPlatConfig.adIdVals.split(",");
        if (sourceIds.length < 2) {//长度小于2配置有问题
            return null;
        }
        setBiddingServerId("39");
        return new BidRequestBuilder().setAppId(sourceIds[0]).setPlacementId(sourceIds[1]).setPlatId(PriceFormatter.format(39))
                .setAdzTag(PriceFormatter.format(adPlatConfig.platId)).setAdzType(adzConfig.adzType).setzKey(adzConfig.adzCode).setVideoType(0);
    }

    /**
     * 开始广告请求
     *
     * @return true：广告开始，false：广告开始失败
     */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if (TextUtils.isEmpty(html)) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView = WebViewHelper.createWebView(ctx, new WebViewHelper.ViewListener() {
                    @Override
                    public void onViewClick() {
                        log("onViewClick ");
                        notifyClickAd();
                    }

                    @Override
                    public void onViewShow() {
                        log("onViewShow ");
                        notifyShowAd();
                    }
                });
                addAdView(mWebView);
                WebViewHelper.loadHtml(mWebView, html);
            }

        });
        // Success is reported right after the WebView work is queued, without waiting for the page
        // to load.
        notifyRequestAdSuccess();
        return true;
    }
}
