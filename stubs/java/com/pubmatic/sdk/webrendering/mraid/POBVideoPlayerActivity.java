// Stand-in for the PubMatic SDK's MRAID video player activity (the SDK is not served; scrambled names as the callers
// spell them): BJK tells whether the video has played to its end.
package com.pubmatic.sdk.webrendering.mraid;

import android.app.Activity;

public class POBVideoPlayerActivity extends Activity {

    public boolean BJK;
}
