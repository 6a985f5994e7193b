// Stand-in for the AppLovin MAX SDK (an ad service, not served): a layout that a native ad is rendered into.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        View main = binder.mainView;
        if (main.getParent() instanceof ViewGroup) {
            ((ViewGroup) main.getParent()).removeView(main);
        }
        addView(main);
    }

    /** Writes the ad's title into the bound title and body views. */
    void bind(MaxNativeAd ad) {
        View title = binder.mainView.findViewById(binder.titleTextViewId);
        if (title instanceof TextView) {
            ((TextView) title).setText(ad.getTitle());
        }
        View body = binder.mainView.findViewById(binder.bodyTextViewId);
        if (body instanceof TextView) {
            ((TextView) body).setText("MAX native ad");
        }
    }
}
