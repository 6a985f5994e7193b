/*
 * Runs one bidding round for an ad slot: it builds one adapter per configured platform, sorts the
 * adapters into S2S, BKS and C2S maps, sends the requests, and waits on a latch of three until
 * each group reports back or a timeout passes. Adapters that report a load go into bidAdapters,
 * kept sorted by price from highest to lowest. After the wait, the top positive price becomes
 * mWinAdapter, and the runner-up's platform and price are stored on it. The status field gates
 * what callers may do next, and setBidConfig must run before setRequestBid; loadBid, showBidAd,
 * notifyBidResult and tryShowC2S then act on the winner and the other bidders.
 */
package ad.controller;

import app.ads.PriceFormatter;

import app.ads.dispatch.MiscUtils;
import app.ads.dispatch.TextBuilders;

import android.content.Context;
import android.text.TextUtils;

import com.utils.AdsBidStatus;
import com.utils.AdsBidType;

import ads.adapter.AdsBaseAdapter;
import ads.config.AdPlatDistribConfig;
import ads.config.BidPlatConfig;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import norvodor.AuctionCallback;
import norvodor.NorvoDorAction;
import bidcore.SdkConfig;
import bidcore.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BaseBidController extends AdBaseController {
    private static final String TAG = "BaseBidController";
    /**
     * mWinAdapter is the round's winner and mSelectShowAdapter the adapter currently chosen for
     * display; clearCache spares both from finish() so an ad can outlive the round that picked it.
     */
    private AdsBaseAdapter mWinAdapter = null, mSelectShowAdapter = null;
    /**
     * Created fresh with a count of three inside each round and set to null after the wait, so
     * callbacks that arrive later skip countDown.
     */
    private CountDownLatch countDownLatch;
    /**
     * Starts as DEFAULT; setRequestBid only opens a round from DEFAULT, LOAD_FAIL, BID_FIL or
     * CLOSE, and for banner also from SHOW.
     */
    private AdsBidStatus status = AdsBidStatus.DEFAULT;
    /**
     * Keyed by platform id, so a second config with the same platformId replaces the earlier
     * adapter in its map.
     */
    public ConcurrentHashMap<Integer, AdsBaseAdapter> bksAdapters = new ConcurrentHashMap<>(), s2sAdapters = new ConcurrentHashMap<>(), c2sAdapters = new ConcurrentHashMap<>();
    /**
     * Filled by notifyBidAdapterLoad and re-sorted on each add, so index 0 always holds the best
     * price seen so far.
     */
    public List<AdsBaseAdapter> bidAdapters = MiscUtils.newSynchronizedList();
    public List<BidPlatConfig> platVirIds;//平台配置
    /**
     * Seconds; it is multiplied by 1000 for the adapter timeout and for the latch wait.
     */
    private double mBidRequestOutTime = 10;
    /**
     * Each flag turns true once its group is done; checkBiddingComplete needs only the S2S and BKS
     * flags.
     */
    private boolean isS2SBack = false, isBKSBack = false, isC2SBack = false;

    // 子类重写
    public void checkRequestComplete() {
    }

    public void close() {
    }

    /**
     * Returns null here, so addBidAdapter creates no adapters unless a subclass supplies them.
     */
    public AdsBaseAdapter newDAUAdsdapter(Class<?> cls, AdPlatDistribConfig config) {
       return null;
    }

    public void onAdStarted(AdsBaseAdapter baseAdapter) {
    }

    @Override
    public void init(Context ctx) {
        super.init(ctx);
    }

    public void initBid(Context ctx) {
        log("initBid");
        // The bid server's answers are read with the key of the app's settings.
        if (ctx != null && TextUtils.isEmpty(SdkConfig.getInstance().getAes())) {
            // getIdentifier gives 0 when the app has no string resource named bid_aes_key, and the
            // key then stays unset.
            int id = ctx.getResources().getIdentifier("bid_aes_key", "string", ctx.getPackageName());
            if (id != 0) {
                SdkConfig.getInstance().setAes(ctx.getString(id));
            }
        }
    }

    // 添加bidding adapter
    private void addBidAdapter(List<BidPlatConfig> platVirIds) {
        // Builds an AdPlatDistribConfig from each platform entry, asks the subclass for an
        // adapter, and files the adapter in the map that matches its bid type.
        for (int i = 0; i < platVirIds.size(); i++) {
            BidPlatConfig bidPlatConfig = platVirIds.get(i);
            // 通过平台 id 找到渠道类
            Class<?> cls = getClassByBidAdPlatId(bidPlatConfig.platformId);
            if (cls == null) {
                log(TextBuilders.newBuilder("添加 BidAdapter 无此适配器 : ").append(bidPlatConfig.platformId).toString());
                continue;
            }

            // The bid type chosen for the platform id decides which of the three maps the adapter
            // joins.
            AdsBidType AdsBidType = getPlatIdBidType(bidPlatConfig.platformId);
            AdPlatDistribConfig requestConfig = new AdPlatDistribConfig();
            requestConfig.platId = bidPlatConfig.platformId;
            requestConfig.rate = PriceFormatter.PriceParser.parseRate(bidPlatConfig.rate);
            requestConfig.adIdVals = bidPlatConfig.adIdVals;
            requestConfig.admobPlatVirIds = bidPlatConfig.platVirIds;

            // 创建一个渠道广告适配器
            AdsBaseAdapter adapter = newDAUAdsdapter(cls, requestConfig);
            // A null adapter is skipped and leaves the status unchanged.
            if (adapter != null) {
                // The timeout is converted from seconds to milliseconds, so the default of 10
                // becomes 10000.
                adapter.setReqOutTime(PriceFormatter.PriceParser.parseTimeout(mBidRequestOutTime * 1000));
                adapter.setBiddingType(AdsBidType);
                adapter.setFloorPrice(bidPlatConfig.floorPrice);
                // Status becomes REQUEST only when at least one adapter lands in a map. An adapter
                // of any other bid type is configured and then dropped.
                if (AdsBidType.equals(com.utils.AdsBidType.S2S)) {
                    s2sAdapters.put(bidPlatConfig.platformId, adapter);
                    status = AdsBidStatus.REQUEST;
                } else if (AdsBidType.equals(com.utils.AdsBidType.C2S)) {
                    c2sAdapters.put(bidPlatConfig.platformId, adapter);
                    status = AdsBidStatus.REQUEST;
                } else if (AdsBidType.equals(com.utils.AdsBidType.BKS)) {
                    bksAdapters.put(bidPlatConfig.platformId, adapter);
                    status = AdsBidStatus.REQUEST;
                }
            }
        }
        log(TextBuilders.newBuilder(" S2S:").append(s2sAdapters).toString());
        log(TextBuilders.newBuilder(" C2S:").append(c2sAdapters).toString());
        log(TextBuilders.newBuilder(" BKS:").append(bksAdapters).toString());
    }

    // 完成后
    private void checkBiddingComplete() {
        log(TextBuilders.newBuilder(" S2S返回状态：").append(isS2SBack).append(" BKS返回状态：").append(isBKSBack).append(" C2S返回状态：").append(isC2SBack).toString());
        // Runs after the latch wait. If the S2S or BKS group timed out, nothing changes here and
        // the status stays REQUEST.
        if (isBKSBack && isS2SBack) {
            if (bidAdapters.size() == 0) {
                status = AdsBidStatus.BID_FIL;
                log(TextBuilders.newBuilder(" setBid status:").append(status).toString());
                return;
            }
            // Because the list is sorted from highest to lowest, index 0 is the top bid. For
            // example, with prices 2.5 and 1.8, the 2.5 adapter wins and is given the 1.8 platform
            // and price as its loser data.
            double fristPrice = bidAdapters.get(0).getAdPrice();
            log(" fristPrice:" + fristPrice);
            // A top price of zero or less means no real bid, for example a showing C2S platform
            // forced to 0.0, so the round counts as failed.
            if (fristPrice > 0) {
                mWinAdapter = bidAdapters.get(0);
                log(TextBuilders.newBuilder(" 最高BIDDING：").append(mWinAdapter).append(" 价格:").append(mWinAdapter.getAdPrice()).append(" 平台：").append(mWinAdapter.getAdPlatId()).toString());
                // 获取排名第二的平台信息
                if (bidAdapters.size() > 1 && bidAdapters.get(1) != null) {
                    int secondPlatId = bidAdapters.get(1).getAdPlatId();
                    double secondPrice = bidAdapters.get(1).getAdPrice();
                    log(" 获取排名第二 platId：" + secondPlatId + " price:" + secondPrice);
                    mWinAdapter.setLosePlat(secondPlatId);
                    mWinAdapter.setLosePrice(secondPrice);
                }
                status = AdsBidStatus.RESULT;
                log(TextBuilders.newBuilder(" setBid status:").append(status).toString());
                if (mWinAdapter != null) {
                    mWinAdapter.reportBidPriceHeigh();
                }

            } else {
                status = AdsBidStatus.BID_FIL;
                log(TextBuilders.newBuilder(" setBid status:").append(status).toString());
            }
        }
    }

    private void clearCache() {
        log(" clearCache");
        isBKSBack = false;
        isS2SBack = false;
        isC2SBack = false;
        s2sAdapters.clear();
        c2sAdapters.clear();
        bksAdapters.clear();
        // Every entry is removed from the list, but only adapters other than the winner and the
        // showing adapter are finished.
        for (Iterator<AdsBaseAdapter> ite = bidAdapters.iterator(); ite.hasNext(); ) {
            AdsBaseAdapter adapter = ite.next();
            if (adapter != null && adapter != mSelectShowAdapter
                    && adapter != mWinAdapter) {
                adapter.finish();
            }
            ite.remove();
        }
    }

    /**
     * 按价格从高到低排序
     */
    private void sortList(List<AdsBaseAdapter> bidAdapters) {
        if (bidAdapters.size() < 1) return;
        try {
            // The comparator returns -1 when a1 has the higher price, so the list sorts from
            // highest to lowest: 3.0 against 1.0 gives -1 and puts 3.0 first. Any exception is
            // swallowed and the order stays as it was.
            Collections.sort(bidAdapters, new Comparator<AdsBaseAdapter>() {
                @Override
                public int compare(AdsBaseAdapter a1, AdsBaseAdapter a2) {
                    return (a1.getAdPrice() - a2.getAdPrice() > 0) ? -1
                            : (a1.getAdPrice().doubleValue() == a2.getAdPrice().doubleValue() ? 0 : 1);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sends the BKS builders and, in the callback, hands each response to the bksAdapters entry
     * with the same platform id. An id that parses to the default 0 is ignored.
     */
    private void startBKSRemoteBid(List<BidRequestBuilder> builders, AdsBidType bidType) {
        log(" startBKSRemoteBid");
        NorvoDorAction norvoDorAction = new NorvoDorAction(builders, bidType, mBidRequestOutTime);
        norvoDorAction.startBKSRemoteAction(new AuctionCallback() {
            @Override
            public void onAuctionBack(List<BidResponseParser> resp) {
                log(" BKS 请求完成：" + resp);
                if (resp != null) {
                    for (int i = 0; i < resp.size(); i++) {
                        BidResponseParser parser = resp.get(i);
                        if (parser != null) {
                            int platId = PriceFormatter.toPlatId(parser.getPlatformId(), 0);
                            log(" get s2sAdapter platId:" + platId);
                            if (platId != 0) {
                                AdsBaseAdapter adapter = bksAdapters.get(platId);
                                if (adapter != null) {
                                    adapter.onBidResult(parser);
                                }
                            }
                        }
                    }
                }
                // The flag and the countdown run even when resp is null, so a failed request still
                // releases the waiting thread.
                isBKSBack = true;
                // The field is copied to a local because the waiting thread may set it to null at
                // any time.
                CountDownLatch latch = countDownLatch;
                if (latch != null) {
                    latch.countDown();
                }
            }
        });
    }

    /**
     * Same flow as the BKS request, but it uses startRemoteAction and routes responses to
     * s2sAdapters.
     */
    private void startS2SRemoteBid(List<BidRequestBuilder> builders, AdsBidType bidType) {
        log(" startS2SRemoteBid");
        NorvoDorAction norvoDorAction = new NorvoDorAction(builders, bidType, mBidRequestOutTime);
        norvoDorAction.startRemoteAction(new AuctionCallback() {
            @Override
            public void onAuctionBack(List<BidResponseParser> resp) {
                log(" S2S 请求完成：" + resp);
                if (resp != null) {
                    for (int i = 0; i < resp.size(); i++) {
                        BidResponseParser parser = resp.get(i);
                        if (parser != null) {
                            int platId = PriceFormatter.toPlatId(parser.getPlatformId(), 0);
                            log(" get s2sAdapter platId:" + platId);
                            if (platId != 0) {
                                AdsBaseAdapter adapter = s2sAdapters.get(platId);
                                log(" get s2sAdapter:" + adapter);
                                if (adapter != null) {
                                    log(" get onBidResult:" + platId);
                                    adapter.onBidResult(parser);
                                }
                            }
                        }
                    }
                }
                isS2SBack = true;
                CountDownLatch latch = countDownLatch;
                if (latch != null) {
                    latch.countDown();
                }
            }
        });
    }

    /**
     * 管理类bidding移除
     */
    public void closeBid() {
        log(" closeBid");
        // CLOSE is one of the states from which a new round may start, so for video the call to
        // setRequestBid below begins a new round at once.
        status = AdsBidStatus.CLOSE;
        if (mWinAdapter != null) {
            // The winner is finished and dropped; the showing adapter is only dropped, not
            // finished.
            mWinAdapter.finish();
            mWinAdapter = null;
        }
        if (mSelectShowAdapter != null) {
            mSelectShowAdapter = null;
        }
        if (TextUtils.equals(AdType, "video")) {
            setRequestBid();
        }

    }

    public AdsBaseAdapter getBidWinAdapter() {
        log(TextBuilders.newBuilder(" 出价最高adapter:").append(mWinAdapter).toString());
        return mWinAdapter;
    }

    /**
     * 判断是否可以展示
     */

    public boolean isBidCached() {
        // Without a winner the answer is false. Otherwise it depends on whether the winner's ad
        // has loaded.
        if (mWinAdapter == null) return false;
        log(" isBidCached");
        return mWinAdapter.isLoaded();
    }

    public boolean isBidFail() {
        log(TextBuilders.newBuilder(" isBidFail:").append(status).toString());
        return status == AdsBidStatus.BID_FIL;
    }

    public boolean isBidLoadSuccess() {
        return status == AdsBidStatus.LOAD_SUC;
    }

    public boolean isNoBid() {
        // DEFAULT counts as no bid as well, so this is true before the first round has started.
        boolean isnotBid = status == AdsBidStatus.NOBID || status == AdsBidStatus.DEFAULT;
        log(" isNoBid:" + isnotBid);
        return isnotBid;
    }

    public boolean isSuccessBidAd() {
        log(TextBuilders.newBuilder(" isSuccessBidAd:").append(status).toString());
        return status == AdsBidStatus.RESULT;
    }

    public void loadBid() {
        log(TextBuilders.newBuilder(" loadBid mWinAdapter:").append(mWinAdapter).toString());
        if (mWinAdapter == null) return;
        // Status moves to LOAD before the winner's handle(0) runs on the thread pool.
        status = AdsBidStatus.LOAD;
        // The winner is captured in a final local, so a later change to mWinAdapter does not
        // affect the queued task.
        final AdsBaseAdapter winAdapter = mWinAdapter;
        ThreadPool.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                winAdapter.handle(0);
            }
        });
    }

    public void notifyBidAdapterLoad(AdsBaseAdapter baseAdapter) {//竞价回调
        // Clears the showing adapter each time any bidder reports a load.
        mSelectShowAdapter = null;
        log(" notifyBidAdapterLoad:" + baseAdapter);
        // Duplicate reports are ignored, so each adapter appears at most once in the list.
        if (!bidAdapters.contains(baseAdapter)) {
            bidAdapters.add(baseAdapter);
            sortList(bidAdapters);
        }
        // Counts the C2S entries in the list. When that count matches the number of C2S adapters,
        // the C2S group is complete: with two C2S adapters, the first load gives 1 and waits, and
        // the second gives 2 and counts the latch down.
        if (baseAdapter.getBiddingType() == AdsBidType.C2S) {
            int c2sLoad = 0;
            for (int i = 0; i < bidAdapters.size(); i++) {
                if (bidAdapters.get(i).getBiddingType() == AdsBidType.C2S) {
                    c2sLoad += 1;
                }
            }
            if (c2sLoad == c2sAdapters.size()) {
                isC2SBack = true;
                CountDownLatch latch = countDownLatch;
                if (latch != null) {
                    latch.countDown();
                }
                log(" bidding 全部请求完成");
            }
        }
    }

    public void notifyBidResult(boolean isWin, double price) {// isWin：是否赢得本次竞价
        // The top adapter, index 0, receives the caller's isWin and price. Every other adapter
        // with a positive price is told it lost, together with the top adapter's platform name.
        // Adapters with zero price are skipped.
        if (bidAdapters.size() == 0) return;
        log(" notifyBidResult isWon:" + isWin + " price:" + price);
        for (int i = 0; i < bidAdapters.size(); i++) {
            AdsBaseAdapter adapter = bidAdapters.get(i);
            if (adapter.getAdPrice() <= 0) continue;
            if (i == 0) {
                adapter.receiveBidResult(isWin, price, "wtf", new HashMap<>());
                continue;
            }
            String platName = PriceFormatter.getPlatName(bidAdapters.get(0).getAdPlatId());
            adapter.receiveBidResult(false, price, platName, new HashMap<>());
        }
    }

    public void onBidAdStarted() {
        // Resets the show count of the adapter chosen for display, if there is one.
        if (mSelectShowAdapter != null) {
            mSelectShowAdapter.resetBidShowNumCount();
        }
    }

    public void onBidLoad(boolean isSuc) {
        log(" onBidLoad " + isSuc);
        if (isSuc) {
            status = AdsBidStatus.LOAD_SUC;
        } else {
            status = AdsBidStatus.LOAD_FAIL;
        }
    }

    public void setBidConfig() {//读取bidding超时和平台配置
        // With no config, the previous timeout and platform list are kept.
        if (config != null) {
            mBidRequestOutTime = config.bidTimeOut;
            platVirIds = config.bidPlatVirIds;
        }
        log(TextBuilders.newBuilder(" Bidding 配置:").append(platVirIds).toString());
    }

    public void setBidFalse() {
        status = AdsBidStatus.BID_FIL;
    }

    public void setRequestBid() {
        // Without config or platforms there is nothing to bid on, so the status becomes NOBID.
        if (config == null || platVirIds == null || platVirIds.size() == 0) {
            status = AdsBidStatus.NOBID;
            return;
        }
        // NOBID is reset to DEFAULT so that a round can start once platforms are configured.
        if (status == AdsBidStatus.NOBID) {
            status = AdsBidStatus.DEFAULT;
        }
        log(TextBuilders.newBuilder(" status bidding 状态：").append(status).toString());
        boolean canRequest = status == AdsBidStatus.DEFAULT || status == AdsBidStatus.LOAD_FAIL
                || status == AdsBidStatus.BID_FIL || status == AdsBidStatus.CLOSE;
        log(TextBuilders.newBuilder(" AdType:").append(AdType).toString());
        // banner 在展示状态下也可以重新请求
        canRequest = TextUtils.equals(AdType, "banner") ? (canRequest || status == AdsBidStatus.SHOW) : canRequest;
        if (!canRequest) {
            return;
        }

        // The previous round's state is cleared before the new adapters are added.
        clearCache();
        log(" 加载Bidding 广告适配器");
        addBidAdapter(platVirIds);

        ThreadPool.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // The count of three covers the S2S, BKS and C2S groups, one countdown each.
                countDownLatch = new CountDownLatch(3);
                List<BidRequestBuilder> s2sBuilders = new ArrayList<>();
                for (Map.Entry<Integer, AdsBaseAdapter> entry : s2sAdapters.entrySet()) {
                    int k = entry.getKey();
                    AdsBaseAdapter v = entry.getValue();
                    log(" 开始加载 S2S bid adapter " + k);
                    BidRequestBuilder builder = v.handleBidder();
                    if (builder != null) {
                        s2sBuilders.add(builder);
                    }
                }
                // An empty group counts down at once, so the wait does not hang on requests that
                // were never sent.
                if (s2sBuilders.size() == 0) {
                    countDownLatch.countDown();
                    isS2SBack = true;
                }


                List<BidRequestBuilder> bksBuilders = new ArrayList<>();
                for (Map.Entry<Integer, AdsBaseAdapter> entry : bksAdapters.entrySet()) {
                    int k = entry.getKey();
                    AdsBaseAdapter v = entry.getValue();
                    log(" 开始加载 bks bid adapter " + k);
                    BidRequestBuilder builder = v.handleBidder();
                    if (builder != null) {
                        bksBuilders.add(builder);
                    }
                }
                if (bksBuilders.size() == 0) {
                    countDownLatch.countDown();
                    isBKSBack = true;
                }

                // Preset to true for the case with no C2S adapters; the loop below sets it back to
                // false as soon as one exists.
                isC2SBack = true;

                if (c2sAdapters.isEmpty()) {
                    countDownLatch.countDown();
                }
                // The showing adapter is read once here, because notifyBidAdapterLoad inside the
                // loop clears the field.
                AdsBaseAdapter dauAdapter = mSelectShowAdapter;
                for (Map.Entry<Integer, AdsBaseAdapter> entry : c2sAdapters.entrySet()) {
                    isC2SBack = false;
                    int k = entry.getKey();
                    AdsBaseAdapter v = entry.getValue();
                    // A platform that is showing now gets a price of 0 and is reported as loaded
                    // at once. It counts toward C2S completion but can never win.
                    if (dauAdapter != null && dauAdapter.getAdPlatId() == k) {
                        log(TextBuilders.newBuilder(" 当前正在展示 C2S: ").append(dauAdapter.getAdPlatId()).append(" 跳过该平台").toString());
                        v.setBidAdPrice(0.0);
                        notifyBidAdapterLoad(v);
                        continue;
                    }
                    log(" 开始加载 c2s bid adapter " + k);
                    v.handleBidder();

                }
                // Remote requests are sent only after every builder has been gathered.
                if (s2sBuilders.size() > 0) {
                    startS2SRemoteBid(s2sBuilders, AdsBidType.S2S);
                }
                if (bksBuilders.size() > 0) {
                    startBKSRemoteBid(bksBuilders, AdsBidType.BKS);
                }
                try {
                    // 等待各类竞价返回，超时后不再等待
                    countDownLatch.await(PriceFormatter.clampTimeout(mBidRequestOutTime * 1000 + 1000, 11000L), TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every group is back or after the timeout: first the winner is chosen,
                // then the subclass hook runs.
                checkBiddingComplete();
                checkRequestComplete();
                // Set to null so that callbacks arriving later skip countDown.
                countDownLatch = null;
            }
        });

        // 上报bidding请求事件
        reportBidderRequest();
    }

    public void setSelectAdapter(AdsBaseAdapter adapter) {
        log("setSelectAdapter dauAdapter : " + adapter);
        mSelectShowAdapter = adapter;
    }


    /**
     * 展示广告
     */
    public void showBidAd() {
        if (mWinAdapter == null) return;
        log(" showBidAd");
        // Status moves to SHOW before the winner starts its ad, which lets a banner start a new
        // round while it is showing.
        status = AdsBidStatus.SHOW;
        mWinAdapter.startShowAd();
    }

    // 尝试展示C2S广告位
    public void tryShowC2S() {
        log(" tryShowC2S");
        // Only acts after a round has produced a result.
        if (status != AdsBidStatus.RESULT) return;
        log(" 瀑布流没填充上，尝试展示C2S bidding");
        boolean findTarget = false;
        for (int i = 0; i < bidAdapters.size(); i++) {
            AdsBaseAdapter adapter = bidAdapters.get(i);
            // Because of the sort order, the first C2S adapter with a positive price is the
            // highest C2S bid.
            if (adapter.getAdPrice() <= 0 || adapter.getBiddingType() != AdsBidType.C2S)
                continue;
            findTarget = true;
            log("存在成功C2S bidding ：" + adapter);
            mWinAdapter = adapter;
            setSelectAdapter(adapter);
            adapter.receiveBidResult(true, adapter.getAdPrice(), "", new HashMap<>());
            // The winner is removed from the list before the loop below, so only the remaining
            // bidders are told they lost.
            bidAdapters.remove(i);
            // The loser platform and price are set to the winner's own values.
            mWinAdapter.setLosePlat(adapter.getAdPlatId());
            mWinAdapter.setLosePrice(adapter.getAdPrice());
            showBidAd();
            break;
        }
        if (!findTarget) return;
        for (int i = 0; i < bidAdapters.size(); i++) {//开奖
            AdsBaseAdapter adapter = bidAdapters.get(i);
            double price = adapter.getAdPrice();
            if (price <= 0) continue;
            log("存在成功C2S bidding ,通知其他bidding 竞价失败");
            // The other bidders get the winner's price and the name of its loser platform, which
            // was just set to the winner's own platform id.
            adapter.receiveBidResult(false, mWinAdapter.getAdPrice(),
                    PriceFormatter.getPlatName(mWinAdapter.getLosePlat()), new HashMap<>());
        }

    }

    /**
     * The body is empty, so every log call discards its message, although the strings are still
     * built.
     */
    private void log(String s) {
    }

}
