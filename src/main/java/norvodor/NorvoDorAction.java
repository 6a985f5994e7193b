/*
 * Runs one remote auction against the BKS or the S2S bidding server and hands the parsed bids to
 * an AuctionCallback. A start method submits the request to ThreadPool, then blocks the calling
 * thread on the Future for up to timeOut milliseconds. The same value is also passed to the HTTP
 * post. On success the callback gets the parsed list. On execution failure, interruption or
 * timeout it gets null, and a timed-out task is cancelled with interruption. The callback runs on
 * the calling thread after the wait.
 */
package norvodor;

import app.ads.PriceFormatter;

import bidcore.SdkConfig;
import bidcore.ThreadPool;
import bidding.BidRequestBuilder;

import com.utils.AdsBidType;

import http.HttpResponse;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import analytics.SdkHelper;

public class NorvoDorAction {
    private List<BidRequestBuilder> bidders;
    /**
     * Milliseconds; stays 10000 when the constructor receives 0.
     */
    private int timeOut = 10000;
    private AdsBidType type;

    /**
     * timeOut is taken as seconds and multiplied by 1000 (2.5 gives 2500.0) before
     * PriceFormatter.Numbers.toInt sets the millisecond field; any nonzero value replaces the
     * default.
     */
    public NorvoDorAction(List<BidRequestBuilder> bquests, AdsBidType type,double timeOut) {
        this.bidders = bquests;
        this.type = type;
        if(timeOut!=0){
        this.timeOut = PriceFormatter.Numbers.toInt(timeOut * 1000);}
    }


    /**
     * 远程请求bks bidder集合
     */
    private List<bidding.BidResponseParser> remoteBKSRequestBidders() {
        // Runs on the pool thread: builds the BKS payload, posts it with the same timeout, and
        // parses the decrypted reply.
        String pageUrl = SdkConfig.getInstance().getBidBKSRootUrl() + "/BiddingServer/bid/reqBks";
        HttpResponse httpResponse = SdkHelper.postEncrypted(pageUrl, timeOut, BidPayloadBuilder.getBKSPayload(bidders));
        return BidResponseParser.getBKSResponseList(httpResponse);
    }

    /**
     * 服务端竞价所有的bidder 集合
     */
    private List<bidding.BidResponseParser> remoteRequestBidders() {
        String pageUrl = SdkConfig.getInstance().getBidS2SRootUrl() + "/BiddingServer/bid/reqBidList";
        HttpResponse httpResponse = SdkHelper.postEncrypted(pageUrl, timeOut, BidPayloadBuilder.getPayload(bidders));

        return BidResponseParser.getS2SResponseList(httpResponse);

    }


    /**
     * 开始 bks 服务器请求
     */
    public void startBKSRemoteAction(AuctionCallback callback) {
        Future<List<bidding.BidResponseParser>> future = ThreadPool.runOnThreadPool(new Callable<List<bidding.BidResponseParser>>() {
            @Override
            public List<bidding.BidResponseParser> call() throws Exception {
                return remoteBKSRequestBidders();
            }
        });

        List<bidding.BidResponseParser> list = null;
        try {
            // The caller blocks here for up to timeOut ms while the post inside the task has its
            // own timeOut limit.
            list = future.get(this.timeOut, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException e) {
            log(" bidders remote  exception:" + e);
        } catch (TimeoutException e) {
            // Interrupts the pool thread; list stays null, so the callback below receives null.
            future.cancel(true);
        }

        callback.onAuctionBack(list);
    }


    /**
     * 开始 s2s 服务器请求
     */
    public void startRemoteAction(AuctionCallback callback) {
        // Same flow as startBKSRemoteAction but against the S2S URL, with the payload from
        // getPayload and the reply parsed by getS2SResponseList.
        Future<List<bidding.BidResponseParser>> future = ThreadPool.runOnThreadPool(new Callable<List<bidding.BidResponseParser>>() {
            @Override
            public List<bidding.BidResponseParser> call() throws Exception {
                return remoteRequestBidders();
            }
        });

        List<bidding.BidResponseParser> list = null;

        log(" bidders remote request time :" + timeOut);

        try {
            list = future.get(this.timeOut, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException e) {
            log(" future bidders remote  exception:" + e);
        } catch (TimeoutException e) {
            future.cancel(true);
            log(" future TimeoutException :");
        }

        log(" future end :");

        callback.onAuctionBack(list);
    }

    private static final String TAG = "RemoteAction";

    private void log(String t) {
    }
}
