// Stand-in for the PubMatic SDK's banner view (the SDK is not served; scrambled names as the callers spell them):
// zP is the partner profile, nZbM tells that partner data is still loading, Bu continues the load.
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.pubmatic.sdk.common.models.POBProfileInfo;

public class POBBannerView extends FrameLayout {

    public static boolean gMBuF;

    public POBProfileInfo zP;

    public boolean nZbM;

    public int loads;

    public POBBannerView(Context context) {
        super(context);
    }

    public void Bu() {
        if (!nZbM) {
            loads++;
        }
    }
}
