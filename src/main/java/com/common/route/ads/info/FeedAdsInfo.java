package com.common.route.ads.info;

/**
 * Feed (native) ad information shared between the host and the ads module.
 */
public class FeedAdsInfo {

    /**
     * Kind of event reported through AdsManagerProvider.trackFeedAds.
     */
    public enum TrackType {
    }
}
