/*
 * One impression, built through setters. The banner and video parts are created with the bean, so
 * they can be filled through their getters or swapped by their setters. The native part stays null
 * until setNativeBean is called.
 */
package com.facebook.biddingkit.bksbean;

import com.google.gson.annotations.SerializedName;

/**
 * One impression of a BKS bidder request (banner, video or native).
 */
public class BksImpBean {
    private String id;
    private String displaymanager;
    private String tagid;
    private int instl;
    /**
     * Present from the start, so getBanner returns null only after setBanner has been given null.
     */
    private Banner banner = new Banner();
    private Video video = new Video();
    /**
     * Gson writes this field under the JSON key native, since native is a reserved word in Java
     * and cannot name the field.
     */
    @SerializedName("native")
    private BksNativeBean nativeBean;

    public void setId(String id) {
        this.id = id;
    }

    public void setDisplaymanager(String displaymanager) {
        this.displaymanager = displaymanager;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public void setInstl(int instl) {
        this.instl = instl;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public void setNativeBean(BksNativeBean nativeBean) {
        this.nativeBean = nativeBean;
    }

    public static class Banner {
        private int h;
        private int w;

        public void setH(int h) {
            this.h = h;
        }

        public void setW(int w) {
            this.w = w;
        }
    }

    public static class Video {
        private int h;
        private int w;
        private int linearity;
        /**
         * Created with the video part, so callers can fill getExt directly.
         */
        private Ext ext = new Ext();

        public void setH(int h) {
            this.h = h;
        }

        public void setW(int w) {
            this.w = w;
        }

        public void setLinearity(int linearity) {
            this.linearity = linearity;
        }

        public Ext getExt() {
            return ext;
        }
    }

    /**
     * Extra video flags held by Video.ext; this is a separate class from BksBidderBean.Ext despite
     * the same simple name.
     */
    public static class Ext {
        private int rewarded;
        private int isSkippable;
        private String videotype;

        public void setRewarded(int rewarded) {
            this.rewarded = rewarded;
        }

        public void setIsSkippable(int isSkippable) {
            this.isSkippable = isSkippable;
        }

        public void setVideotype(String videotype) {
            this.videotype = videotype;
        }
    }
}
