package com.facebook.biddingkit.bksbean;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a bidding-kit (BKS) bid request: one entry per bidder.
 */
public class BksRequestBean {
    private List<BksBidderNameBean> bidder_data = new ArrayList<>();

    public List<BksBidderNameBean> getBidder_data() {
        return bidder_data;
    }
}
