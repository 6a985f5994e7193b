/*
 * Loads one banner through BannerAdView for the platform in adPlatConfig and forwards its events
 * to the inherited notify methods. startRequestAd parses the comma-separated ids, maps the
 * platform id to an api id and builds and loads the view on the UI thread. It returns true once
 * that work is queued. The result then arrives through adListener, which shows the view on success
 * and posts the failure a second later. isBack ensures only the first success or failure of a
 * request is forwarded, and onFinishClearCache destroys the view.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ad.response.AdListener2;
import ad.response.AdReporter;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.view.BannerAdView;
import app.ads.config.AdsManager2;
import app.config.NetworkChecker;

public class BannerAdapter extends BannerAd2 {
    /**
     * Per-instance log prefix; log below ignores its message, so this is not printed.
     */
    private String TAG = "AdvApi Banner ";

    public BannerAdapter(ViewGroup adCon, Context cxt, BannerConfig adz, AdPlatDistribConfig adPlt, ads.listener.AdListener2 listener) {
        super(adCon, cxt, adz, adPlt, listener);
    }

    public static final int ADPLAT_ID = 0;
    private BannerAdView banner;
    /**
     * Reset to false at each request and set by the first success or failure callback, so later
     * load results for the same request are ignored.
     */
    private boolean isBack;
    /**
     * The api id and placement id of the current request, kept for the AdReporter events sent from
     * the listener.
     */
    private int mApiId;
    private String mLocaionId;

    @Override
    public boolean startRequestAd() {
        log("----- 广告开始");
        // With no network the request is refused at once, and no view is created.
        if (!NetworkChecker.getInstance().isNetworkAvailable(ctx)) {
            return false;
        }
        // adIdVals holds "appId,placementId"; for "a,b", ids[0] is "a" and ids[1] is "b".
        String[] ids = adPlatConfig.adIdVals.split(",");
        int platId = adPlatConfig.platId;
        // Platform ids above 10000 carry two extra trailing digits, so 52801 becomes 528 before
        // the special cases below are checked.
        if (platId > 10000) {
            platId = platId / 100;
        }
        // Platform 521 takes no configured ids: both slots are set to "1", so the empty-id check
        // always passes.
        if (521 == platId) ids = new String[]{"1", "1"};
        // A placeholder app id "1" goes in front, so ids[1] is the placement id and the empty-id
        // check below passes.
        if(528 == platId || 532 == platId){
            // 不需要配置 AppId，首项即为广告位 id
            ids = new String[]{"1",ids[0]};
        }
        if (ids.length >= 1) {
            String appId = ids[0];
            // A single id leaves pId empty, and the check below then refuses the request.
            String pId = ids.length >= 2 ? ids[1] : "";
            log("appid : " + appId);
            log("pid : " + pId);
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pId)) {
                return false;
            }

            // ctx is cast to Activity here and in every callback, so this adapter needs an
            // Activity context.
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                // The api id is the second element of the array AdApiIds returns for the
                // normalized platform id; it selects the backend inside BannerAdView.
                int apiId = AdApiIds.getApiIds(platId)[1];
                log("apiId : " + apiId);
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    isBack = false;
                    String locationId = pId;
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Api id 21 needs the shared SDK started by AdsManager2 before the
                            // view is built.
                            if (apiId == 21) {
                                AdsManager2.getInstance().initSDK(ctx);
                            }
                            mApiId = apiId;
                            mLocaionId = locationId;
                            // The view gets adListener, so every load result comes back through
                            // the callbacks below.
                            banner = new BannerAdView(ctx, apiId, appId, locationId, adListener);
                            if (banner != null) {
                                banner.setRotate(false);
                                // closeBtn equal to 1 in the zone config shows the close button;
                                // any other value hides it.
                                boolean isShowClose = ((BannerConfig) adzConfig).closeBtn == 1;
                                banner.showClose(isShowClose);
                                banner.load();
                            }
                        }
                    });
                    // True means only that loading was queued on the UI thread; success or failure
                    // is reported later through adListener.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Bridges BannerAdView events to the base class; most handlers drop events once the inherited
     * isTimeOut flag is set or the Activity is finishing.
     */
    public AdListener2 adListener = new AdListener2() {

        @Override
        public void onSpreadPrepareClosed() {
            log(" SpreadPrepareClosed");
        }

        @Override
        public void onRecieveSuccess(final View view) {
            if (isTimeOut) {
                return;
            }
            if (ctx != null) {
                if (((Activity) ctx).isFinishing()) return;
                log(" 请求成功  paramView : " + view);
                if (isBack) {
                    return;
                }
                // Marking the request answered before notifying keeps a second success or failure
                // from notifying again.
                isBack = true;
                notifyRequestAdSuccess();

                AdReporter.getInstance().reportEvent(AdReporter.api_ad_adapter_success, "ban", mApiId, mLocaionId);

                // The banner is attached and reported as shown right after the success
                // notification, so success and show are reported as one step.
                addAdView(view);
                notifyShowAd();
                //添加上报
                AdReporter.getInstance().reportEvent(AdReporter.api_ad_adapter_show, "ban", mApiId, mLocaionId);

            }

        }

        @Override
        public void onRecieveFailed(View view, final String reason) {
            if (isTimeOut) {
                return;
            }
            if (ctx != null) {
                if (((Activity) ctx).isFinishing()) return;

                log(" 请求失败 " + reason);

                if (isBack) {
                    return;
                }
                isBack = true;
                // The failure is passed on after 1000 ms through a Handler on the calling thread's
                // Looper. The Activity is checked again at that point, since it may have started
                // finishing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ctx != null && !((Activity) ctx).isFinishing()) {
                            notifyRequestAdFail(reason);
                        }
                    }
                }, 1000);
            }


        }

        @Override
        public void onDisplayed(View view) {
            if (isTimeOut) {
                return;
            }
            if (ctx != null) {
                if (((Activity) ctx).isFinishing()) return;
            }
        }

        @Override
        public void onCompleted(View view) {
            log(" onCompleted");

        }

        @Override
        public void onClosedAd(View view) {
            // Close has no timeout or isBack check, so it is forwarded whenever the Activity is
            // still running.
            if (ctx != null) {
                if (((Activity) ctx).isFinishing()) return;
                log(" 关闭  ");
                notifyCloseAd();
            }

        }

        @Override
        public void onClicked(View view) {
            log(" 点击  ");
            notifyClickAd();
        }
    };

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // The base class's timeout hook only calls finish(); the outcome of a late load is dropped
        // by the isTimeOut checks.
        finish();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache banner ： " + banner);
        if (banner != null) {
            // The view is destroyed and the reference cleared, so the next request builds a fresh
            // BannerAdView.
            banner.onDestroy();
            banner = null;
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    private void log(String msg) {
    }

}
