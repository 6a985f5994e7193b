/*
 * A mutable holder for a creative, with a getter and setter per field and no checks. The two
 * tracker lists stay null until set, unlike the eagerly created collections of the request beans.
 */
package com.facebook.biddingkit.bidbean;

import java.util.ArrayList;
import java.util.List;

/**
 * The creative of a won S2S bid: rich media (type 1) or image (type 2) with its trackers.
 */
public class BidMediaBean {
    /**
     * Stored as given and 0 until set; nothing here checks it against the two types.
     */
    private int mediaType;
    private String mediaContent;
    private int w;
    private int h;
    private String imgUrl;
    private String ctaUrl;
    /**
     * Null until set. The getters return the very list that was passed in.
     */
    private List<String> clicktrackers;
    private List<String> impressiontrackers;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(String mediaContent) {
        this.mediaContent = mediaContent;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public void setCtaUrl(String ctaUrl) {
        this.ctaUrl = ctaUrl;
    }

    public List<String> getClicktrackers() {
        return clicktrackers;
    }

    public void setClicktrackers(List<String> clicktrackers) {
        this.clicktrackers = clicktrackers;
    }

    public List<String> getImpressiontrackers() {
        return impressiontrackers;
    }

    public void setImpressiontrackers(List<String> impressiontrackers) {
        this.impressiontrackers = impressiontrackers;
    }
}
