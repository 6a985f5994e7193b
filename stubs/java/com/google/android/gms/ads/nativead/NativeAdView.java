// Stand-in for the Google Mobile Ads SDK (an ad service, not served): the layout a native ad is bound to; its first
// time on screen is the impression, a tap on the call to action a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View callToActionView;
    private NativeAd ad;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView view) {
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(final NativeAd nativeAd) {
        ad = nativeAd;
        View.OnClickListener click = v -> nativeAd.clicked();
        setOnClickListener(click);
        if (callToActionView != null) {
            callToActionView.setOnClickListener(click);
        }
        if (isAttachedToWindow()) {
            nativeAd.shown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null) {
            ad.shown();
        }
    }
}
