/*
 * Adapts InterstitialAdView, a view-based video interstitial, to the AbstractAdAdapter contract.
 * startRequestAd checks the configured ids and resolves an api id through AdApiIds. On the UI
 * thread it then builds the view with adListener, sets up the close button and starts loading. The
 * outcome comes back later through adListener, which calls the base notify methods and reports
 * events through AdReporter. startShowAd lays the view over the Activity's content and shows it,
 * with mApiId and mLocaionId labelling each report.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.common.common.UserApp;

import ad.response.AdListener2;
import ad.response.AdReporter;
import ads.view.InterstitialAdView;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;
import app.ads.config.AdsManager2;
import app.ads.AppUtils;
import app.config.NetworkChecker;

/**
 * 视频插屏广告
 */
public class VideoInterstitialApi extends AbstractAdAdapter {
    private String TAG = "AdvApi Video Inters";
    public final static boolean IS_VIDEO_INTERS = true;
    public static final int ADPLAT_ID = 0;

    private String mLocaionId;
    private int mApiId;
    /**
     * Set only on a successful receive, and reset on each new request and by onFinishClearCache.
     * It decides whether onClosedAd reports a close, while isLoaded asks the view instead.
     */
    private boolean isloaded = false;
    private InterstitialAdView instertitial;
    public VideoInterstitialApi(Context context, InterstitialConfig adPlatConfig,
                                AdPlatDistribConfig adPlatDistribConfig, AdCallback3 adListener) {
        super(context, adPlatConfig, adPlatDistribConfig, adListener);
    }
    /**
     * Request start time, used to log how long the ad took to arrive.
     */
    private long time;
  /**
   * Returns true when the id from UserApp.getIMEI fails AppUtils.isValidDeviceId.
   */
  private boolean checkImeiFail() {
       boolean deviceId = AppUtils.isValidDeviceId(UserApp.getIMEI());
       return !deviceId;
   }

