/*
 * Runs a rewarded-ad round that requests ad-platform adapters group by group, then weighs the best
 * filled waterfall adapter against a bidding result before showing one. load rebuilds the adapter
 * maps from config and starts group 1. Adapter callbacks and the group timer feed
 * checkRequestComplete, which either moves to the next group or closes the round and picks a
 * winner in selectSuccessShowAd. Filled waterfall adapters wait in loadAdapters, ordered by
 * priority key, until show uses them. currentAdapter marks the one on screen and is skipped by
 * both request paths. All timers post to mHandler, so init must run before load.
 */
package ad.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.utils.AdsBidType;

import ads.adapter.AdsBaseAdapter;
import ads.config.AdPlatDistribConfig;
import app.ads.dispatch.ConcatUtils;
import app.ads.dispatch.TextBuilders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class RewardWaterfallManager extends BaseBidController {

    /**
     * The adapter now on screen. show and startShow set it; onAdClosed and TimeShowRunnable clear
     * it. It is excluded from new requests and from the fills counted in isRequestComplete.
     */
    public AdsBaseAdapter currentAdapter;
    /**
     * Millisecond timestamp of the last bidding win, passed to reportRotaRequestAdSuccess when a
     * timed-out check finds the group map empty.
     */
    public double lastBidWinTime = System.currentTimeMillis();
    public int requestAdDelay = 3000;
    public int showTimeOut = 4000;
    /**
     * Group id the round is on; requestAdaptersByGroup sets it, and every advance goes to
     * currentGroup + 1.
     */
    public int currentGroup = 1;
    /**
     * Adapters keyed by platform id that are requested outside the group rotation, each with a
     * fixed 90000 ms timeout.
     */
    public HashMap<Integer, AdsBaseAdapter> outPlatAdapters = new HashMap<>();
    /**
     * Filled adapters keyed by priority percent. The TreeMap keeps keys ascending, so
     * selectAdapter treats the smallest key as best. Only one adapter fits per key: onAdLoaded
     * overwrites, while isRequestComplete keeps the first.
     */
    public TreeMap<Double, AdsBaseAdapter> loadAdapters = new TreeMap<>();
    /**
     * Rotation adapters keyed by platform id, rebuilt from config in setRequestAdAdapter.
     */
    public HashMap<Integer, AdsBaseAdapter> allAdapters = new HashMap<>();
    /**
     * Members of the group being requested. An empty map means no group is in flight, which
     * isRequestComplete reads as the round being over.
     */
    public Map<Integer, AdsBaseAdapter> requestGroupAdapters = new ConcurrentHashMap<>();
    /**
     * False while a group request is in flight; the delayed retry and selectSuccessShowAd act only
     * when it is true.
     */
    public boolean requestComplete = true;
    public AdapterRequestTask requestTask;
    public long requestStartTime = System.currentTimeMillis();
    public int skipOutTime;
    public int requestOutTime;
    public int requestInterval;
    public Handler mHandler;

    private void log(String text) {
    }

    private void initAd(Context context) {
        // Config times are in seconds, so a reqOutTime of 200 gives 200000 ms.
        requestOutTime = (new Double(config.reqOutTime * 1000)).intValue();
        skipOutTime = (new Double(config.skipOutTime * 1000)).intValue();
        log(TextBuilders.newBuilder("iReqOutTime : ").append(requestOutTime).append("  skipOutTime : ").append(skipOutTime).toString());
        // Both limits are replaced together when either is too small. For example, skipOutTime 20
        // s and reqOutTime 200 s give 20000 and 200000; since 20000 < 30000, both become 60000 and
        // 300000.
        if (skipOutTime < 30000 || requestOutTime < 100000) {
            skipOutTime = 60000;
            requestOutTime = 300000;
        }

        requestInterval = (new Double(config.reqInterTime * 1000)).intValue();
        // The retry interval is floored at 5000 ms, so a reqInterTime of 2 becomes 5000.
        if (requestInterval < 5000) {
            requestInterval = 5000;
        }

        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one, and before load, which posts to it.
        mHandler = new Handler();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        initAd(context);
    }

    /**
     * Adapter maps are synced with config before requesting, so an adapter dropped from config is
     * stopped before the new round starts.
     */
    public void load() {
        setRequestAdAdapter();
        requestAdapters();
    }

    @Override
    public AdsBaseAdapter newDAUAdsdapter(Class<?> cls, AdPlatDistribConfig adPlatDistribConfig) {
        // Returning null here means addNewPlatAdapter and addOutPlatAdapter store nothing for a
        // platform id they have not seen before.
        return null;
    }

    private void requestAdaptersOutPlat() {
        if (outPlatAdapters.size() < 1) {
            return;
        }

        for (Map.Entry<Integer, AdsBaseAdapter> entry : outPlatAdapters.entrySet()) {
            AdsBaseAdapter adapter = entry.getValue();
            // Only idle adapters are started; one already requesting, already filled or now
            // showing is left alone.
            if (!adapter.getStateRequest() && !adapter.getStateSuccess()) {
                if (adapter != currentAdapter) {
                    adapter.setReqOutTime(90000);
                    adapter.handle(0);
                }
            }
        }
    }

    public void requestAdapters() {
        requestAdaptersOutPlat();
        requestAdaptersByGroup(1);
    }

    public void requestAdaptersByGroup(int group) {
        // With no rotation adapters, the round ends at once and only the bid request is made.
        if (allAdapters.size() < 1) {
            log("requestAdaptersByGroup 空轮转  ");
            requestGroupAdapters.clear();
            requestComplete = true;
            setRequestBid();
            return;
        }

        currentGroup = group;
        // Group 1 starts a new round: the total-timeout clock restarts and the bid request goes
        // out alongside the waterfall.
        if (group == 1) {
            requestStartTime = System.currentTimeMillis();
            reportRotaRequestAd();

            setRequestBid();

        } else if (System.currentTimeMillis() - requestStartTime > requestOutTime) {
            // Later groups give up once the whole round has run longer than requestOutTime (e.g.
            // 300000 ms), then schedule a retry after requestInterval.
            log("requestAdaptersByGroup 总超时超时  ");
            reportReqOutAdFail();
            requestComplete = true;
            DelayRequest();
            return;
        }
        requestGroupAdapters.clear();
        Iterator<Map.Entry<Integer, AdsBaseAdapter>> iterator = allAdapters.entrySet().iterator();
        int stateRequsetAdapters = 0;
        requestTask = new AdapterRequestTask();
        // max ends as the highest group id among all adapters, at least 1, and tells the code
        // whether a later group exists.
        int max = 1;
        int adStateInit = 0;
        while (iterator.hasNext()) {
            Map.Entry<Integer, AdsBaseAdapter> entry = iterator.next();
            int key = entry.getKey();
            AdsBaseAdapter adapter = entry.getValue();
            if (adapter.getAdGroupId() > max) {
                max = adapter.getAdGroupId();
            }
            if (adapter.getAdGroupId() == group) {
                adStateInit++;
                requestGroupAdapters.put(key, adapter);
                // Members that are already requesting, filled or showing are tracked in
                // requestGroupAdapters but not restarted; the rest get skipOutTime as their
                // timeout and are queued.
                if (!adapter.getStateRequest() && !adapter.getStateSuccess()) {
                    if (adapter != currentAdapter) {
                        stateRequsetAdapters++;
                        adapter.setReqOutTime(skipOutTime);
                        adapter.setStateStart();
                        requestTask.addAdapter(adapter);
                    }
                }
            }
        }

        // If adapters were queued, they are started and the group timer is armed at skipOutTime +
        // 2000 (e.g. 62000 ms), so a slow group is forced to finish.
        if (stateRequsetAdapters > 0) {
            requestComplete = false;
            mHandler.post(requestTask);
            mHandler.postDelayed(TimeDownRunnable, skipOutTime + 2000);
        } else if (adStateInit > 0) {
            // The group has members but none to start. It finishes if it holds the only adapter or
            // a member has filled; otherwise the round moves on.
            requestComplete = false;
            if (max == currentGroup && allAdapters.size() == 1) {
                requestComplete = true;
                requestGroupAdapters.clear();
            } else {
                if (groupIsLoad()) {
                    requestComplete = true;
                    requestGroupAdapters.clear();
                } else {
                    requestAdaptersByGroup(currentGroup + 1);
                }
            }
        } else if (max > currentGroup) {
            // The group is empty but higher groups remain, so the next one is tried; the recursion
            // stops once currentGroup passes max.
            requestComplete = false;
            requestAdaptersByGroup(currentGroup + 1);
        } else {
            requestGroupAdapters.clear();
            requestComplete = true;
            log("requestAdaptersByGroup 全部轮转完 ");
            reportRotaRequestAdFail(requestStartTime);
            DelayRequest();
            checkRequestComplete();
        }
    }

    /**
     * True when any member of the current group other than the showing adapter has filled; members
     * of other groups are ignored.
     */
    private boolean groupIsLoad() {
        boolean result = false;
        for (Map.Entry<Integer, AdsBaseAdapter> entry : requestGroupAdapters.entrySet()) {
            AdsBaseAdapter adapter = entry.getValue();
            if (adapter.getStateSuccess() && adapter != currentAdapter) {
                result = true;
            }
        }
        return result;
    }

    private void selectSuccessShowAd() {
        log(TextBuilders.newBuilder(" selectSuccessShowAd isCompleteRequest : ").append(requestComplete).toString());
        // Selection waits for the waterfall round to end and for the bid to have either succeeded
        // or not been made.
        if (requestComplete && (isSuccessBidAd() || isNoBid())) {
            AdsBaseAdapter firstWaterfallObject = null;
            double maxWaterfall = 0;
            int unionFillId = -1;
            int mWaterfallLoadAdapterSize = loadAdapters.size();
            // With no waterfall fill, maxWaterfall stays 0 and unionFillId stays -1.
            if (mWaterfallLoadAdapterSize > 0) {
                firstWaterfallObject = selectAdapter();
                if (firstWaterfallObject != null) {
                    maxWaterfall = firstWaterfallObject.getAdPrice();
                    unionFillId = firstWaterfallObject.getAdPlatId();
                }
            }

            AdsBaseAdapter firstAdsObject = null;
            int showPlatId = -1;
            double showEcpm = 0;
            if (isSuccessBidAd()) {
                firstAdsObject = getBidWinAdapter();
                if (firstAdsObject != null) {
                    showEcpm = firstAdsObject.getAdPrice();
                    showPlatId = firstAdsObject.getAdPlatId();
                }
            }

            // The comparison is strict, so a tie goes to the waterfall. A bid of 12.0 against a
            // waterfall of 10.0 is a bidding win that records 10.0 as lose price. A bid of 8.0
            // against 10.0 is a waterfall win, and the bid adapter records 10.0.
            if (showEcpm > maxWaterfall) {
                log(" Bidding win：platId:" + showPlatId + " price:" + showEcpm);
                AdState = STATE_BIDDING_WIN;
                // In a bidding win, the recorded lose price is only ever raised here.
                if (maxWaterfall > firstAdsObject.getLosePrice()) {
                    firstAdsObject.setLosePrice(maxWaterfall);
                    firstAdsObject.setLosePlat(unionFillId);
                }
                setSelectAdapter(firstAdsObject);
                lastBidWinTime = System.currentTimeMillis();
                loadBid();
                notifyBidResult(true, showEcpm);

            } else {
                log(" Waterfall win：platId:" + unionFillId + " price:" + maxWaterfall);
                AdState = STATE_WATERFALL_WIN;
                // The bid is reported lost and cancelled only if it had succeeded; otherwise only
                // AdState changes.
                if (isSuccessBidAd()) {
                    notifyBidResult(false, maxWaterfall);
                    setBidFalse();
                }
                if (firstAdsObject != null) {
                    firstAdsObject.setLosePrice(maxWaterfall);
                    firstAdsObject.setLosePlat(unionFillId);
                }
            }
        }
    }


    private boolean isRequestComplete(boolean isStateInit, boolean isReqOutTime) {
        log(TextBuilders.newBuilder("isRequestComplete mRequestGroupAdapters : ").append(requestGroupAdapters).toString());
        // An empty group map means no group is pending, so the round counts as done. It returns
        // true only while nothing is showing, so no selection runs during playback.
        if (requestGroupAdapters != null && requestGroupAdapters.size() == 0) {
            requestComplete = true;
            if (isReqOutTime) {
                reportRotaRequestAdSuccess(lastBidWinTime);
            }
            if (currentAdapter == null) {
                // With nothing ready, a retry is scheduled after requestInterval, replacing any
                // pending one.
                if (!isLoaded() && requestComplete) {
                    mHandler.removeCallbacks(DelayRequestAdRunnable);
                    mHandler.postDelayed(DelayRequestAdRunnable, requestInterval);
                }
                return true;
            } else {
                return false;
            }
        }
        // adStateInit stays 1 unless a member is still started or requesting; it then drops to 0
        // and the group stays open.
        int adStateInit = 1;
        boolean adStateSuccess = false;
        int statiByFillNum = 0;
        for (Map.Entry<Integer, AdsBaseAdapter> entry : requestGroupAdapters.entrySet()) {
            int key = entry.getKey();
            AdsBaseAdapter adapter = entry.getValue();
            // The return value becomes true when a member has filled and either nothing is showing
            // or the member's group id is lower than the showing adapter's. Only then does
            // selection run.
            if (adapter.getStateSuccess() && (currentAdapter == null || adapter.getAdGroupId() < currentAdapter.getAdGroupId())) {
                adStateSuccess = true;
            }
            if (adapter != currentAdapter && adapter.getStateSuccess()) {
                log(ConcatUtils.concatInt("getStateSuccess platid: ", key));
                // Fills found here are copied into loadAdapters, keeping any adapter already at
                // the same priority key.
                if (!loadAdapters.containsKey(adapter.getAdPriorityPercent())) {
                    loadAdapters.put(adapter.getAdPriorityPercent(), adapter);
                }
                statiByFillNum++;
            } else if (adapter != currentAdapter && (adapter.getStateRequest() || adapter.getStateStart())) {
                log(ConcatUtils.concatInt("getStateRequest platid: ", key));
                adStateInit = 0;
            }
        }
        // The group closes when nothing is pending or the group timer fired (isStateInit), which
        // treats pending members as done. No fill moves on to the next group; any fill ends the
        // round.
        if (adStateInit != 0 || isStateInit) {
            // The pending group timer is cancelled so it does not fire again for a group already
            // closed.
            mHandler.removeCallbacks(TimeDownRunnable);
            if (statiByFillNum == 0) {
                requestAdaptersByGroup(currentGroup + 1);
            } else {
                requestGroupAdapters.clear();
                requestComplete = true;
                reportRotaRequestAdSuccess();
            }
        }
        return adStateSuccess;
    }

    private void removeLoadAdapters(AdsBaseAdapter adapter) {
        // Non-WTF adapters are left untouched. For a WTF adapter, every entry holding this same
        // instance is removed through the iterator, so the TreeMap is not changed mid-loop.
        if (adapter.getBiddingType() == AdsBidType.WTF) {
            Iterator<Map.Entry<Double, AdsBaseAdapter>> iterator = loadAdapters.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Double, AdsBaseAdapter> entry = iterator.next();
                AdsBaseAdapter value = entry.getValue();
                if (value == adapter) {
                    iterator.remove();
                }
            }
        }
    }

    public boolean isLoaded() {
        log(TextBuilders.newBuilder("isLoaded mLoadAdapters : ").append(loadAdapters).append(" AdState: ").append(AdState).toString());
        // After a bidding win, readiness depends only on the bid cache; otherwise it depends on
        // any waterfall fill.
        if (AdState == STATE_BIDDING_WIN) {
            return isBidCached();
        } else {
            return loadAdapters != null && loadAdapters.size() > 0;
        }
    }

    /**
     * Counts only fills from platforms that are not out-platform keys. While only out-platform ads
     * are ready, this stays false and the delayed retry keeps requesting.
     */
    public boolean isWaterfallLoaded() {
        log(TextBuilders.newBuilder("isLoaded mLoadAdapters : ").append(loadAdapters).toString());

        if (loadAdapters != null && loadAdapters.size() > 0) {
            boolean loadChuangshanjia = false;
            Iterator<Map.Entry<Double, AdsBaseAdapter>> iterator = loadAdapters.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Double, AdsBaseAdapter> entry = iterator.next();
                AdsBaseAdapter value = entry.getValue();
                if (!outPlatAdapters.containsKey(value.getAdPlatId())) {
                    loadChuangshanjia = true;
                    break;
                }
            }

            return loadChuangshanjia;
        } else {
            return false;
        }
    }

    private AdsBaseAdapter selectAdapter() {
        ArrayList<Double> priorityList = new ArrayList<>(loadAdapters.keySet());
        log("select keys : " + priorityList);
        if (priorityList.size() < 1) {
            return null;
        }

        // The hundreds part of a key is the group and the remainder marks a shared group. For keys
        // 101, 130 and 205, the top group is 1 with remainder 1, so 101 and 130 compete and 205 is
        // ignored. A key of 200 has remainder 0 and is returned alone.
        Double topPriority = priorityList.get(0);
        int topGroup = (int) (topPriority / 100);
        // The remainder is truncated: a key of 100.5 leaves 0.5, which casts to 0, so it is
        // treated as a lone adapter.
        int isMutilPriority = (int) (topPriority % 100);
        if (isMutilPriority == 0 || priorityList.size() == 1) {
            AdsBaseAdapter adapter1 = loadAdapters.get(topPriority);
            return adapter1;
        }
        // same priority group: pick the adapter with the lowest show share
        List<AdsBaseAdapter> groupAdapters = new ArrayList<>();
        groupAdapters.add(loadAdapters.get(topPriority));
        // Keys are ascending, so top-group members are contiguous and the loop stops at the first
        // other group.
        for (int i = 1; i < priorityList.size(); i++) {
            int group = (int) (priorityList.get(i) / 100);
            if (group == topGroup) {
                groupAdapters.add(loadAdapters.get(priorityList.get(i)));
            } else {
                break;
            }
        }

        AdsBaseAdapter maxAdapter = groupAdapters.get(0);
        if (groupAdapters.size() > 1) {
            for (int i = 1; i < groupAdapters.size(); i++) {
                // Holds the smallest show percent so far; strict less-than keeps the lower key on
                // ties.
                if (groupAdapters.get(i).getShowNumPercent() < maxAdapter.getShowNumPercent()) {
                    maxAdapter = groupAdapters.get(i);
                }
            }
        }
        return maxAdapter;
    }

    private void setRequestAdAdapter() {
        List<AdPlatDistribConfig> list = new ArrayList<>();
        // The config list is copied, so this pass works on a fixed snapshot. A null config gives
        // an empty list, which stops and removes every rotation adapter.
        if (this.config != null) {
            list = Collections.synchronizedList(new ArrayList<>(this.config.adPlatDistribConfigs));
        }

        // Removal runs before adding, so an adapter dropped from config is stopped and its fill
        // discarded first.
        stopOldPlatAdapter(list);

        addNewPlatAdapter(list);

        addOutPlatAdapter();

        setBidConfig();
    }

    private void addNewPlatAdapter(List<AdPlatDistribConfig> plats) {
        int size = plats.size();
        for (int i = 0; i < size; i++) {
            AdPlatDistribConfig distribConfig = plats.get(i);
            Class cls = getClassByPlatId(distribConfig.platId);
            if (cls == null) {
                log(TextBuilders.newBuilder("addNewPlatAdapter 无此适配器 : ").append(distribConfig.platId).toString());
            } else if (allAdapters.containsKey(distribConfig.platId)) {
                // The same instance is kept and reconfigured, so map entries and any loadAdapters
                // entry still point to it.
                AdsBaseAdapter adapter = allAdapters.get(distribConfig.platId);
                adapter.reSetConfig(this.config, distribConfig);
                allAdapters.put(distribConfig.platId, adapter);
            } else {
                AdsBaseAdapter adapter = newDAUAdsdapter(cls, distribConfig);
                if (adapter != null) {
                    allAdapters.put(distribConfig.platId, adapter);
                }
            }
        }
    }

    private void stopOldPlatAdapter(List<AdPlatDistribConfig> plats) {
        Iterator<Map.Entry<Integer, AdsBaseAdapter>> iterator = allAdapters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, AdsBaseAdapter> entry = iterator.next();
            int id = entry.getKey();
            boolean isHave = false;
            for (int i = 0; i < plats.size(); i++) {
                if (id == plats.get(i).platId) {
                    isHave = true;
                    break;
                }
            }
            // Adapters absent from the new config are stopped, removed through the iterator and
            // dropped from loadAdapters by their priority key.
            if (!isHave) {
                AdsBaseAdapter adapter = entry.getValue();
                adapter.stopLoad();
                iterator.remove();
                loadAdapters.remove(Double.valueOf(adapter.getAdPriorityPercent()));
            }
        }
    }

    private void addOutPlatAdapter() {
        List<AdPlatDistribConfig> plats = new ArrayList<>();
        if (this.config != null) {
            plats = Collections.synchronizedList(new ArrayList<>(this.config.outAdPlatDistribConfigs));
        }

        // Only an empty list clears the map; with a non-empty list, out-platform adapters not
        // listed stay in place.
        if (plats.size() == 0) {
            outPlatAdapters.clear();
        }
        int size = plats.size();
        for (int i = 0; i < size; i++) {
            AdPlatDistribConfig distribConfig = plats.get(i);
            Class cls = getClassByPlatId(distribConfig.platId);
            if (cls == null) {
                log(TextBuilders.newBuilder("addOutPlatAdapter 无此适配器 : ").append(distribConfig.platId).toString());
            } else if (outPlatAdapters.containsKey(distribConfig.platId)) {
                AdsBaseAdapter adapter = outPlatAdapters.get(distribConfig.platId);
                adapter.reSetConfig(this.config, distribConfig);
                outPlatAdapters.put(distribConfig.platId, adapter);
            } else {
                AdsBaseAdapter adapter = newDAUAdsdapter(cls, distribConfig);
                if (adapter != null) {
                    outPlatAdapters.put(distribConfig.platId, adapter);
                }
            }
        }
    }


    public Runnable RequestAdRunnable = new Runnable() {
        @Override
        public void run() {
            log("3s-ReQuestAdRunnable");
            // Any scheduled retry is cancelled first, so it does not start a second request
            // afterwards.
            mHandler.removeCallbacks(DelayRequestAdRunnable);
            requestAdapters();
        }
    };

    public Runnable DelayRequestAdRunnable = new Runnable() {
        @Override
        public void run() {
            // Retries only when no rotation platform has a fill and no group is in flight.
            boolean isLoaded = isWaterfallLoaded();
            if (!isLoaded) {
                if (requestComplete) {
                    requestAdapters();
                }
            }
        }
    };


    private void DelayRequest() {
        // Removing before posting keeps at most one pending retry.
        mHandler.removeCallbacks(DelayRequestAdRunnable);
        mHandler.postDelayed(DelayRequestAdRunnable, requestInterval);
    }

    @Override
    public void close() {
    }

    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            log("TimeDownRunnable group");
            // Passing true forces the group to close even with members still pending.
            checkRequestComplete(true);
        }
    };

    public Runnable TimeShowRunnable = new Runnable() {
        @Override
        public void run() {
            AdsBaseAdapter adapter = currentAdapter;
            if (adapter != null) {
                int adPlatId = adapter.getAdPlatId();
                log("TimeShowRunnable platId " + adPlatId);
                // On a show timeout, the adapter gets event 4, reports the timeout, is sent
                // handle(0) and stops being current, so later requests may include it again.
                currentAdapter.adsOnNewEvent(4);
                currentAdapter.reportShowTimeOut();
                currentAdapter.handle(0);
                currentAdapter = null;
            }
        }
    };


    private void checkRequestComplete(boolean isTimeDownCheck) {
        checkRequestComplete(isTimeDownCheck, false);
    }

    public void checkRequestComplete(boolean isTimeDownCheck, boolean isReqOutTime) {
        // Selection runs only when the completion check returns true.
        if (isRequestComplete(isTimeDownCheck, isReqOutTime)) {
            selectSuccessShowAd();
        }
    }

    @Override
    public void checkRequestComplete() {
        checkRequestComplete(false);
    }

    public void notifyReceiveAdFailed(String msg) {
    }

    @Override
    public void reportPlatformRequest() {
        super.reportPlatformRequest();
        // With nothing ready and no round in flight, the retry runs at once (delay 0), replacing
        // any scheduled one.
        if (!isLoaded() && requestComplete) {
            mHandler.removeCallbacks(DelayRequestAdRunnable);
            mHandler.postDelayed(DelayRequestAdRunnable, 0);
        }
    }


    public void show(final ShowCallback showcallback) {
        // Dispatches on AdState. A bidding win shows the cached bid, a waterfall win shows the
        // best fill, and any other state falls back to a fill or to tryShowC2S.
        if (AdState == STATE_BIDDING_WIN) {
            // If the bid is no longer cached, nothing is shown and the callback is not called.
            if (isBidCached()) {
                showcallback.onAdSuccessShow();
                currentAdapter = getBidWinAdapter();
                if (currentAdapter != null) {
                    currentAdapter.addFullScreenView();
                }
                showBidAd();
                // Afterwards, AdState returns to waterfall win if fills remain, otherwise to -1.
                setDefaultAdState();
            }
        } else if (AdState == STATE_WATERFALL_WIN) {
            if (loadAdapters.size() > 0) {
                AdsBaseAdapter adapter = selectAdapter();
                startShow(adapter, showcallback);

            }
        } else {
            if (loadAdapters.size() > 0) {
                AdState = STATE_WATERFALL_WIN;
                AdsBaseAdapter adapter = selectAdapter();
                if (adapter != null) {
                    // No bid was compared, so lose price and platform are reset to 0 and -1.
                    adapter.setLosePrice(0d);
                    adapter.setLosePlat(-1);

                    if (isSuccessBidAd()) {
                        setBidFalse();
                    }
                    startShow(adapter, showcallback);
                }
            } else {
                AdsBaseAdapter adapter = getBidWinAdapter();
                if (adapter != null) {
                    adapter.addFullScreenView();
                }
                tryShowC2S();
            }
        }

    }

    private void startShow(AdsBaseAdapter adapter, ShowCallback callback) {
        // Registered adapters and bidding adapters may show; a WTF adapter no longer in either map
        // is skipped to the next fill.
        if (allAdapters.containsKey(adapter.getAdPlatId()) || outPlatAdapters.containsKey(adapter.getAdPlatId())
                || adapter.getBiddingType() != AdsBidType.WTF) {
            if (adapter.isLoaded()) {
                currentAdapter = adapter;
                callback.onAdSuccessShow();
                adapter.addFullScreenView();
                adapter.startShowAd();
                log("startShow mLoadAdapters : " + loadAdapters);
                if (adapter.getBiddingType() == AdsBidType.WTF) {

                    if (loadAdapters.containsValue(adapter)) {
                        removeLoadAdapters(adapter);
                    }

                    // When the last waterfall fill is used and config.adzType is not 2, the same
                    // callback also gets onAdFailedToShow after onAdSuccessShow, marking the
                    // waterfall as used up.
                    if (loadAdapters.size() < 1) {
                        if (config.adzType != 2) {
                            callback.onAdFailedToShow("视频全部播放完");
                        }
                    }

                }
            } else {
                // A WTF adapter that lost its fill is re-requested with handle(0) and the next
                // fill is tried; an unloaded bidding adapter gets no callback.
                if (adapter.getBiddingType() == AdsBidType.WTF) {
                    log("startShow show next ");
                    adapter.handle(0);
                    showNext(adapter, callback);
                }
            }
        } else {
            showNext(adapter, callback);
        }
    }

    /**
     * Drops the adapter that could not show and calls show again, which dispatches on AdState and
     * selects the next fill. When no fills remain, the caller gets onAdFailedToShow.
     */
    private void showNext(AdsBaseAdapter adapter, ShowCallback callback) {
        if (loadAdapters.containsValue(adapter)) {
            removeLoadAdapters(adapter);
        }

        if (loadAdapters.size() < 1) {
            callback.onAdFailedToShow("视频全部播放完");
        } else {
            show(callback);
        }
    }

    public void resume() {
        if (currentAdapter != null) {
            currentAdapter.onResume();
        }
    }

    public void pause() {
        if (currentAdapter != null) {
            currentAdapter.onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentAdapter != null) {
            currentAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        if (currentAdapter != null) {
            currentAdapter.onBackPressed();
        }
    }


    public void onAdFailedToLoad(AdsBaseAdapter adapter, String error) {
        // A waterfall failure only rechecks the group; a bid failure reports itself and recomputes
        // AdState from the remaining fills.
        if (adapter.getBiddingType() == AdsBidType.WTF) {
            checkRequestComplete();
        } else {
            // bidding
            onBidLoad(false);
            setDefaultAdState();
        }
    }

    public void onAdLoaded(AdsBaseAdapter adapter) {
        if (adapter.getBiddingType() == AdsBidType.WTF) {
            // The adapter is stored under its priority key, overwriting any adapter already there.
            loadAdapters.put(adapter.getAdPriorityPercent(), adapter);
            checkRequestComplete();//in checkRequestComplete requestAdaptersByGroup()
        } else {
            //bidding
            onBidLoad(true);

        }
    }

    public void onAdBidPrice(AdsBaseAdapter adapter) {
        notifyBidAdapterLoad(adapter);
    }

    @Override
    public void onAdStarted(AdsBaseAdapter adapter) {
    }

    public void onAdClosed(AdsBaseAdapter adapter) {
        if (adapter.isBidding()) {
            closeBid();
        }
        // Clearing this lets isRequestComplete return true again and lets the adapter be requested
        // anew.
        currentAdapter = null;
    }

    public void setDefaultAdState() {
        if (loadAdapters != null && loadAdapters.size() > 0) {
            AdState = STATE_WATERFALL_WIN;
        } else {
            // -1 matches neither win state, so show takes its fallback branch.
            AdState = -1;
        }
    }

    /**
     * Receives the outcome of show; on some paths, such as an uncached bid or an unloaded bidding
     * adapter, neither method is called.
     */
    public static interface ShowCallback {
        void onAdSuccessShow();

        void onAdFailedToShow(String msg);
    }

    /** Starts the queued adapters one after another, one second apart. */
    public class AdapterRequestTask implements Runnable {
        /**
         * Adapters to start for one group request. Each request builds a new task, so an older
         * task still posted carries on with its own list.
         */
        public List<AdsBaseAdapter> adapters = new ArrayList<>();


        /**
         * Index of the next adapter; it is never reset, so the task walks its list once.
         */
        private int count = 0;

        private AdapterRequestTask() {
        }

        public void addAdapter(AdsBaseAdapter adapter) {
            adapters.add(adapter);
        }

        @Override
        public void run() {
            // Three adapters start at 0, 1 and 2 s; the run at 3 s finds count equal to 3 and
            // stops posting. A null entry still uses a one-second slot.
            if (count < adapters.size()) {
                AdsBaseAdapter adapter = adapters.get(count);
                count++;
                if (adapter != null) {
                    adapter.handle(0);

                }
                mHandler.postDelayed(this, 1 * 1000);

            }
        }
    }

}
