// Stand-in for the Audience Network SDK's com.facebook.ads.NativeBannerAd (see NativeAdBase).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View container, MediaView iconView) {
        register(container, iconView);
    }
}
