/*
 * Request data for one bidder, filled through setters for plain fields and through getters for the
 * nested parts. The nested objects and the impression list are created with the bean. Their
 * getters therefore never return null, and callers change them in place instead of replacing them.
 */
package com.facebook.biddingkit.bksbean;

import java.util.ArrayList;
import java.util.List;

/**
 * OpenRTB-style request sent to one BKS bidder.
 */
public class BksBidderBean {
    private String id;
    private int test;
    private int at;
    private long tmax;
    private String adzTag;
    /**
     * Created here and exposed only by a getter with no setter, so each request always has an app,
     * device, regs, ext and user part, even when a part is left unfilled.
     */
    private BksAppBean app = new BksAppBean();
    private BksDeviceBean device = new BksDeviceBean();
    private Regs regs = new Regs();
    private Ext ext = new Ext();
    private User user = new User();
    /**
     * Starts empty; impressions are added to the list this getter returns.
     */
    private List<BksImpBean> imp = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setTest(int test) {
        this.test = test;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public void setTmax(long tmax) {
        this.tmax = tmax;
    }

    public void setAdzTag(String adzTag) {
        this.adzTag = adzTag;
    }

    public BksAppBean getApp() {
        return app;
    }

    public BksDeviceBean getDevice() {
        return device;
    }

    public Regs getRegs() {
        return regs;
    }

    public Ext getExt() {
        return ext;
    }

    public User getUser() {
        return user;
    }

    public List<BksImpBean> getImp() {
        return imp;
    }

    public static class Regs {
        private int coppa;

        public void setCoppa(int coppa) {
            this.coppa = coppa;
        }
    }

    public static class Ext {
        private String platformid;

        public void setPlatformid(String platformid) {
            this.platformid = platformid;
        }
    }

    public static class User {
        private String buyeruid;

        public void setBuyeruid(String buyeruid) {
            this.buyeruid = buyeruid;
        }
    }
}
