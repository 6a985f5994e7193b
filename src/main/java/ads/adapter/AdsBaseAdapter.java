/*
 * Base class for ad-network adapters: it holds one ad slot's configuration, a request-timeout
 * timer, load state and bid prices, and turns each ad lifecycle step into reports. Each step is
 * reported as a query-string URL through ReportManager2 and as a parameter map through
 * EventReporter, and some steps also log an analytics event. The usual call order is
 * reportRequestAd, then reportRequestAdScucess or reportRequestAdFail, then reportShowAd, then
 * reportClickAd or reportVideoCompletedAd. Each step sets boolean flags that allow or block the
 * next steps, so a click or completion report only goes out once after a show.
 */
package ads.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import ads.config.AdPlatDistribConfig;
import ads.config.AdzConfig2;
import ads.config2.AdType;
import ads2.AdsFacade;
import ads2.EventReporter;
import ads2.ReportManager2;
import app.ads.EventTracker;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import app.ads2.AdRevenueTracker;
import app.ads2.EcpmManager;
import app.ads2.ErrorMsgManager;
import app.ads2.UserStatsUtils;
import app.core.AppHelper;
import analytics.AnalyticsHelper;
import analytics.AnalyticsHelper2;
import network.HttpHeaders;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import com.common.common.OnlineConfig;
import com.common.common.statistic.StatEventConfig;
import com.utils.AdsBidType;
import http.HttpRequest;
import http.HttpRequestConfig;
import bidcore.ThreadPool;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply loading, showing and the notify callbacks. This class provides shared timing,
 * the state values and all reporting.
 */
public abstract class AdsBaseAdapter {
    public AdzConfig2 adzConfig;
    public AdPlatDistribConfig adPlatConfig;
    public static final int ADPLAT_ID = 0; //平台id
    /**
     * Parallel to ads_clcik_levels: reaching the count at index i fires the level at the same
     * index. For example, the 10th counted event fires level 4.
     */
    private static final int[] ads_clcik_nums   = new int[]{1, 3, 5, 10, 20, 50, 100, 200, 500, 1000};
    private static final int[] ads_clcik_levels = new int[]{1, 2, 3,  4,  5,  6,   7,   8,   9,  10};
    /**
     * These are possible values of mState. mState starts at -1, which matches none of them until
     * setStateStart or a subclass assigns one.
     */
    public static int STATE_START = 0, STATE_SUCCESS = 1, STATE_FAIL = 2, STATE_REQUEST = 3;
    public static int FIRST_START = -1;

    /**
     * Upper bound in seconds for the configured show timeout in getShowOutTime. It does not cap
     * the custom value.
     */
    public static final int MAX_SHOW_OUT_TIME = 10;
    public String biddingServerId = "";
    /**
     * isTimeOut is set by the timer task in startTimer. Nothing in this class clears it.
     */
    public boolean isTimeOut = false, isBidTimeOut = false;
    /**
     * One-shot gates. reportShow opens canReportClick and canReportVideoCompleted, reportRequestAd
     * opens canReportRequestError, and the two success methods open canReportShowError. Each is
     * closed after its first report, and startTimer closes all four.
     */
    public boolean canReportClick = false, canReportVideoCompleted = false, canReportRequestError = false, canReportShowError = false;
    /**
     * Request timeout in milliseconds, used by startTimer() with no argument.
     */
    public int reqOutTime = 2 * 1000;
    /**
     * canReportData lets the reportXxxAd wrappers send server reports. canReportBidding does the
     * same for the bid-request reports, except reportBidPriceHeigh.
     */
    public boolean canReportData = true, canReportBidding = true;
    /**
     * WTF means the adapter is not bidding, and isBidding tests for exactly this value.
     */
    private AdsBidType bidType = AdsBidType.WTF;
    public double floorPrice = 0.0, biddingPrice = 0, losePrice = 0;
    public int losePlat = -1;
    /**
     * Upper limit, in seconds, on fill and fail-back times, so any wait longer than 300 s is
     * reported as 300.0.
     */
    private final double limitTime = 5 * 60.0;  // 请求超时最多显示5 * 60 s
    /**
     * Timestamps in milliseconds held as doubles. reportRequestAd resets the first, and
     * setRotaRequestTime resets the second.
     */
    public double startRequestTime = System.currentTimeMillis(), startRotaRequestTime = System.currentTimeMillis();
    public Context ctx;
    public int mState = -1;
    /**
     * Custom show timeout in seconds, returned by getCostomShowOutTime.
     */
    public int mShowOutTime = 2; // 默认2秒
    //cp监听
    public AdsBaseAdapter.ReaAdListener mReaAdListener;
    /**
     * Indexed by adzConfig.adzUnionType in the event methods, so that value must be 0 or 1.
     */
    private String[] jhsdk_key = new String[]{"dbt", "admob"};
    public ScheduledExecutorService reqTimeListenerTimer;
    public final String UNITY_IS_SHOW_FLAG = "UNITY_IS_SHOW_FLAG";
    /**
     * reportShow fills this with formatted winPrice, losePrice and losePlat strings, and
     * getShowPrice reads winPrice back when bidding.
     */
    public HashMap<String, String> winPriceMap = new HashMap<>();

