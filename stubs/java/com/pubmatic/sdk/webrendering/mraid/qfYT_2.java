// Stand-in for the PubMatic SDK's MRAID controller (the SDK is not served; the scrambled name is spelled as the callers
// spell it). zL asks for the ad's exposure to be measured again; the stand-in counts the requests.
package com.pubmatic.sdk.webrendering.mraid;

public class qfYT_2 {

    public int exposureChecks;

    public boolean lastForced;

    public void zL(boolean forced) {
        exposureChecks++;
        lastForced = forced;
    }
}
