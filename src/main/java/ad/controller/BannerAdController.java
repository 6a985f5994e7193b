/*
 * Runs a waterfall of ad-platform requests for one ad zone on a single-thread scheduler and
 * coordinates it with a bidding result held by the superclass. RequestTask picks one platform from
 * its remaining list by lowest priority and weighted random percent, builds its adapter through
 * the abstract factory, and attaches a listener. On success the listener schedules the next
 * refresh; on failure it resubmits the task until the list is empty. When the list or the time
 * budget runs out, a winning bid ad is shown if there is one, otherwise failure is reported and a
 * retry or a new bid round follows by zone type. init must run before any round, because it
 * creates the Handler that runRequestBid posts to.
 */
package ad.controller;

import app.ads.PriceFormatter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import ads.adapter.AdsBaseAdapter;
import ads.adapter.BannerAd2;

import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;

import app.ads2.NumLimitManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BannerAdController extends BaseBidController {

    /**
     * Replaced by a new single-thread pool on each startRequestAd; the old pool is stopped with
     * shutdownNow, so its pending refresh is dropped.
     */
    public ScheduledExecutorService scheduler;

    /**
     * The one task instance reused for every round; requestRefreshAd resets it with setDefault
     * before scheduling it again rather than building a new one.
     */
    public RequestTask requestTask;

    /**
     * Price of the last winner, bid or waterfall, stored by saveWinnerPrice; runRequestBid reports
     * it when above zero and then sets it back to 0 unless the zone type is 2.
     */
    public double bidPrice = 0;

    private Handler mHandler;

    /**
     * Last failure delay taken from a BannerAd2 adapter; it is kept across rounds, and
     * setRequestFailAd uses it whenever it exceeds the configured refresh time.
     */
    private int bannerFailRefreshTime;

    private int nativeReqCount;

    /**
     * Platform id to the millisecond time of that platform's last allowed request, read and
     * written only by canReqInter.
     */
    private HashMap<Integer,Long> mReqTime = new HashMap<>();

    /**
     * When true, run skips any BannerAd2 adapter that reports itself as a high-memory banner.
     */
    private boolean isHighMemorySDK = false;

    /**
     * One waterfall round: each run call tries one platform and either returns after starting a
     * load or calls itself again to try the next platform.
     */
    public class RequestTask implements Runnable{

        /**
         * Copy of the zone's platform configs; each chosen entry is removed, so the size is the
         * number of platforms still untried in this round.
         */
        public List<AdPlatDistribConfig> adapterList;

        /**
         * Platforms actually attempted this round; while it is 0, run restarts the timeout clock.
         */
        public int requestCount = 0;

        /**
         * Round budget in milliseconds, from reqOutTime in seconds; run can extend it for
         * platforms with a long rotation timeout.
         */
        public int requestTimeout;

        /**
         * Per-platform timeout in milliseconds, from skipOutTime in seconds, used unless an
         * adapter's own rotation timeout is larger.
         */
        public int maxTimeout;

        private int reqCount;

        /**
         * Start of the round; the timeout check and the reported success and failure durations are
         * measured from it.
         */
        public long startTime = System.currentTimeMillis();

        public RequestTask(){
            setDefault();
        }

        @Override
        public void run(){

            // Calls made for skipped platforms happen before requestCount rises, so they restart
            // the clock; once a platform has been attempted, every later call shares the same
            // budget.
            if (requestCount == 0) {
                startTime = System.currentTimeMillis();
            }

            // The chosen platform is already removed from adapterList here, even if the timeout
            // check below then discards it.
            AdapterHolder adapterHolder = getAdpaterRotate(adapterList);

            // Example: reqOutTime 5 gives 5000 ms; once more than 5000 ms have passed since
            // startTime, the holder is dropped and the round ends as if no platform were left.
            if (System.currentTimeMillis() - startTime > requestTimeout){
                reportReqOutAdFail();
                adapterHolder = null;
            }

            if (adapterHolder == null){

                // Before the round is reported as failed, a stored bid winner is loaded in place
                // of the waterfall.
                if (isSuccessBidAd()) {

                    if (getBidWinAdapter() != null){

                        //竞价成功 展示竞价广告
                        setReqListener(adapterHolder,getBidWinAdapter());
                        loadBidAd();

                        return;
                    }

                }

                // Rotation request statistics are reported for every zone type except 1.
                if(config.adzType != 1){
                    reportRotaRequestAd();
                    reportRotaRequestAdFail(startTime);
                }

                notifyReceiveAdFailed("No Ad Loaded 请求超时");

                // Zone type 0 retries after the banner refresh time, or after the adapter failure
                // delay when that is larger; type 3 starts a new bid round; any other type stops
                // here.
                if (config.adzType == 0){
                    // Seconds to milliseconds, e.g. banRefreshTime 30 gives 30000.
                    int bannerRefreshTime = new Double(((BannerConfig)config).banRefreshTime * 1000.0).intValue();
                    setRequestFailAd(bannerRefreshTime);
                }else if (config.adzType == 3){
                    runRequestBid();
                }

                return;
            }

            // A throttled platform is skipped by calling run again; since it was already removed
            // from the list, the chain ends once the list is empty.
            if (!canReqInter(adapterHolder.platConfig)){

                run();

                return;
            }

            //如果请求次数达到了最大数，则停止请求
            if (!NumLimitManager.getInstance().canReqMaxNum(adapterHolder.platConfig, config.adzType)) {
                // Only this platform is skipped; the call moves on to the next one still in the
                // list.
                run();
                return;
            }

            AdsBaseAdapter adsBaseAdapter = newDAUAdsdapter(adapterHolder.adapterClass, adapterHolder.platConfig);

            // Example: maxTimeout 3000, rotation timeout 5000 and requestTimeout 9000 give this
            // adapter 5000 ms, and since 9000 < 10000 the budget grows to 14000; a second such
            // platform finds 14000 ≥ 10000 and leaves it unchanged.
            if (adsBaseAdapter.getRotaTimeOut() > maxTimeout){
                adsBaseAdapter.setReqOutTime(adsBaseAdapter.getRotaTimeOut());

                //判断当前总的时间是否小于两倍平台的时间 是 则总的时间加上平台的时间
                if (requestTimeout < 2 * adsBaseAdapter.getRotaTimeOut()){

                    requestTimeout += adsBaseAdapter.getRotaTimeOut();

                    // The extended budget is written back to the shared config in whole seconds,
                    // so later setDefault calls start from it.
                    config.reqOutTime = requestTimeout / 1000;
                }
            }else{
                adsBaseAdapter.setReqOutTime(maxTimeout);
            }

            // Counted only after the platform has passed the throttle and the count limit.
            requestCount++;

            if (!isHighMemory(adsBaseAdapter)){

                // isBidWin compares this platform's price with the bid winner; when the bid is
                // strictly higher, the bid ad is shown and this platform is not loaded.
                if (isBidWin(adsBaseAdapter)){

                    //竞价成功 展示竞价广告
                    setReqListener(adapterHolder,getBidWinAdapter());
                    loadBidAd();

                }else{

                    setReqListener(adapterHolder,adsBaseAdapter);

                    // handle returning false means the adapter could not start loading, and the
                    // next platform is tried at once.
                    boolean isHandle = adsBaseAdapter.handle(reqCount);

                    //如果未加载有报错，则跳转到下一个广告平台
                    if (isHandle){

                        // Counters are written only when a times limit is set and is not
                        // "0,0,0,0"; request keys end in _0, while success, show and click use _1,
                        // _2 and _3.
                        if (adapterHolder.platConfig.timesLimit != null && !TextUtils.equals(adapterHolder.platConfig.timesLimit, "0,0,0,0"))
                            NumLimitManager.getInstance().setNumCount(config.adzType + "_" + adapterHolder.platConfig.platId + "_0");

                        if (config.timesLimit != null && !TextUtils.equals(config.timesLimit, "0,0,0,0"))
                            NumLimitManager.getInstance().setNumCount(config.adzType + "_" + config.adzId + "_all_0");

                    }else{
                        run();
                    }

                }

            }else{

                run();
            }
        }

        /**
         * Connects adapter callbacks back to the round: success schedules the next refresh, and
         * failure either moves to the next platform through the scheduler or finishes the round.
         */
        private void setReqListener(final AdapterHolder adapterHolder, final AdsBaseAdapter adsBaseAdapter){

            adsBaseAdapter.setReaAdListener(new AdsBaseAdapter.ReaAdListener() {
                @Override
                public void ReqCallBack(Boolean success) {

                    if (success){

                        if (config.adzType != 1){
                            reportRotaRequestAd();
                            reportRotaRequestAdSuccess(startTime);
                        }

                        if (config.timesLimit != null && !TextUtils.equals(config.timesLimit, "0,0,0,0"))
                            NumLimitManager.getInstance().setNumCount(config.adzType + "_"  + config.adzId + "_all_1");

                        /*当前广告平台的请求成功，则开启下一轮的请求*/
                        setRequestRefreshAd(adsBaseAdapter);

                        // Bidding adapters hand off to onBidAdStarted; others clear the bid state
                        // and count a per-platform success.
                        if (adsBaseAdapter != null && adsBaseAdapter.isBidding())
                            onBidAdStarted();
                        else {
                            setBidFalse();

                            if (adapterHolder.platConfig.timesLimit != null && !TextUtils.equals(adapterHolder.platConfig.timesLimit, "0,0,0,0"))
                                NumLimitManager.getInstance().setNumCount(config.adzType + "_" + adapterHolder.platConfig.platId + "_1");

                        }
                    }else{

                        // The adapter's failure delay is captured before any retry below can read
                        // it.
                        setRequestFailAdTime(adsBaseAdapter);

                        // An empty list means every platform has been tried; otherwise the task is
                        // resubmitted, so the next platform is tried on the scheduler thread
                        // rather than inside this callback.
                        if (adapterList.size() == 0){

                            if(config.adzType != 1){
                                reportRotaRequestAd();
                                reportRotaRequestAdFail(startTime);
                            }

                            if (isSuccessBidAd()) {

                                if (getBidWinAdapter() != null){

                                    //竞价成功 展示竞价广告
                                    setReqListener(adapterHolder,getBidWinAdapter());
                                    loadBidAd();

                                    return;
                                }

                            }

                            notifyReceiveAdFailed("No Ad Loaded 请求超时");

                            if (config.adzType == 0){
                                int bannerRefreshTime = new Double(((BannerConfig)config).banRefreshTime * 1000.0).intValue();
                                setRequestFailAd(bannerRefreshTime);
                            }else if (config.adzType == 3){
                                runRequestBid();
                            }

                        }else if(scheduler != null && !scheduler.isShutdown() && requestTask != null){
                            // Nothing is resubmitted if startRequestAd has since shut this
                            // scheduler down.
                            scheduler.execute(requestTask);
                        }
                    }
                }
                @Override
                public void ClickCallBack() {

                    if (config.timesLimit != null && !TextUtils.equals(config.timesLimit, "0,0,0,0"))
                        NumLimitManager.getInstance().setNumCount(config.adzType + "_" + config.adzId + "_all_3");

                    if (adsBaseAdapter != null && !adsBaseAdapter.isBidding()){
                        if (adapterHolder.platConfig.timesLimit != null && !TextUtils.equals(adapterHolder.platConfig.timesLimit, "0,0,0,0"))
                            NumLimitManager.getInstance().setNumCount(config.adzType + "_" + adapterHolder.platConfig.platId + "_3");
                    }

                }
                @Override
                public void ShowCallBack() {

                    if (config.timesLimit != null && !TextUtils.equals(config.timesLimit, "0,0,0,0"))
                        NumLimitManager.getInstance().setNumCount(config.adzType + "_" + config.adzId + "_all_2");

                    if (adsBaseAdapter != null && !adsBaseAdapter.isBidding()){
                        if (adapterHolder.platConfig.timesLimit != null && !TextUtils.equals(adapterHolder.platConfig.timesLimit, "0,0,0,0"))
                            NumLimitManager.getInstance().setNumCount(config.adzType + "_" + adapterHolder.platConfig.platId + "_2");

                        // Platform 521 also gets a separate show counter whose key ends in _show.
                        if (adapterHolder.platConfig.platId == 521){
                            NumLimitManager.getInstance().setNumCount(config.adzType + "_" + "521" + "_show");
                        }
                    }
                }
            });
        }

        /**
         * Runs at construction and before each scheduled refresh: it refills the list from config
         * and resets the counters, while startTime is reset only by run.
         */
        private void setDefault(){

            adapterList = Collections.synchronizedList(new ArrayList<AdPlatDistribConfig>(config.adPlatDistribConfigs));
                /*设置初始值*/
            requestTimeout = new Double(config.reqOutTime * 1000.0).intValue();
            maxTimeout = new Double(config.skipOutTime * 1000.0).intValue();
            // If the per-platform timeout exceeds the round budget, both fall back to fixed
            // values, e.g. reqOutTime 2 and skipOutTime 5 give 9000 and 3000 ms.
            if (maxTimeout > requestTimeout){
                requestTimeout = 9 * 1000;
                maxTimeout = 3 * 1000;
            }
            requestCount = 0;
        }

        public void setReqCount(int reqCount) {
            this.reqCount = reqCount;
        }
    }

    /**
     * Pairs the adapter class and the platform config chosen for one attempt.
     */
    public class AdapterHolder{
        public Class<?> adapterClass;
        public AdPlatDistribConfig platConfig;
        public AdapterHolder(Class<?> adapterClass, AdPlatDistribConfig platConfig) {
            this.adapterClass = adapterClass;
            this.platConfig = platConfig;
        }

        public AdPlatDistribConfig getAdPlatConfig() {
            return platConfig;
        }

        public void setAdPlatConfig(AdPlatDistribConfig platConfig) {
            this.platConfig = platConfig;
        }

        public Class<?> getAdpaterClass() {
            return adapterClass;
        }

        public void setAdpaterClass(Class<?> adapterClass) {
            this.adapterClass = adapterClass;
        }
    }

    /**
     * Only BannerAd2 adapters supply a failure delay; any other adapter leaves the previous value
     * in place.
     */
    private void setRequestFailAdTime(AdsBaseAdapter adsBaseAdapter){

        if (adsBaseAdapter != null && adsBaseAdapter instanceof BannerAd2){
            bannerFailRefreshTime = ((BannerAd2) adsBaseAdapter).getBannerFailTime();
        }

    }

    /**
     * The caller must pass a BannerAd2; setRequestRefreshAd checks this before calling.
     */
    private int getRefreshTime(AdsBaseAdapter adsBaseAdapter){
        return ((BannerAd2) adsBaseAdapter).getBannerRefreshTime();
    }

    /**
     * Uses the larger of the given refresh time and the last adapter failure delay, e.g. 30000 and
     * 60000 give 60000.
     */
    private void setRequestFailAd(int bannerRefreshTime){

        int refreshTime = bannerRefreshTime;

        if (bannerFailRefreshTime > refreshTime)
            refreshTime = bannerFailRefreshTime;

        requestRefreshAd(refreshTime);

    }

    private AdapterHolder getAdpaterRotate(List<AdPlatDistribConfig> adPlatConfig){

        AdPlatDistribConfig adPlatDistribConfig = getRotaPlatConfig(adPlatConfig);

        return getPlatAdapterConfig(adPlatConfig,adPlatDistribConfig);
    }

    /**
     * The chosen config is removed whether or not a class is registered for it; without a class
     * the choice is repeated on the rest, and null comes back once nothing is left.
     */
    private AdapterHolder getPlatAdapterConfig(List<AdPlatDistribConfig> adPlatConfig, AdPlatDistribConfig adPlatDistribConfig){

        AdapterHolder adapterHolder = null;

        if (adPlatDistribConfig != null){
            Class classByPlatId = getClassByPlatId(adPlatDistribConfig.platId);

            if (classByPlatId != null){
                adapterHolder = new AdapterHolder(classByPlatId,adPlatDistribConfig);
                adPlatConfig.remove(adPlatDistribConfig);
            }else{
                adPlatConfig.remove(adPlatDistribConfig);
                if (adPlatConfig.size() > 0){
                    adapterHolder = getAdpaterRotate(adPlatConfig);
                }
            }
        }

        return adapterHolder;
    }

    /**
     * Keeps only the configs with the lowest priority value, then picks one at random weighted by
     * percent × 100. Example: priorities 1, 1, 2 with percents 0.3, 0.7, 0.5 keep the first two
     * with a total of 100; rand 0–29 picks the first and 30–99 the second.
     */
    private AdPlatDistribConfig getRotaPlatConfig(List<AdPlatDistribConfig> adPlatConfig){

        int totalPercent = 0;

        AdPlatDistribConfig rotaConfig = null;

        if (adPlatConfig != null && adPlatConfig.size() != 0){

            // A single entry is returned whatever its percent or priority.
            if (adPlatConfig.size() == 1){

                rotaConfig = adPlatConfig.get(0);

            }else if (adPlatConfig.size() > 1){

                int minPriority = adPlatConfig.get(0).priority;

                List<AdPlatDistribConfig> adPlatDistribConfigList = new ArrayList<>();//根据比例随机出来的值

                adPlatDistribConfigList.add(adPlatConfig.get(0));

                totalPercent = new Double(adPlatConfig.get(0).percent * 100.0).intValue(); //百分比

                for (int i = 1; i < adPlatConfig.size(); i ++){

                    if (adPlatConfig.get(i).priority < minPriority) {

                        adPlatDistribConfigList.clear();

                        adPlatDistribConfigList.add(adPlatConfig.get(i));

                        totalPercent = new Double(adPlatConfig.get(i).percent * 100.0).intValue(); //百分比

                        minPriority = adPlatConfig.get(i).priority;

                    } else if (adPlatConfig.get(i).priority == minPriority) {

                        adPlatDistribConfigList.add(adPlatConfig.get(i));

                        int percent = new Double(adPlatConfig.get(i).percent * 100.0).intValue();

                        totalPercent += percent;
                    }

                }

                if (adPlatDistribConfigList.size() == 1){

                    rotaConfig = adPlatDistribConfigList.get(0);

                }else if (adPlatDistribConfigList.size() > 1){

                    Random random = new Random();

                    // Random.nextInt needs a positive bound, so a tied group whose percents sum to
                    // 0 makes it throw IllegalArgumentException.
                    int rand = random.nextInt(totalPercent);

                    int temp = 0;

                    for (int j = 0; j < adPlatDistribConfigList.size(); j++) {

                        int percent = new Double(adPlatDistribConfigList.get(j).percent * 100.0).intValue();

                        temp += percent;

                        // Cumulative sums split 0..total-1 into ranges sized by each percent.
                        if (rand < temp) {

                            rotaConfig = adPlatDistribConfigList.get(j);

                            break;

                        }
                    }
                }

                adPlatDistribConfigList.clear();
            }
        }

        return rotaConfig;
    }

    /*设置是否为高内存SDK*/
    public void setHighMemorySDK(boolean bool){
        this.isHighMemorySDK = bool;
    }

    /*判断是否为高内存*/
    private boolean isHighMemory(AdsBaseAdapter adsBaseAdapter){
        if (isHighMemorySDK && adsBaseAdapter != null && (adsBaseAdapter instanceof BannerAd2))
            return ((BannerAd2)adsBaseAdapter).isHighMemoryBanner();
        return false;
    }

    /**
     * Returns true only when a bid winner with a positive price strictly beats this platform, and
     * the winner then records the highest losing price. On a tie or a lower bid, AdState marks a
     * waterfall win and the superclass adapter records this platform as the loser. Whenever false
     * is returned, bidPrice takes this platform's price.
     */
    public boolean isBidWin(AdsBaseAdapter adsBaseAdapter){

        if (!isSuccessBidAd()){
            saveWinnerPrice(adsBaseAdapter.getAdPrice());
            return false;
        }

        AdsBaseAdapter bidWinAdapter = getBidWinAdapter();

        if (bidWinAdapter == null || bidWinAdapter.getAdPrice() <= 0){
            saveWinnerPrice(adsBaseAdapter.getAdPrice());
            return false;
        }

        int adPlatId = bidWinAdapter.getAdPlatId();

        double price = bidWinAdapter.getAdPrice();

        int adPlatId2 = adsBaseAdapter.getAdPlatId();

        double price2 = adsBaseAdapter.getAdPrice();

        if (price > price2){

            if (price2 > bidWinAdapter.getLosePrice()){
                bidWinAdapter.setLosePrice(price2);
                bidWinAdapter.setLosePlat(adPlatId2);
            }

            return true;
        }else{

            AdState = STATE_WATERFALL_WIN;

            //当Bidding瀑布流中出现以下情况时，请求成功的瀑布平台ID：losePlatId,请求成功的瀑布平台价格：losePrice
            if (adapter != null){
                adapter.setLosePlat(adPlatId2);
                adapter.setLosePrice(price2);
            }

            saveWinnerPrice(price2);

            return false;
        }
    }

    public void saveWinnerPrice(double price){
        this.bidPrice = price;
    }

    /**
     * Enforces a minimum gap of reqInter seconds per platform id. Below 1, or on a platform's
     * first request, the request is always allowed. Example: reqInter 5 with a request at t
     * refuses one at t+3000 ms and allows one at t+5001 ms; the stored time changes only when a
     * request is allowed.
     */
    public boolean canReqInter(AdPlatDistribConfig config){//限制流量请求

        int platId = config.platId;

        double reqInter = config.reqInter;

        if (reqInter < 1){
            mReqTime.put(platId, System.currentTimeMillis());
            return true;
        }

        if (mReqTime.containsKey(platId)){
            long req_time = mReqTime.get(platId);
            long now_time = System.currentTimeMillis();
            long limit = (long) (reqInter*1000);

            if (now_time - req_time > limit){
                mReqTime.put(platId,now_time);
                return true;
            }
        }else{
            mReqTime.put(platId,System.currentTimeMillis());
            return true;
        }

        return false;
    }

    /**
     * Reports the previous price with whether the bid won, then, for zone types other than 2,
     * clears the price, resets the bid config and posts a new bid request after the advance time
     * in seconds, converted by PriceFormatter.PriceParser.parse.
     */
    private void runRequestBid(){

        double time = getStartRequestBidAdvanceTime();

        if (bidPrice > 0){
            notifyBidResult(AdState == STATE_BIDDING_WIN,bidPrice);
        }

        if (config.adzType != 2){
            bidPrice = 0;
            setBidConfig();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRequestBid();
                }
            },PriceFormatter.PriceParser.parse(time*1000));
        }

    }

    /**
     * Does nothing without a bid winner that has a positive price; otherwise it moves the winner
     * into the banner root view, records its price, selects it, loads it and shows it.
     */
    private void loadBidAd(){

        AdsBaseAdapter adapter = getBidWinAdapter();
        if(adapter == null || adapter.getAdPrice()<=0){
            return;
        }

        AdState = STATE_BIDDING_WIN;

        adapter.switchRootView(getBannerRootView());
        saveWinnerPrice(adapter.getAdPrice());

        setSelectAdapter(adapter);

        loadBid();

        showBidAd();

    }

    public View getBannerRootView(){
        // Returns null here; switchRootView then receives null unless a subclass overrides this.
        return null;
    }

    /**
     * For banner zones the delay is the parsed refresh time minus the parsed bidAdvanceTime, never
     * below 0, e.g. 30 and 5 give 25 if parse keeps the values; a missing config or other zone
     * types use 3.
     */
    private double getStartRequestBidAdvanceTime(){

        if (config == null)
            return 3;

        if (config.adzType == 0){
            double time = (double) PriceFormatter.PriceParser.parse(Double.valueOf(((BannerConfig) config).banRefreshTime))
                    - PriceFormatter.PriceParser.parse(Double.valueOf(((BannerConfig) config).bidAdvanceTime));
            return Math.max(time,0);
        }

        return 3;
    }

    //初始化数据
    @Override
    public void init(Context context) {
        // new Handler() binds to the calling thread's Looper, so init must run on a thread that
        // has one.
        mHandler = new Handler();
        super.init(context);
    }

    /**
     * Fails at once when no adapter classes are registered and returns silently without a config;
     * otherwise it drops the previous scheduler and task and starts a new round on a new
     * single-thread pool.
     */
    public void startRequestAd(int reqCount) {
        this.nativeReqCount = reqCount;

        if (((AdBaseController) this).adapters == null || ((AdBaseController) this).adapters.size() == 0) {

            notifyReceiveAdFailed("无适配器");

            return;
        }

        if (config == null)
            return;

        if (scheduler != null){
            scheduler.shutdownNow();
            scheduler = null;
        }

        scheduler = Executors.newScheduledThreadPool(1);

        if (requestTask != null)
            requestTask = null;

        requestTask = new RequestTask();
        requestTask.setReqCount(reqCount);
        scheduler.execute(requestTask);
    }

    public void startRequestBid() {
        setBidConfig();
        setRequestBid();
    }

    private void requestRefreshAd(int time){

        // The same task is reset and scheduled after the given milliseconds, and a bid round is
        // started alongside it unless isNoBid is true.
        if (scheduler != null && !scheduler.isShutdown() && requestTask != null){
            requestTask.setDefault();
            scheduler.schedule(requestTask, time, TimeUnit.MILLISECONDS);
        }

        if (!isNoBid())
            runRequestBid();
    }

    private void setRequestRefreshAd(AdsBaseAdapter adsBaseAdapter){

        if (adsBaseAdapter != null && adsBaseAdapter instanceof BannerAd2){

            int banRefreshTime = getRefreshTime(adsBaseAdapter);

            // Refreshes only for intervals under 600000 ms (10 minutes); longer ones schedule
            // nothing, so rotation stops after this ad.
            if (banRefreshTime < 10 * 60 * 1000)
                requestRefreshAd(banRefreshTime);
            }
    }

    @Override
    abstract public AdsBaseAdapter newDAUAdsdapter(Class<?> adapterClass, AdPlatDistribConfig platConfig);

    /**
     * Called when a round ends with no ad; subclasses pass the message on to their listener.
     */
    abstract public void notifyReceiveAdFailed(String msg);

}
