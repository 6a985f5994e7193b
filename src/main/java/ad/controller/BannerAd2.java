/*
 * Manages one banner ad slot. It builds a BannerLayout container and lets the base controller
 * request ads from the "banner" adapter classes. Adapter events come back through the AdListener2
 * methods and are forwarded to the app's AdCallback2. When an adapter reports it is showing, the
 * previous current adapter is finished and replaced, and a 20dp close button may be added. The
 * inherited scheduler and requestTask drive requests: pause stops them, resume rebuilds them, and
 * close tears down the adapter, scheduler and view together.
 */
package ad.controller;

import ads.adapter.AdsBaseAdapter;
import ads2.AdsFacade;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import app.ads.AppUtils;
import app.ui.BannerLayout;
import ads.listener.AdCallback2;
import ads.listener.AdListener2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerAd2 extends BannerAdController implements AdListener2 {

    public Context context;

    public AdCallback2 listener;

    /**
     * Container handed to every adapter. It is null until show and becomes null again after close.
     */
    public BannerLayout bannerView;

    /**
     * The close button now inside bannerView, kept so it can be removed when another ad shows.
     */
    private Button closeButton;


    public BannerAd2(BannerConfig bannerConfig, Context context, AdCallback2 adListener2) {
        this.config = bannerConfig;
        this.context = context;
        this.listener = adListener2;
        this.AdType = "banner";
        bannerConfig.AdType = "banner";
        ((AdBaseController) this).adapters = (List) AdsFacade.getInstance().getAdapterClass().get(AdType);
        super.init(context);
        initBid(context);
    }


    @Override
    public void notifyReceiveAdFailed(String errorCode) {
        listener.onReceiveAdFailed(errorCode);
    }

    /**
     * 横幅被关闭后，重新显示前的等待时间（毫秒）
     */
    private int getBannerCloseTime() {
        // The live adapter's close time wins. Without an adapter, the config value is multiplied
        // by 1000 and truncated, so 2.5 becomes 2500.
        int bannerCloseTime;
        if (this.adapter != null) {
            bannerCloseTime = ((ads.adapter.BannerAd2) this.adapter).getBannerCloseTime();
        } else {
            Double db_bannerCloseTime = new Double(
                    ((BannerConfig) this.config).banCloseTime * 1000.0);
            bannerCloseTime = db_bannerCloseTime.intValue();
        }
        return bannerCloseTime;
    }

    /**
     * 获取关闭按钮
     */
    private Button getCloseButton(Context ctx, View rl) {
        // The drawable is found by name at runtime, so the app package must contain a drawable
        // named ic_ad_close.
        int id = this.getResourcesID(ctx, "drawable", "ic_ad_close");
        Drawable bg = ctx.getResources().getDrawable(id);
        Button btn = new Button(ctx);

        btn.setBackgroundDrawable(bg);
        btn.setPadding(0, 0, 0, 0);
        btn.setOnClickListener(closeBtnClick);

        // A 20dp square, converted to pixels for the device density.
        int w = AppUtils.dpToPx(ctx, 20);
        int h = AppUtils.dpToPx(ctx, 20);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);

        int rlId = rl.getId();

        // View.NO_ID is -1, the same value as RelativeLayout.TRUE, so an anchor without an id
        // switches on parent top-right alignment. Otherwise the button aligns to the anchor's top
        // and right edges.
        if (rlId == RelativeLayout.NO_ID) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.NO_ID);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.NO_ID);
        } else {
            lp.addRule(RelativeLayout.ALIGN_TOP, rlId);
            lp.addRule(RelativeLayout.ALIGN_RIGHT, rlId);
        }

        lp.setMargins(0, 0, 0, 0);
        btn.setLayoutParams(lp);

        return btn;
    }


    @Override
    public View getBannerRootView() {
        return bannerView;
    }

    /**
     * 获取资源的ID
     */
    private int getResourcesID(Context ctx, String resourceType, String resourceName) {
        // getIdentifier searches the app's own package and returns 0 when no such resource exists.
        ApplicationInfo applicationInfo = ctx.getApplicationInfo();
        String myPackageName = applicationInfo.packageName;
        return ctx.getResources()
                .getIdentifier(resourceName, resourceType, myPackageName);
    }

    /**
     * 关闭广告
     */
    @Override
    public void close() {
        //置空当前banner
        if (this.adapter != null) {
            //清除广告监听
            this.adapter.setReaAdListener(null);
            //销毁横幅
            this.adapter.finish();
            // With the adapter gone, onBackPressed, pause and resume skip their adapter calls
            // until onShowAd installs a new one.
            this.adapter = null;
        }
        //关闭轮询定时器
        if (scheduler != null) {
            scheduler.shutdownNow();
            // Nulling the scheduler, not only shutting it down, keeps resume from recreating it.
            // Resume rebuilds only the shut-down scheduler that pause leaves behind.
            scheduler = null;
        }
        if (requestTask != null) {
            requestTask = null;
        }
        if (bannerView != null) {
            bannerView.removeAllViews();
            //移除广告视图
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null) {
                // Detaching the view removes the banner from the app's layout, and the null forces
                // show to build a new one.
                parent.removeView(bannerView);
            }
            bannerView = null;
        }

    }

    @Override
    public AdsBaseAdapter newDAUAdsdapter(Class<?> class1, AdPlatDistribConfig adPla) {
        AdsBaseAdapter adapter = null;
        // Adapters are built by reflection and must have a (ViewGroup, Context, BannerConfig,
        // AdPlatDistribConfig, AdListener2) constructor. They receive bannerView as container and
        // this as listener, so their events return here. Any failure, including a class of the
        // wrong type, is printed and gives null.
        try {
            adapter = (ads.adapter.BannerAd2) class1.getConstructor(
                            ViewGroup.class, Context.class, BannerConfig.class, AdPlatDistribConfig.class,
                            AdListener2.class)
                    .newInstance(bannerView, context, config, adPla, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapter;
    }

    public RelativeLayout getAdView() {
        return bannerView;
    }


    public boolean onBackPressed() {
        // With no current adapter the back press is not consumed.
        boolean flag = false;
        if (this.adapter != null) {
            flag = this.adapter.onBackPressed();
        }
        return flag;
    }

    public void pause() {

        // Adapters refreshing less often than every 600000 ms (10 minutes) keep the scheduler
        // running. Otherwise it is shut down but not nulled, which is the state resume looks for.
        if (adapter != null && adapter instanceof ads.adapter.BannerAd2 && ((ads.adapter.BannerAd2) adapter).getBannerRefreshTime() > 600000) {
        } else {
            if (scheduler != null) {
                scheduler.shutdownNow();
            }
        }

        if (this.adapter != null) {
            this.adapter.onPause();
        }
    }

    public void resume() {


        if (adapter != null && adapter instanceof ads.adapter.BannerAd2 && ((ads.adapter.BannerAd2) adapter).getBannerRefreshTime() > 600000) {
        } else {
            // Only a scheduler that exists and is shut down is replaced. The new single-thread
            // scheduler runs a fresh RequestTask once, 5000 ms later.
            if (scheduler == null || !scheduler.isShutdown()) {

            } else {
                scheduler = null;
                scheduler = Executors.newScheduledThreadPool(1);
                if (requestTask != null) {
                    requestTask = null;
                }
                requestTask = new RequestTask();
                scheduler.schedule(requestTask, 5000, TimeUnit.MILLISECONDS);
            }
        }
        if (this.adapter != null) {
            this.adapter.onResume();
        }
    }

    public void show() {
        // Everything from a previous show is torn down first, so the null check below always
        // creates a new layout.
        close();

        if (bannerView == null) {
            bannerView = new BannerLayout(context);
        }
        bannerView.setVisibility(View.VISIBLE);
        AdsFacade.getInstance().fbBannerRota = true;
        startRequestAd();
    }

    public void startRequestAd() {
        super.startRequestAd(0);
    }

    public void load() {
        startRequestBid();
    }

    public void show(boolean isHighMemorySDK) {
        // The flag is set before show so the request started there sees it.
        this.setHighMemorySDK(isHighMemorySDK);
        show();
    }

    public void destroy() {
        this.close();
        // Dropping the context makes onShowAd finish any adapter that reports afterwards.
        if (context != null) {
            context = null;
        }

    }

    @Override
    public void onReceiveAdSuccess(final ads.adapter.BannerAd2 adapter) {
        // Only the app is told here. The adapter becomes current only when it reports onShowAd.
        listener.onReceiveAdSuccess();
    }

    @Override
    public void onReceiveAdFailed(ads.adapter.BannerAd2 adapter, String errorCode) {
        // The failed adapter is detached and finished. The app hears of failures only through
        // notifyReceiveAdFailed.
        if (adapter != null) {
            adapter.setReaAdListener(null);
            adapter.finish();
        }

    }

    @Override
    public void onShowAd(ads.adapter.BannerAd2 adapter) {
        // 展示横幅广告条同时添加关闭横幅按钮
        if ((bannerView == null || context == null) && adapter != null && adapter != this.adapter) {
            adapter.setReaAdListener(null);
            adapter.finish();
        }
        if (bannerView != null) {
            final Context ctx = context;
            if (ctx != null) {
                // Any old button is removed before deciding again, so the slot holds at most one.
                if (closeButton != null) {
                    bannerView.removeView(closeButton);
                    closeButton = null;
                }
                // A button appears only when the adapter allows one and the config's closeBtn
                // equals 1.
                if (adapter != null && adapter.showCloseBtn && ((BannerConfig) config).closeBtn == 1) {
                    Button closeBtn = getCloseButton(ctx, bannerView);
                    bannerView.addView(closeBtn);
                    closeButton = closeBtn;
                }

                // The previous current adapter is detached and finished before the reporting
                // adapter takes its place.
                if (this.adapter != null) {
                    this.adapter.setReaAdListener(null);
                    this.adapter.finish();
                    this.adapter = null;
                }
                this.adapter = adapter;
                listener.onShowAd();
            }
        }
    }

    @Override
    public void onClickAd(ads.adapter.BannerAd2 adapter) {
        listener.onClickAd();
    }

    @Override
    public void onCloseAd(ads.adapter.BannerAd2 adapter) {
        listener.onCloseAd();
    }

    @Override
    public void onBidPrice(ads.adapter.BannerAd2 adapter) {
        super.notifyBidAdapterLoad(adapter);
    }

    private View.OnClickListener closeBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The banner hides and pauses, then resume runs after the close time. Anything under
            // 15000 ms becomes 60000 ms, so 10000 gives 60000 while 20000 stays 20000.
            if (bannerView != null) {
                bannerView.setVisibility(View.GONE);
                pause();
                int bcTime = getBannerCloseTime();
                if (bcTime < 15000) {
                    bcTime = 15 * 4 * 1000;
                }
                // new Handler() binds to the clicking thread's Looper, so the delayed resume runs
                // on that thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resume();
                        if (bannerView != null) {
                            bannerView.setVisibility(View.VISIBLE);
                        }
                    }
                }, bcTime);
            }
            // The app is told of the close even when no view exists.
            listener.onCloseAd();
        }
    };


}
