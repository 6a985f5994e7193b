package com.pubmatic.sdk.openwrap.core;

/*
 * Stand-in for PubMatic OpenWrap's bid event type (the SDK is not served); ads.openwrap
 * BidEventListener takes it as a parameter and calls no member.
 */
public interface POBBidEvent {
}
