/*
 * Stand-in for the creative caching modes of the explorestack IAB library (Appodeal SDK, not served): FullLoad waits
 * for the whole page before the ad counts as loaded.
 */
package com.explorestack.iab;

public enum CacheControl {
    FullLoad, PartialLoad, Stream
}
