// Stand-in for the Amazon Publisher Services (APS) ad SDK, which no public registry serves: only the members this project calls.
package com.amazon.aps.ads.model;

public enum ApsAdFormat {
    BANNER,
    BANNER_SMART,
    MREC,
    LEADERBOARD,
    INTERSTITIAL,
    REWARDED_VIDEO
}
