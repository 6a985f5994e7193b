package com.facebook.biddingkit.bksbean;

/**
 * One bidder of a BKS request: its name and its request.
 */
public class BksBidderNameBean {
    private String platName;
    private BksBidderBean bksBidderBean;

    public String getPlatName() {
        return platName;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    public BksBidderBean getBksBidderBean() {
        return bksBidderBean;
    }

    public void setBksBidderBean(BksBidderBean bksBidderBean) {
        this.bksBidderBean = bksBidderBean;
    }
}
