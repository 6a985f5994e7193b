/*
 * Holds one impression's values behind setters only. Video and banner are created up front so
 * callers can fill them through getVideo and getBanner, and a setter can replace either one,
 * including with null.
 */
package com.facebook.biddingkit.bidbean;

import java.util.ArrayList;
import java.util.List;

/**
 * One impression of an S2S bid request.
 */
public class BidImpBean {
    private String adzTag;
    private String tagId;
    private String token;
    private String displayManagerVer;
    private int clickbrowser;
    /**
     * Created eagerly, so getVideo is not null unless setVideo(null) was called.
     */
    private Video video = new Video();
    private Banner banner = new Banner();

    public void setAdzTag(String adzTag) {
        this.adzTag = adzTag;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDisplayManagerVer(String displayManagerVer) {
        this.displayManagerVer = displayManagerVer;
    }

    public void setClickbrowser(int clickbrowser) {
        this.clickbrowser = clickbrowser;
    }

    public Video getVideo() {
        return video;
    }

    /**
     * Replaces the eager instance; later getVideo calls return this object.
     */
    public void setVideo(Video video) {
        this.video = video;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    /**
     * Int fields stay 0 until they are set.
     */
    public static class Video {
        private int height;
        private int weight;
        private int minDuration;
        private int maxDuration;
        private int boxingAllowed;
        private int pos;
        /**
         * Created here and with no setter; callers add to the list that getMimes returns.
         */
        private List<String> mimes = new ArrayList<>();

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setMinDuration(int minDuration) {
            this.minDuration = minDuration;
        }

        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        public void setBoxingAllowed(int boxingAllowed) {
            this.boxingAllowed = boxingAllowed;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public List<String> getMimes() {
            return mimes;
        }
    }

    /**
     * Both sizes stay 0 until set.
     */
    public static class Banner {
        private int weight;
        private int height;

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
