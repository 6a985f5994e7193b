// Stand-in for the Vungle SDK's com.vungle.warren.VungleBanner: a plain placeholder banner view.
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.ads.AdPlaceholder;

public class VungleBanner extends FrameLayout {
    VungleBanner(Context context, String placementId) {
        super(context);
        addView(AdPlaceholder.banner(context, "Vungle " + placementId));
    }

    public void destroyAd() {
        removeAllViews();
    }
}
