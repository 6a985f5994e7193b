/*
 * Completes a Bigo banner render started by BigoRenderRunnable, holding the views that the
 * runnable created. On success it stores the built banner in the adapter and registers the layout,
 * the media view and the title, description and call-to-action text views with the native ad for
 * interaction. It then reports success with the bid price when bidding, or reports success and
 * shows the banner otherwise. A render failure is reported as a request failure.
 */
package com.synovan.adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.api.MediaView;

import app.ui.NativeBannerView;

public class BigoRenderListener implements NativeBannerView.NativeBannerRenderListener {
    public final BigoRenderRunnable runnable;
    public final TextView ctaView;
    public final TextView descView;
    public final RelativeLayout layout;
    public final MediaView mediaView;
    public final TextView titleView;

    /**
     * The text views arrive in the order title, description, call to action, matching the field
     * assignments below.
     */
    public BigoRenderListener(BigoRenderRunnable runnable, TextView textView, TextView textView2, TextView textView3, RelativeLayout layout, MediaView mediaView) {
        this.runnable = runnable;
        this.titleView = textView;
        this.descView = textView2;
        this.ctaView = textView3;
        this.layout = layout;
        this.mediaView = mediaView;
    }


    @Override
    public void onRenderFail(String reason) {
        this.runnable.adapter.log("render fail");
        this.runnable.adapter.notifyRequestAdFail("onAdFailedToLoad");
    }

    @Override
    public void onRenderSuccess(NativeBannerView bannerView) {
        if (this.runnable.adapter.mNativeAd == null) {
            return;
        }
        this.runnable.adapter.mNativeBannerView = bannerView;
        List arrayList = new ArrayList();
        arrayList.add(this.titleView);
        arrayList.add(this.descView);
        arrayList.add(this.ctaView);
        // This needs mNativeAd to still be set. If onFinishClearCache ran during rendering, the
        // method has already returned above.
        this.runnable.adapter.mNativeAd.registerViewForInteraction(this.layout, this.mediaView, null, null, arrayList);
        if (this.runnable.bidding) {
            runnable.adapter.notifyRequestAdSuccess(this.runnable.price);
        } else {
            runnable.adapter.notifyRequestAdSuccess();
            runnable.adapter.showBannerView();

        }
    }
}
