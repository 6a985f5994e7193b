package ads.openwrap;

import android.content.Context;

import ads.bidding.BidderConfig;

import com.pubmatic.sdk.openwrap.core.POBRequest;

/*
 * Stand-in for the OpenWrap bidder's settings in the relocated PubMatic SDK copy (not served;
 * missing from the tree): the request it bids for and the context it runs in.
 */
public class OpenWrapBidderConfig extends BidderConfig {
    public final POBRequest request;
    public final Context context;

    public OpenWrapBidderConfig(POBRequest request, Context context) {
        this.request = request;
        this.context = context;
    }
}
