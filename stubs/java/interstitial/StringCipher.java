package interstitial;

import com.pubmatic.sdk.common.models.POBProfileInfo;

/*
 * Stand-in for the OpenWrap interstitial of the relocated PubMatic SDK copy (not served; missing
 * from the tree under this scrambled name): it keeps the partner profile loaded for its request,
 * and notifyLoaded moves its load on once partner data loading has ended, with or without one.
 */
public class StringCipher {
    public POBProfileInfo profileInfo;
    public boolean partnerDataDone;

    public static void notifyLoaded(StringCipher interstitial) {
        interstitial.partnerDataDone = true;
    }
}