    /**
     * dbt 回调
     */
    public interface ReaAdListener {
        void ReqCallBack(Boolean isLoadSuc);  //请求结果的回调

        void ShowCallBack();    //展示的回调

        void ClickCallBack();   //点击的回调
    }

    public void startTimer() {
        startTimer(reqOutTime);
    }


    /**
     * Arms a single-shot timeout of time milliseconds on a new one-thread scheduler. When it
     * fires, it reports upType 10, calls notifyRequestAdFail("requestTimeOut") and then
     * requestTimeOut, all on the scheduler thread rather than the caller's thread. A negative time
     * returns before anything changes, so the previous timer and flags are kept.
     */
    public void startTimer(int time) {
        if (time < 0) return;
        canReportClick = false;
        canReportVideoCompleted = false;
        canReportRequestError = false;
        canReportShowError = false;
        // Shutting down the previous scheduler cancels its pending task, so only the most recent
        // startTimer call can fire.
        if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.shutdownNow();
            reqTimeListenerTimer = null;
        }
        reqTimeListenerTimer = Executors.newScheduledThreadPool(1);
        reqTimeListenerTimer.schedule(new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                reportTimeOutFail();
                notifyRequestAdFail("requestTimeOut");
                requestTimeOut();
            }
        }, time, TimeUnit.MILLISECONDS);
    }


    /**
     * Call this once a request has settled, or the pending timeout task will still report a
     * failure.
     */
    public void stopTimer() {
        if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.shutdownNow();
            reqTimeListenerTimer = null;
        }

    }

    /**
     * Start point for fill and fail-back times when isCacheRequest returns false.
     */
    public void setRotaRequestTime() {
        startRotaRequestTime = System.currentTimeMillis();
    }


    public abstract void requestTimeOut();

    public void reSetConfig(AdzConfig2 adzConfig2, AdPlatDistribConfig adPlatConfig2) {
        adzConfig = adzConfig2;
        adPlatConfig = adPlatConfig2;
    }

    public void setReaAdListener(ReaAdListener ad) {
        mReaAdListener = ad;
    }

    /**
     * Logs only event cases 2 to 5; the 0 and 1 passed by reportRequestAd and reportRequest are
     * ignored. The event name is eventNames[adzEventcases]. Case 2 adds adz_type and case 3 adds
     * reClick. Game info is merged last, so it overwrites any key it shares with these fields.
     */
    public void adsOnNewEvent(int adzEventcases, int clickNum) {
        if (adzEventcases == 2 || adzEventcases == 3 ||
                adzEventcases == 4 || adzEventcases == 5) {


            HashMap<String, Object> temp = new HashMap<>();
            temp.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);
            temp.put("appId", AdsFacade.getInstance().appId);

            temp.put("adzId", adzConfig.adzId);
            temp.put("platId", adPlatConfig.platId);
            temp.put("adzCode", adzConfig.adzCode);

            temp.put("setId", adzConfig.setId);
            temp.put("flowGroupId", adzConfig.flowGroupId);
            temp.put("rotaId", adzConfig.rotaId);

            if (adzEventcases == 2) {
                temp.put("adz_type", adzConfig.adzType);

            }
            if (adzEventcases == 3) {
                temp.put("reClick", clickNum);
            }
            temp.putAll(StatEventConfig.getInstance().getGameInfo());
            EventTracker.logEvent(AnalyticsHelper2.eventNames[adzEventcases], temp,
                    1, 4);
        }
    }


    /**
     * Case 6 (request failure) is dropped when ad reporting is disabled in StatEventConfig. Case 7
     * (show error) is always logged.
     */
    public void adsOnNewEventError(int adzEventcases, int code, String msg) {
        if (adzEventcases == 6 && !StatEventConfig.getInstance().isAdReportEnabled()) {
            return;
        }
        HashMap<String, Object> temp = new HashMap<>();
        temp.put("jhsdk", jhsdk_key[adzConfig.adzUnionType]);

        temp.put("appId", AdsFacade.getInstance().appId);
        temp.put("adzId", adzConfig.adzId);
        temp.put("platId", adPlatConfig.platId);
        temp.put("adzCode", adzConfig.adzCode);
        temp.put("setId", adzConfig.setId);
        temp.put("flowGroupId", adzConfig.flowGroupId);
        temp.put("rotaId", adzConfig.rotaId);
        //错误码和错误信息
        temp.put("adzErrorCode", code);
        temp.put("adzErrorMsg", msg);

        temp.putAll(StatEventConfig.getInstance().getGameInfo());

        EventTracker.logEvent(AnalyticsHelper2.eventNames[adzEventcases], temp,
                1, 4);
    }

    /**
     * With clickNum 0, a case 3 event logged through this overload carries reClick 0, while
     * blocked clicks pass 1.
     */
    public void adsOnNewEvent(int adzEventcases) {
        adsOnNewEvent(adzEventcases, 0);
    }

    public AdsBaseAdapter() {
    }

    /**
     * Shallow copy through Object.clone, so the copy shares winPriceMap, the timer and the
     * listener. It returns null if the runtime class does not implement Cloneable.
     */
    @Override
    public Object clone() {
        AdsBaseAdapter strangeClone = null;
        try {
            strangeClone = (AdsBaseAdapter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return strangeClone;
    }

    /**
     * A zero from this method or getParentId makes setChildConfigParam add nothing. Subclasses
     * that report as sub-platforms override both.
     */
    public int getSubPlat() {
        return 0;
    }

    public int getParentId() {
        return 0;
    }

    /**
     * Abstract lifecycle hooks that each network adapter implements.
     */
    public abstract boolean handle(int flag);

    public abstract void finish();

    public abstract void onResume();

    public abstract void onPause();

    public void onShowDelay() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void startShowAd() {

    }

    public void addFullScreenView() {

    }

    public void switchRootView(View view) {

    }


    public BidRequestBuilder handleBidder() {
        return null;
    }

    public boolean isPreLoadBid() {
        return false;
    }

    public boolean isBidding() {
        return bidType != AdsBidType.WTF;
    }

    public void receiveBidResult(boolean isWin, double cpm, String currency, Map<String, Object> extrasMap) {

    }

    public void onBidResult(BidResponseParser bidResponseParser) {

    }

    public void setBiddingServerId(String serverId) {
        biddingServerId = serverId;
    }

    public void resetBidShowNumCount() {

    }

    public void setBiddingType(AdsBidType type) {
        bidType = type;
    }

    public AdsBidType getBiddingType() {
        return bidType;
    }


    /**
     * Parses the CPM string through PriceParser, and the result is stored as floorPrice.
     */
    public void setFloorPrice(String cpmPrice) {
        floorPrice = PriceFormatter.PriceParser.parseDouble(cpmPrice);
    }

    public void setBidAdPrice(double price) {
        biddingPrice = price;

    }

    public void setLosePrice(double price) {
        losePrice = price;

    }

    public void setLosePlat(int plat) {
        losePlat = plat;

    }


    public String getBiddingServerId() {
        return biddingServerId;
    }

    public void setReqOutTime(int time) {
        reqOutTime = time;
    }

    public void stopLoad() {
    }

    /**
     * Fires the win or loss notice URL on the thread pool. A win uses winUrl unchanged. A loss
     * fills the seat macro with type and the price macro with price * 1000, so price 0.002 is
     * passed to formatPrice as 2.0. An empty URL sends nothing.
     */
    public void notifyDisplayWinner(boolean isWin, String winUrl, String failBidUrl, double price, String type) {
        ThreadPool.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                String bidUrl = "";
                if (isWin) {
                    bidUrl = winUrl;
                } else {
                    bidUrl = failBidUrl;

                    if (!TextUtils.isEmpty(bidUrl) && bidUrl.contains("${AUCTION_SEAT_ID}")) {
                        bidUrl = bidUrl.replace("${AUCTION_SEAT_ID}", type);
                    }
                    if (!TextUtils.isEmpty(bidUrl) && bidUrl.contains("${AUCTION_PRICE}")) {
                        bidUrl = bidUrl.replace("${AUCTION_PRICE}", PriceFormatter.formatPrice(price * 1000, ""));
                    }

                }

                if (!TextUtils.isEmpty(bidUrl)) {
                    HttpRequestConfig config = new HttpRequestConfig();
                    config.timeoutMs = 30000;
                    config.headerDefaults = HttpHeaders.headerDefaults;
                    config.headerKeys = HttpHeaders.headerKeys;
                    // This later assignment replaces the earlier 30000, so the request uses a 1000
                    // ms timeout.
                    config.timeoutMs = 1000;
                    HttpRequest body = new HttpRequest(bidUrl, null, null, null);
                    // Failures of the notice request are caught and dropped, so they never reach
                    // the caller.
                    try {
                        config.execute(body);
                    } catch (Exception e) {

                    }
                }

            }
        });
    }

    /**
     * Precision type is 3 for bid prices and 2 for configured prices, and the platform's rate is
     * passed along with the revenue.
     */
    private void reportAdvAppPurchase(double revenue) {
        AdRevenueTracker.PurchaseData purchaseData = new AdRevenueTracker.PurchaseData(revenue, adPlatConfig.platId, adzConfig.adzCode, "DBT");
        purchaseData.setPrecisionType(isBidding() ? 3 : 2);
        purchaseData.setRate(adPlatConfig.rate);
        AdRevenueTracker.getInstance().reportAdvAppPurchase(purchaseData);
    }


    //展示的价格
    private double getShowPrice() {
        double price = 0.0;
        //竞价的话显示的是中标的价格
        if (isBidding()) {
            price = winPriceMap.containsKey("winPrice") ? PriceFormatter.PriceParser.parseDouble(winPriceMap.get("winPrice")) : 0.0;
            if (price > 0.0) {
                return price;
            }
        } else {
            price = adPlatConfig.price;
            if (price > 0.0) {
                return price;
            }
        }
        return 0.0;
    }


    /**
     * Scales the price by one million before sending it as text, so 0.0025 becomes "2500.0", and
     * reports it with priceType 1.
     */
    private void reportAdvShowPrice(double showPrice) {
        String priceStr = showPrice * 1000000 + "";
        reportAdvPrice(priceStr, 1);
    }

    /**
     * Sends upType 22 on both channels. The map receives showPrice parsed back to a double, while
     * the URL keeps the string as given.
     */
    public void reportAdvPrice(String showPrice, int type) {
        StringBuilder builder = new StringBuilder();
        builder.append(getReportParam()).append("&showPrice=").append(showPrice).append("&priceType=");
        String url = builder.append(type).append("&upType=22").toString();
        ReportManager2.getInstance().reportSever(url);

        HashMap<String, Object> hashMap = getReportHasMapParam();
        hashMap.put("showPrice", PriceFormatter.PriceParser.parseDouble(showPrice));
        hashMap.put("priceType", type);
        setChildConfigParam(hashMap);
        reportEventSever(hashMap, 22);

    }

    /**
     * Reports at most once per successful load. The gate is closed even when canReportData is
     * false, so a later error is not reported either.
     */
    public void reportShowAdError(int code, String msg) {
        if (!canReportShowError) return;
        canReportShowError = false;

        if (canReportData) {
            adsOnNewEventError(7, code, msg);
        }
    }


    //竞价请求成功上报
    public void reportBidPriceRequestSuccess() {
        if (!canReportBidding) return;

        StringBuilder builder = new StringBuilder();
        String url = builder.append(getReportParam()).append("&upType=18").toString();
        ReportManager2.getInstance().reportSever(url);

        HashMap<String, Object> hashMap = getReportHasMapParam();
        setChildConfigParam(hashMap);
        reportEventSever(hashMap, 18);
    }


    //竞价请求上报
    public void reportBidPriceRequest() {
        if (!canReportBidding) return;
        StringBuilder builder = new StringBuilder();
        String url = builder.append(getReportParam()).append("&upType=17").toString();
        ReportManager2.getInstance().reportSever(url);
        HashMap<String, Object> hashMap = getReportHasMapParam();
        reportEventSever(hashMap, 17);
    }

    /**
     * upType 15 is sent without checking canReportBidding.
     */
    public void reportBidPriceHeigh() {
        StringBuilder builder = new StringBuilder();
        String url = builder.append(getReportParam()).append("&upType=15").toString();
        ReportManager2.getInstance().reportSever(url);
        HashMap<String, Object> hashMap = getReportHasMapParam();
        setChildConfigParam(hashMap);
        reportEventSever(hashMap, 15);
    }

    //竞价失败上报
    public void reportBidPriceRequestFail(String errrorMsg) {
        if (!canReportBidding) return;

        StringBuilder builder = new StringBuilder();
        String url = builder.append(getReportParam()).append("&upType=19")
                .append("&priceError=").append(errrorMsg).toString();
        ReportManager2.getInstance().reportSever(url);
        HashMap<String, Object> hashMap = getReportHasMapParam();
        hashMap.put("priceError", errrorMsg);
        reportEventSever(hashMap, 19);
    }


    //上报参数
    private HashMap<String, Object> getReportHasMapParam() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("adzType", adzConfig.adzType);
        hashMap.put("platformId", adPlatConfig.platId);
        hashMap.put("adzPlat", adPlatConfig.adzPlat);
        hashMap.put("adIdVals", adPlatConfig.adIdVals);
        hashMap.put("adzId", adzConfig.adzId);
        hashMap.put("setId", adzConfig.setId);
        hashMap.put("flowGroupId", adzConfig.flowGroupId);
        hashMap.put("rotaId", adzConfig.rotaId);
        hashMap.put("adzReserved", adzConfig.adzReserved);
        hashMap.put("setReserved", adzConfig.setReserved);
        hashMap.put("flowGroupReserved", adzConfig.flowGroupReserved);
        hashMap.put("rotaReserved", adzConfig.rotaReserved);
        hashMap.put("sdkVer", 1.68);
        hashMap.put("device_memory_size", UserStatsUtils.getDevMemory());
        hashMap.put("day_of_week", UserStatsUtils.getDayOfWeek());
        hashMap.put("life_first", UserStatsUtils.isNewUser());
        hashMap.put("error_msg", ErrorMsgManager.getInstance().getErrorMsgJson());
        return hashMap;
    }


    /**
     * Same fields as the no-argument version, but platform id, adzPlat and adIdVals come from the
     * arguments instead of adPlatConfig. This lets a report describe another platform's request.
     */
    private HashMap<String, Object> getReportHasMapParam(int type, int adzPlat, String adIdVals) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("adzType", adzConfig.adzType);
        hashMap.put("platformId", type);
        hashMap.put("adzPlat", adzPlat);
        hashMap.put("adIdVals", adIdVals);
        hashMap.put("adzId", adzConfig.adzId);
        hashMap.put("setId", adzConfig.setId);
        hashMap.put("flowGroupId", adzConfig.flowGroupId);
        hashMap.put("rotaId", adzConfig.rotaId);
        hashMap.put("adzReserved", adzConfig.adzReserved);
        hashMap.put("setReserved", adzConfig.setReserved);
        hashMap.put("flowGroupReserved", adzConfig.flowGroupReserved);
        hashMap.put("rotaReserved", adzConfig.rotaReserved);
        hashMap.put("sdkVer", 1.68);

        hashMap.put("device_memory_size", UserStatsUtils.getDevMemory());
        hashMap.put("day_of_week", UserStatsUtils.getDayOfWeek());
        hashMap.put("life_first", UserStatsUtils.isNewUser());
        hashMap.put("error_msg", ErrorMsgManager.getInstance().getErrorMsgJson());
        return hashMap;
    }

    /**
     * Adds the sub-platform pair under the same both-nonzero rule as setChildConfigParam, but
     * using the passed values.
     */
    public void reportBidPriceRequest(int type, int adzPlat, String adIdVals, int subPlat, int pPlatId) {
        if (!canReportBidding) return;
        HashMap<String, Object> hashMap = getReportHasMapParam(type, adzPlat, adIdVals);
        if (subPlat != 0 && pPlatId != 0) {
            hashMap.put("isSubPlat", subPlat);
            hashMap.put("pPlatId", pPlatId);
        }
        reportEventSever(hashMap, 17);
    }

    public void setStateStart() {
        mState = STATE_START;
    }

    public int getState() {
        return mState;
    }


    public boolean getStateRequest() {
        return mState == STATE_REQUEST;
    }

    public boolean getStateSuccess() {
        return mState == STATE_SUCCESS;
    }

    public boolean getStateStart() {
        return mState == STATE_START;
    }


    //点击增加参数
    public String getBannerClickPos() {
        return "";
    }


    /**
     * Logs key with a level field, then sends key_level, for example "inters_click_level_4", to
     * AppsFlyer and Firebase.
     */
    private static void onEventByAdsClickNum(Context con, String key, int keyVal) {
        HashMap<String, Object> temp = new HashMap<String, Object>();
        temp.put("level", keyVal);
        EventTracker.logEvent(key, temp, 1);
        String key2 = key + "_" + keyVal;
        AnalyticsHelper.logAppsFlyerEvent(key2);
        AnalyticsHelper.logFirebaseEventName(key2);
    }

    /**
     * Increments a persisted per-key counter and fires an event only when the new count exactly
     * equals a milestone. For example, count 5 fires level 3, and counts past 1000 fire nothing
     * more.
     */
    private void handleAdsLevel(final Context con, final String key) {
        int tempNum = PrefsHelper.getInstance().getInt2(key, 0) + 1;
        PrefsHelper.getInstance().setInt(key, tempNum);
        for (int i = 0; i < ads_clcik_nums.length; i++) {
            if (tempNum == ads_clcik_nums[i]) {
                onEventByAdsClickNum(con, key, ads_clcik_levels[i]);
                break;
            }
        }
    }


    /**
     * If no show has opened the click gate, or the click was already reported, only a case 3 event
     * with reClick 1 is logged and the listener is not called. Otherwise the listener hears the
     * click first, and the server report follows only if canReportData is true.
     */
    public void reportClickAd() {
        if(!canReportClick){
            adsOnNewEvent(3,1);
            return;
        }
        if (mReaAdListener != null) {
            mReaAdListener.ClickCallBack();
        }

        if (canReportData) {
            reportClick();
        }

    }


    /**
     * Closes the click gate, so only the first click after each show is reported. Banners add the
     * click position, the report is sent as upType 4, and interstitial clicks advance the click
     * milestone counter.
     */
    public void reportClick() {
        if(!canReportClick){
            adsOnNewEvent(3,1);
            return ;
        }
        HashMap<String, Object> hashMap = getReportHasMapParam();
        canReportClick = false;
        String clickUrl = "";
        if (adzConfig.adzType == AdType.ADS_TYPE_BANNER) {
            clickUrl = "&pos=" + getBannerClickPos();
            hashMap.put("pos", getBannerClickPos());
        }
        String reportClickUrl = getReportParam() + ReportManager2.getInstance().getGameParam() + "&upType=4" + clickUrl;

        reportSever(reportClickUrl);

        hashMap.putAll(EventReporter.getInstance().getGameParam());
        setChildConfigParam(hashMap);
        reportEventSever(hashMap, 4);


        adsOnNewEvent(3);
        if (adzConfig.adzType == AdType.ADS_TYPE_INTERS) {
            handleAdsLevel(AppHelper.getApplication(), "inters_click_level");
        }

    }

    //请求成功
    public void reportRequest() {
        double sTime = System.currentTimeMillis();
        double nTime;
        if (isCacheRequest()) {
            nTime = startRequestTime;
        } else {
            nTime = startRotaRequestTime;
        }

        double tempTime = (sTime - nTime) / 1000.0;
        if (tempTime > limitTime) {
            tempTime = limitTime;
        }
        String fillTime = String.format(Locale.US, "%.1f", tempTime);
        String url = getReportParam() + "&upType=2" + "&fillTime=" + fillTime;
        reportSever(url);
        adsOnNewEvent(1);
        HashMap<String, Object> hashMap = getReportHasMapParam();
        setChildConfigParam(hashMap);
        hashMap.put("fillTime", tempTime);
        reportEventSever(hashMap, 2);
    }

    // 是否是缓存的广告，默认都是,子类需要重写该方法确定
    public boolean isCacheRequest() {
        return true;
    }

    //加入配置参数
    public void setChildConfigParam(HashMap<String, Object> hashMap) {
        int subPlat = getSubPlat();
        int pPlatId = getParentId();
        if (subPlat != 0 && pPlatId != 0) {
            hashMap.put("isSubPlat", subPlat);
            hashMap.put("pPlatId", pPlatId);
        }
    }


    //插屏关闭
    public void reportIntersClose(int closeTime) {
        String url = getReportParam() + "&upType=13" + "&itstCloseTime=" + closeTime;
        reportSever(url);
        HashMap<String, Object> hashMap = getReportHasMapParam();
        setChildConfigParam(hashMap);
        hashMap.put("itstCloseTime", closeTime);
        reportEventSever(hashMap, 13);
    }

    /**
     * The listener is told about the show even when canReportData is false. In that case
     * reportShow is skipped, so the click and completion gates stay closed.
     */
    public void reportShowAd(String adzPlat, int pos) {
        if (mReaAdListener != null) {
            mReaAdListener.ShowCallBack();
        }

        if (canReportData) {
            setUnityShowFlag();
            reportShow(adzPlat, pos);
        }

    }

    //展示的上报
    public void reportShow(String adzPlat, int pos) {
        canReportClick = true;
        canReportVideoCompleted = true;

        HashMap<String, Object> tHashMap = getReportHasMapParam();
        Locale locale = Locale.US;
        String winPrice = String.format(locale, "%.8f", getAdPrice());
        String losePrice = String.format(locale, "%.8f", getLosePrice());
        String losePlat = String.valueOf(getLosePlat());



        winPriceMap.put("winPrice", winPrice);
        winPriceMap.put("losePrice", losePrice);
        winPriceMap.put("losePlat", losePlat);

        String url = getReportParam() +
                ReportManager2.getInstance().getGameParam() +
                "&upType=3" +
                "&winPrice=" + winPrice +
                "&losePrice=" + losePrice +
                "&losePlat=" + losePlat;

        reportSever(url);
        tHashMap.putAll(EventReporter.getInstance().getGameParam());
        tHashMap.putAll(winPriceMap);
        setChildConfigParam(tHashMap);
        reportEventSever(tHashMap, 3);

        double showPrice = getShowPrice();
        EcpmManager.getInstance().saveEcpmValue(adzConfig.adzType, showPrice);
        if (isCacheRequest() && showPrice > 0.0) {
            reportAdvAppPurchase(showPrice);
            reportAdvShowPrice(showPrice);
        }
        if (adzConfig.adzType == AdType.ADS_TYPE_INTERS) {
            handleAdsLevel(AppHelper.getApplication(), "inters_show_level");
        }
        adsOnNewEvent(2);
    }

    /**
     * upType 24, skipped when canReportData is false.
     */
    public void reportShowTimeOut() {
        if (!canReportData) {
            return;
        }

        String url = getReportParam() + "&upType=24";
        ReportManager2.getInstance().reportSever(url);
        HashMap<String, Object> hashMap = getReportHasMapParam();
        setChildConfigParam(hashMap);
        reportEventSever(hashMap, 24);
    }

    private void reportSever(String url) {
        ReportManager2.getInstance().reportSever(url);
    }

    /**
     * The gate is checked here as well, so a disallowed completion returns before
     * reportVideoComplete.
     */
    public void reportVideoCompletedAd() {
        if (!canReportVideoCompleted) {
            return;
        }

        if (canReportData) {
            reportVideoComplete();
        }
    }

    /**
     * Reports once per show, then closes the gate. The report is upType 16 plus a case 5 event,
     * and video completions advance the "video_click_level" milestone counter.
     */
    public void reportVideoComplete() {
        if (!canReportVideoCompleted) {
            return;
        }

        canReportVideoCompleted = false;

        String url = getReportParam() + ReportManager2.getInstance().getGameParam() + "&upType=16";
        reportSever(url);
        HashMap<String, Object> hashMap = getReportHasMapParam();
        hashMap.putAll(EventReporter.getInstance().getGameParam());
        setChildConfigParam(hashMap);
        reportEventSever(hashMap, 16);
        adsOnNewEvent(5);
        if (adzConfig.adzType == AdType.ADS_TYPE_VIDEO) {
            handleAdsLevel(AppHelper.getApplication(), "video_click_level");
        }
    }

    /**
     * upType 10, sent from the timer task without checking canReportData.
     */
    public void reportTimeOutFail() {
        String url = getReportParam() + "&upType=10";
        reportSever(url);
        HashMap<String, Object> hashMap = getReportHasMapParam();
        setChildConfigParam(hashMap);
        reportEventSever(hashMap, 10);
    }


    /**
     * The start time is set and the request-error gate opened before the canReportData check. This
     * way fill and fail-back times, and the one-shot failure report, still work when reporting is
     * off.
     */
    public void reportRequestAd() {
        startRequestTime = System.currentTimeMillis();
        canReportRequestError = true;
        if (!canReportData) {
            return;
        }

        String url = getReportParam() + "&upType=1";
        reportSever(url);
        adsOnNewEvent(0);
        HashMap<String, Object> hashMap = getReportHasMapParam();
        setChildConfigParam(hashMap);
        reportEventSever(hashMap, 1);

    }

    public int getAdGroupId() {
        return adPlatConfig.groupId;
    }


    /**
     * Opens the show-error gate and tells the listener the load succeeded. The fill report follows
     * only if canReportData is true.
     */
    public void reportRequestAdScucess() {
        canReportShowError = true;
        if (mReaAdListener != null) {
            mReaAdListener.ReqCallBack(true);
        }
        if (!canReportData) {
            return;
        }
        reportRequest();
    }

    /**
     * Same gate and callback as reportRequestAdScucess, but nothing is sent to the server.
     */
    public void reportWaterFallSuccess() {
        canReportShowError = true;
        if (mReaAdListener != null) {
            mReaAdListener.ReqCallBack(true);
        }
    }

    public abstract void notifyRequestAdFail(String errorMsg);


    /**
     * The listener always hears the failure. The reports run only once per reportRequestAd. The
     * upType 23 fail-back report needs the online flag REPORT_REQUEST_AD_FAIL, which defaults to
     * false, while the case 6 error event does not.
     */
    public void reportRequestAdFail(String errorMsg) {
        if (mReaAdListener != null) {
            mReaAdListener.ReqCallBack(false);
        }
        if (!canReportRequestError) {
            return;
        }
        canReportRequestError = false;
        if (!canReportData) {
            return;
        }
        boolean enable = PriceFormatter.parseBoolean(OnlineConfig.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false);
        if (enable) {
            double sTime = System.currentTimeMillis();
            double nTime;
            if (isCacheRequest()) {
                nTime = startRequestTime;
            } else {
                nTime = startRotaRequestTime;
            }

            double tempTime = (sTime - nTime) / 1000.0;
            if (tempTime > limitTime) {
                tempTime = limitTime;
            }
            String backTime = String.format(Locale.US, "%.1f", tempTime);
            String url = getReportParam() + "&upType=23" + "&backTime=" + backTime;
            reportSever(url);

            HashMap<String, Object> hashMap = getReportHasMapParam();
            hashMap.put("backTime", tempTime);
            reportEventSever(hashMap, 23);
        }

        adsOnNewEventError(6, 0, errorMsg);
    }


    /**
     * Integer division drops the last two digits of the parent id, so 64201 gives 642, which sets
     * the flag.
     */
    private void setUnityShowFlag() {
        int id = getParentId() / 100;
        if (id == 642 || id == 244 || id == 227) {
            PrefsHelper.getInstance().setBoolean(UNITY_IS_SHOW_FLAG, true);
        }
    }


    /**
     * Adds upType to the map. Show reports (3) use the real-time call, and every other type uses
     * the regular call.
     */
    private void reportEventSever(HashMap<String, Object> parmams, int reportEvent) {
        parmams.put("upType", reportEvent);

        if (reportEvent == 3) {
            EventReporter.getInstance().reportEventSeverRealTime(parmams);
        } else {
            EventReporter.getInstance().reportEventSever(parmams);
        }
    }

    /**
     * Covers a subset of the map fields, without adzPlat and adIdVals. ReportManager2 turns them
     * into a string, and callers append "&key=value" segments to it.
     */
    private String getReportParam() {
        HashMap<String, Object> temp = new HashMap<>();
        temp.put("adzType", adzConfig.adzType);
        temp.put("platformId", adPlatConfig.platId);
        temp.put("adzId", adzConfig.adzId);
        temp.put("setId", adzConfig.setId);
        temp.put("flowGroupId", adzConfig.flowGroupId);
        temp.put("rotaId", adzConfig.rotaId);
        temp.put("adzReserved", adzConfig.adzReserved);
        temp.put("setReserved", adzConfig.setReserved);
        temp.put("flowGroupReserved", adzConfig.flowGroupReserved);
        temp.put("rotaReserved", adzConfig.rotaReserved);
        temp.put("sdkVer", 1.68);
        temp.put("device_memory_size", UserStatsUtils.getDevMemory());
        temp.put("day_of_week", UserStatsUtils.getDayOfWeek());
        temp.put("life_first", UserStatsUtils.isNewUser());
        temp.put("error_msg", ErrorMsgManager.getInstance().getErrorMsgJson());
        return ReportManager2.getInstance().getParam(temp);
    }

    public boolean isLoaded() {
        return false;
    }

    public abstract void notifyClickAd();

    public abstract void notifyRequestAdSuccess();

    public abstract void notifyShowAd();

    public abstract void notifyShowAdError(int code, String msg);

    public boolean onBackPressed() {
        return false;
    }

    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    /**
     * The bid price when bidding, or else the configured price, returned as a boxed Double.
     */
    public Double getAdPrice() {
        return isBidding() ? biddingPrice : adPlatConfig.price;
    }


    /**
     * Weights priority plus percent by 100 and adds platId as a millionth. For example, priority
     * 2, percent 0.3 and platId 123 give 230.000123, so equal weights are ordered by platform id.
     */
    public double getAdPriorityPercent() {
        return (adPlatConfig.priority + adPlatConfig.percent) * 100.0 + adPlatConfig.platId / 1000000.0;
    }

    public int getAdPriority() {
        return adPlatConfig.priority;
    }

    public double getAdPercent() {
        return adPlatConfig.percent;
    }

    public Double getShowNumPercent() {
        return 0.0;
    }

    /**
     * rotaTimeout is in seconds and converted to ms, so 3 gives 3000. A custom skip time above
     * rotaTimeout is returned unscaled. With the default of 0, the configured value is always
     * used.
     */
    public int getRotaTimeOut() {
        int showOutTime = getCostomSkipOutTime();
        if (showOutTime > adPlatConfig.rotaTimeout) {
            return showOutTime;
        }
        return adPlatConfig.rotaTimeout * 1000;
    }


    /**
     * Works in seconds and returns ms. The custom value (default 2) wins when it is larger than
     * the configured one. Otherwise the configured value is capped at 10, so configured 0 gives
     * 2000, 5 gives 5000 and 15 gives 10000.
     */
    public int getShowOutTime() {
        int showOutTime = getCostomShowOutTime();

        if (showOutTime > adPlatConfig.showOutTime) {
            return showOutTime * 1000;
        }

        if (adPlatConfig.showOutTime > MAX_SHOW_OUT_TIME) {
            return MAX_SHOW_OUT_TIME * 1000;
        }

        return adPlatConfig.showOutTime * 1000;
    }

    public int getReqOutTime() {
        return reqOutTime;
    }

    public int getCostomShowOutTime() {
        return mShowOutTime;
    }

    public int getCostomSkipOutTime() {
        return 0;
    }

    public double getLosePrice() {
        return losePrice;
    }

    public int getLosePlat() {
        return losePlat;
    }


}
