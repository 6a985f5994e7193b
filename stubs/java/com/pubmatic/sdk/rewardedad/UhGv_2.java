// Stand-in for the PubMatic SDK's rewarded ad (the SDK is not served; scrambled names as the callers spell them):
// qVy is the partner profile, RwLIt continues the load.
package com.pubmatic.sdk.rewardedad;

import com.pubmatic.sdk.common.models.POBProfileInfo;

public class UhGv_2 {

    public POBProfileInfo qVy;

    public int loads;

    public static void RwLIt(UhGv_2 ad) {
        ad.loads++;
    }
}