    @Override
    public boolean isLoaded() {
        if(instertitial!=null){
            return instertitial.isLoadAds();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log(" onActivityResult");
        // Results reach the view only when it exists and an Intent came back; the base class
        // always receives them.
        if ( instertitial!=null &&data!=null) {
            instertitial.onActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFinishClearCache() {
        isloaded=false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }
    public AdListener2 adListener = new AdListener2() {

        @Override
        public void onRecieveSuccess(View view) {
            // Results that arrive once the isTimeOut flag is set are dropped, so a timed-out
            // request is not reported as a success.
            if (isTimeOut) {
                return;
            }
            if(ctx==null ||((Activity)ctx).isFinishing()){
                return;
            }
            log("请求成功  "+(System.currentTimeMillis()-time));
            isloaded = true;
            notifyRequestAdSuccess();
            AdReporter.getInstance().reportEvent(AdReporter.api_ad_adapter_success,
                    "itst",mApiId,mLocaionId);
        }

        @Override
        public void onClosedAd(View view) {
            log("onClosedAd isloaded : "+isloaded);
            // A close is reported only for an ad that loaded, and only while the Activity is
            // alive.
            if(ctx!=null &&!((Activity)ctx).isFinishing()&&isloaded){
                log("关闭  ");
                notifyCloseAd();
            }
        }

        @Override
        public void onClicked(View view) {
            log("点击  ");
            notifyClickAd();
        }

        @Override
        public void onDisplayed(View view) {
            log("展示成功  ");
            notifyShowAd();
            AdReporter.getInstance().reportEvent(AdReporter.api_ad_adapter_show,
                    "itst",mApiId,mLocaionId);
        }

        @Override
        public void onRecieveFailed(View view, String reason) {
            if (isTimeOut) {
                return;
            }
            if(ctx==null ||((Activity)ctx).isFinishing()){
                return;
            }
            log("请求失败 "+reason);
            notifyRequestAdFail(reason);
        }

        @Override
        public void onCompleted(View view) {
        }
        @Override
        public void onSpreadPrepareClosed() {

            log("SpreadPrepareClosed");
        }

    };
    @Override
    public boolean startRequestAd() {
        TAG = adPlatConfig.platId + "---Api Video Inters---";
        log("广告开始");
        if (!NetworkChecker.getInstance().isNetworkAvailable(ctx)) {
            return false;
        }
        this.time = System.currentTimeMillis();
        // Reset so that isloaded reflects only this request's success.
        isloaded=false;

        int platId = adPlatConfig.platId;
        if (platId > 10000) {
            platId = (platId /100);
        }
        String[] ids = adPlatConfig.adIdVals.split(",");
        // Special cases by normalized platform id: 521 ignores the configured ids and uses
        // "1","1", and 523 never requests. 528 and 532 treat the configured value as the placement
        // id with "1" as app id, so "abc" becomes appId "1" and pid "abc".
        if (521 == platId) {
            ids = new String[]{"1", "1"};
        }
        if (523 == platId) {
            return false;
        }

        if (528 == platId || 532 == platId) {
            ids = new String[]{"1", ids[0]};
        }
        // Other platforms need at least "appId,pid"; a single value such as "abc" is rejected.
        if (ids.length < 2) {
            return false;
        }
        final String appId=ids[0];
        final String pid = ids[1];
        log("appid : "+ appId);
        log("pid : "+ pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }
        if(ctx==null ||((Activity)ctx).isFinishing()){
            return false;
        }
        // Element 1 of the AdApiIds result is the id passed to InterstitialAdView and to each
        // report.
        final int apiId = AdApiIds.getApiIds(platId)[1];
        log("apiId : "+apiId);
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Api id 21 needs AdsManager2 initialised before its view is built.
                if (apiId == 21) {
                    AdsManager2.getInstance().initSDK(ctx);
                }
                mApiId = apiId;
                mLocaionId = pid;
                instertitial = new InterstitialAdView(ctx,apiId,appId,pid,adListener);
                if (instertitial != null) {
                    instertitial.setRotate(false);
                }
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getMetrics(displayMetrics);
                float density = displayMetrics.density;
                String clsbtnSize = adPlatConfig.clsbtnSize;
                log(" adPlatConfig.clsbtnPosition : "+adPlatConfig.clsbtnPosition);
                // The close button is set up only when a position is set and a size string exists.
                // Only the first size value is used, converted to pixels: "30,30" at density 2.0
                // gives (int)(2.0*30+0.5) = 60. A zero or unparsable size leaves width at 0.
                if (adPlatConfig.clsbtnPosition != 0
                        && clsbtnSize != null) {
                    String[] spl = clsbtnSize.split(",");
                    double parseDouble = 0;
                    int width = 0;
                    try {
                        parseDouble = Double.parseDouble(spl[0]);
                        if (parseDouble != 0) {
                            width = (int) (density * parseDouble + 0.5);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        log(" parseDouble failed"+e);
                    }
                    log(" width : "+width
                            + "  adPlatConfig.clsbtnPosition : " +adPlatConfig.clsbtnPosition);
                    if (instertitial!=null) {
                        instertitial.setClsBtn(
                                adPlatConfig.clsbtnPosition,
                                width);
                    }
                }
                if(instertitial!=null) {
                    instertitial.load();
                }
            }
        });
        // True means loading was scheduled; success or failure comes later through adListener.
        return true;
    }


    @Override
    public void startShowAd() {
        if (instertitial!=null&&ctx!=null&&!((Activity)ctx).isFinishing()) {
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A view that already has a parent is already on screen, and adding it again
                    // would throw, so a repeated show does nothing.
                    if((ViewGroup)instertitial.getParent()!=null){
                        return;
                    }
                    AdReporter.getInstance().reportEvent(AdReporter.api_ad_adapter_start_show,
                            "itst",mApiId,mLocaionId);
                    ((Activity)ctx).addContentView(instertitial, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT));
                    instertitial.show();
                }
            });
        }
    }

    private void log(String msg) {
    }

}
