/*
 * Process-wide singleton for shared ad plumbing. It holds a cached thread pool for one-off
 * background work and a single-thread scheduler for repeating init work. It caches a GDPR decision
 * that is read once from AnalyticsHelper2. It also builds a close button that appears after a
 * delay taken from remote config. Both executors can be recreated on demand after being shut down
 * or nulled.
 */
package app.ads2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsHelper2;
import app.ads.PriceFormatter;
import com.common.common.OnlineConfig;

public class AdsManager2 {

    private static volatile AdsManager2 instance;
    /**
     * Filled lazily by the first call to isAllowPersonalAds or isLocationEea, which fetch both
     * values together. It is never refreshed afterwards.
     */
    private GdprResult gdprResult;

    private ExecutorService service = Executors.newCachedThreadPool();
    private ScheduledExecutorService initService = Executors.newScheduledThreadPool(1);

    public static AdsManager2 getInstance() {
        if (instance == null) {
            synchronized (AdsManager2.class) {
                if (instance == null) {
                    instance = new AdsManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Delay example: "inter_bt" = "2" on first show gives 3000 ms; "10" gives 10000; "20" gives
     * 20000, capped to 15000. A non-numeric value parses as 0, which becomes 3000 on first show
     * and 0 otherwise.
     */
    public ImageView getGoogleBt(Context context, boolean isfirst) {
        // 获取远程配置参数（延迟时间）
        String ad_delayDelayTime = OnlineConfig.getOnlineConfigParams("inter_bt");
        // 将参数转换为整数
        int delayTime = PriceFormatter.parseInt(ad_delayDelayTime, 0);
        // 首次且不超过3秒时延时3秒，最多15秒
        if (delayTime <= 3 && isfirst) {
            delayTime = 3 * 1000;
        } else {
            delayTime *= 1000;
        }
        if (delayTime > 15000) {
            delayTime = 15000;
        }
        final int finalDelayTime = delayTime;
        final ImageView ivClose = new ImageView(context);
        // Starts hidden; the posted runnable makes it visible.
        ivClose.setVisibility(View.GONE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        // Looks up the drawable named ic_ad_close in the app's own package; getIdentifier returns
        // 0 when no such drawable exists.
        int resId = context.getResources().getIdentifier("ic_ad_close", "drawable", appInfo.packageName);
        ivClose.setImageDrawable(context.getResources().getDrawable(resId));
        // Posting to the main looper runs the visibility change on the UI thread, whatever thread
        // called this method.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ivClose.setVisibility(View.VISIBLE);
            }
        }, finalDelayTime);

        return ivClose;
    }

    public ExecutorService getService() {
        return service;
    }

    public boolean isAllowPersonalAds(Context context) {
        if (gdprResult != null) {
            return gdprResult.isAllowPersonalAds();
        } else {
            boolean isLocationEea = AnalyticsHelper2.isInEeaOrUnknown();
            boolean isAllowPersonalAds = AnalyticsHelper2.isAllowPersonalAds(context);
            gdprResult = new GdprResult();
            gdprResult.setLocationEea(isLocationEea);
            gdprResult.setAllowPersonalAds(isAllowPersonalAds);
            return gdprResult.isAllowPersonalAds();
        }
    }

    /**
     * Shares the same cache as isAllowPersonalAds, so whichever of the two runs first fixes both
     * answers.
     */
    public boolean isLocationEea(Context context) {
        if (gdprResult != null) {
            return gdprResult.isLocationEea();
        } else {
            boolean isLocationEea = AnalyticsHelper2.isInEeaOrUnknown();
            boolean isAllowPersonalAds = AnalyticsHelper2.isAllowPersonalAds(context);
            gdprResult = new GdprResult();
            gdprResult.setLocationEea(isLocationEea);
            gdprResult.setAllowPersonalAds(isAllowPersonalAds);
            return gdprResult.isLocationEea();
        }
    }

    /**
     * shutdownNow interrupts the running task and drops future runs. Nulling the field lets
     * startInitScheduleAtFixedRate build a fresh scheduler.
     */
    public void shutDownInitService() {
        if (initService != null) {
            initService.shutdownNow();
            initService = null;
        }
    }

    /**
     * Rebuilds the pool if the field is null; the task then runs on a pooled or newly created
     * thread.
     */
    public void startAsyncTask(Runnable runnable) {
        if (service == null) {
            service = Executors.newCachedThreadPool();
        }
        service.execute(runnable);
    }

    /**
     * The first run is immediate (initial delay 0), then one run every delay ms. All tasks share a
     * single thread, so overlapping runs queue up; delay must be positive.
     */
    public void startInitScheduleAtFixedRate(Runnable runnable, long delay) {
        if (initService == null) {
            initService = Executors.newScheduledThreadPool(1);
        }
        initService.scheduleAtFixedRate(runnable, 0, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Plain holder for the two cached GDPR answers; as a non-static inner class it is created only
     * through an AdsManager2 instance.
     */
    public class GdprResult {
        private boolean isAllowPersonalAds;
        private boolean isLocationEea;

        public boolean isAllowPersonalAds() {
            return isAllowPersonalAds;
        }

        public boolean isLocationEea() {
            return isLocationEea;
        }

        public void setAllowPersonalAds(boolean allowPersonalAds) {
            isAllowPersonalAds = allowPersonalAds;
        }

        public void setLocationEea(boolean locationEea) {
            isLocationEea = locationEea;
        }
    }
}
