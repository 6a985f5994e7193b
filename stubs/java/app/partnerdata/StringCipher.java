package app.partnerdata;

import com.pubmatic.sdk.common.models.POBProfileInfo;

import app.adsize.AdError2;

/*
 * Stand-in for the client-side partner data loader of the relocated PubMatic OpenWrap SDK copy
 * (not served; missing from the tree under this scrambled name): only its result callback is used.
 */
public class StringCipher {

    public interface DataCallback {
        void onError(AdError2 error);

        void onSuccess(POBProfileInfo profileInfo);
    }
}
