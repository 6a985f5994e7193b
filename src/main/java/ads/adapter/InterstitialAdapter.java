/*
 * Loads an interstitial through InterstitialAdView and forwards its events to the
 * InterstitialAdBase notify methods. startRequestAd validates the "appId,placementId" config and
 * maps the platform to an api id. It then builds the view, sizes its close button and loads it on
 * the UI thread. startShowAd later adds the loaded view full-screen to the Activity. isloaded
 * tracks a successful load so that close is reported only for an ad that actually loaded.
 * onFinishClearCache destroys the view.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import ad.response.AdListener2;
import ad.response.AdReporter;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;
import ads.view.InterstitialAdView;
import app.ads.config.AdsManager2;
import app.config.NetworkChecker;

public class InterstitialAdapter extends InterstitialAdBase {
    private String TAG = "AdvApi Inters ";
    /**
     * Request start time, used only to log how long the load took.
     */
    private long time;

    @Override
    public boolean isLoaded() {
        // Delegates to the view; false before any request or after onFinishClearCache.
        return instertitial != null ? instertitial.isLoadAds() : false;
    }

    public InterstitialAdapter(Context cxt, InterstitialConfig adz, AdPlatDistribConfig adPlt, AdCallback3 listener) {
        super(cxt, adz, adPlt, listener);
    }

    public static final int ADPLAT_ID = 0;
    private InterstitialAdView instertitial;
    /**
     * Set by onRecieveSuccess and cleared at each new request and on cleanup; onClosedAd only
     * notifies while it is true.
     */
    private boolean isloaded = false;

    @Override
    public boolean startRequestAd() {
        // Rebuilds the log prefix with the platform id on each request.
        TAG = adPlatConfig.platId + "---Api Inters---";
        log("广告开始");
        if (!NetworkChecker.getInstance().isNetworkAvailable(ctx)) {
            return false;
        }
        time = System.currentTimeMillis();
        isloaded = false;
        int platId = adPlatConfig.platId;
        // Ids above 10000 are cut by two digits, so 52801 is treated as 528.
        if (platId > 10000) {
            platId = platId / 100;
        }
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (521 == platId) ids = new String[]{"1",  "1"};
        // Platform 523 is refused outright by this adapter.
        if (523 == platId){
            return false;
        }

        if(528 == platId || 532 == platId){
            // 不需要配置 AppId，首项即为广告位 id
            ids = new String[]{"1",ids[0]};
        }
        // Unlike the banner adapter, two ids are required here; a lone id fails the request.
        if (ids.length >= 2) {
            String appId = ids[0];
            String pId = ids[1];
            log("appid : " + appId);
            log("pid : " + pId);
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pId)) {
                return false;
            }
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                // The second element of the AdApiIds array for the platform picks the backend used
                // by InterstitialAdView.
                int apiId = AdApiIds.getApiIds(platId)[1];
                log("apiId : " + apiId);
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Api id 21 needs the shared SDK started through AdsManager2 before
                            // the view is created.
                            if (apiId == 21) {
                                AdsManager2.getInstance().initSDK(ctx);
                            }
                            mApiId = apiId;
                            mLocaionId = pId;

                            instertitial = new InterstitialAdView(ctx, apiId, appId, pId, adListener);
                            if (instertitial != null) {
                                instertitial.setRotate(false);
                            }

                            DisplayMetrics dm = new DisplayMetrics();
                            ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                            // Screen density converts the configured close-button size from dp to
                            // pixels.
                            float scale = dm.density;
                            String clsBtnSize = adPlatConfig.clsbtnSize;
                            log(" adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
                            // A position of 0 or no size leaves the close button at the view's
                            // defaults.
                            if (adPlatConfig.clsbtnPosition != 0 && clsBtnSize != null) {
                                // 关闭按钮的宽高
                                int width = 0;
                                String[] sp = clsBtnSize.split(",");
                                try {
                                    double parseDouble = Double.parseDouble(sp[0]);
                                    if (parseDouble != 0) {
                                        // The first comma field is the width in dp, rounded to the
                                        // nearest pixel. For example, "30" at density 2.0 gives
                                        // (int)(60.5) = 60 px.
                                        width = (int) (parseDouble * scale + 0.5);
                                    }
                                } catch (NumberFormatException e) {
                                    // An unparsable width leaves width at 0, and the position is
                                    // still applied with that width.
                                    e.printStackTrace();
                                    log(" parseDouble failed" + e);
                                }
                                log(" width : " + width + "  adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
                                if (instertitial != null) {
                                    instertitial.setClsBtn(adPlatConfig.clsbtnPosition, width);
                                }
                            }
                            if (instertitial != null) {
                                instertitial.load();
                            }
                        }
                    });

                    // True only means loading was queued; the load result comes through
                    // adListener.
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public void startShowAd() {
        // Showing does nothing unless a view exists and the Activity is running.
        if (instertitial != null && ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup parent = (ViewGroup) instertitial.getParent();
                    // A view that already has a parent is taken as already shown, so a second call
                    // cannot add it twice.
                    if (parent != null) return;
                    AdReporter.getInstance().reportEvent(AdReporter.api_ad_adapter_start_show, "itst", mApiId, mLocaionId);

                    ((Activity) ctx).addContentView(instertitial, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));



                    // The show notification is sent later, from onDisplayed, not here.
                    instertitial.show();
                }
            });

        }
    }

    @Override
    public void onFinishClearCache() {
        // Clearing isloaded keeps a late close event from being reported after cleanup.
        isloaded = false;
        if (instertitial != null) {
            instertitial.onDestroy();
            instertitial = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        log(" onActivityResult");
        if (instertitial != null) {
            // Results are forwarded to the view only when an Intent is present; the base class
            // always gets the call.
            if (intent != null) {
                instertitial.onActivityResult(requestCode, resultCode, intent);
            }


        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Api id and placement id of the current request, used to tag AdReporter events.
     */
    private int mApiId;
    private String mLocaionId;

    public AdListener2 adListener = new AdListener2() {

        @Override
        public void onSpreadPrepareClosed() {
            log("SpreadPrepareClosed");
        }

        @Override
        public void onRecieveSuccess(View view) {
            if (isTimeOut) {
                return;
            }
            if (ctx != null) {
                if (((Activity) ctx).isFinishing()) return;
                log("请求成功  " + (System.currentTimeMillis() - time));
                // Records the successful load so the later close event is passed on.
                isloaded = true;
                notifyRequestAdSuccess();

                AdReporter.getInstance().reportEvent(AdReporter.api_ad_adapter_success, "itst", mApiId, mLocaionId);
            }

        }

        @Override
        public void onRecieveFailed(View view, final String reason) {
            if (isTimeOut) {
                return;
            }
            if (ctx != null) {
                if (((Activity) ctx).isFinishing()) return;

                log("请求失败 " + reason);
                // Failure is reported after 1000 ms through a Handler on the calling thread's
                // Looper. Unlike the banner adapter, it does not re-check the Activity before
                // notifying.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyRequestAdFail(reason);
                    }
                }, 1000);
            }


        }

        @Override
        public void onDisplayed(View view) {
            log("展示成功  ");
            notifyShowAd();
            //添加上报
            AdReporter.getInstance().reportEvent(AdReporter.api_ad_adapter_show, "itst", mApiId, mLocaionId);
        }

        @Override
        public void onCompleted(View view) {
        }

        @Override
        public void onClosedAd(View view) {

            log("onClosedAd isloaded : " + isloaded);
            if (ctx != null) {
                if (((Activity) ctx).isFinishing()) return;
                // A close event for an ad that never loaded is logged but not forwarded.
                if (isloaded) {
                    log("关闭  ");
                    notifyCloseAd();
                }

            }

        }

        @Override
        public void onClicked(View view) {
            log("点击  ");
            notifyClickAd();
        }
    };

    private void log(String msg) {
    }
}
