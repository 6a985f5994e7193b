/*
 * Builds the banner view for a loaded Bigo native ad and must run on the UI thread, where the
 * adapter posts it. It attaches a BigoInteractionListener to the ad, creates the layout, media
 * view and three text views, and logs the ad's fields. It then configures a NativeBannerView
 * builder and renders it, passing the views to a BigoRenderListener that finishes the job. The
 * bidding flag and price are carried through to that listener unchanged.
 */
package com.synovan.adapters;

import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sg.bigo.ads.api.MediaView;

import app.ads.AppUtils;
import app.ads.dispatch.TextBuilders;
import app.ui.NativeBannerView;

public class BigoRenderRunnable implements Runnable {
    public final BigoNativeBannerAdapter adapter;
    public final boolean bidding;
    /**
     * Bid price already divided by 1000; 0 when not bidding.
     */
    public final double price;

    public BigoRenderRunnable(BigoNativeBannerAdapter adapter, boolean bidding, double price) {
        this.adapter = adapter;
        this.bidding = bidding;
        this.price = price;
    }

    @Override
    public void run() {
        // mNativeAd is read without a null check, so the adapter must have set it before posting
        // this runnable.
        this.adapter.mNativeAd.setAdInteractionListener(new BigoInteractionListener(this));
        final RelativeLayout layout = new RelativeLayout(this.adapter.ctx);
        final MediaView mediaView = new MediaView(this.adapter.ctx);
        TextView textView = new TextView(this.adapter.ctx);
        textView.setTag(2);
        TextView textView2 = new TextView(this.adapter.ctx);
        textView2.setTag(6);
        TextView textView3 = new TextView(this.adapter.ctx);
        textView3.setTag(7);
        this.adapter.log(TextBuilders.newBuilder("getCreativeType ").append(this.adapter.mNativeAd.getCreativeType()).toString());
        this.adapter.log(TextBuilders.newBuilder("getTitle ").append(this.adapter.mNativeAd.getTitle()).toString());
        this.adapter.log(TextBuilders.newBuilder("getDescription ").append(this.adapter.mNativeAd.getDescription()).toString());
        this.adapter.log(TextBuilders.newBuilder("getCallToAction ").append(this.adapter.mNativeAd.getCallToAction()).toString());
        this.adapter.log(TextBuilders.newBuilder("getAdvertiser ").append(this.adapter.mNativeAd.getAdvertiser()).toString());
        this.adapter.log(TextBuilders.newBuilder("getWarning ").append(this.adapter.mNativeAd.getWarning()).toString());
        this.adapter.log(TextBuilders.newBuilder("hasIcon ").append(this.adapter.mNativeAd.hasIcon()).toString());
        new NativeBannerView.NativeBannerBuilder().setRenderType(1).setNativeAdLayout(layout)
                .setMediaView(mediaView)
                .setTitle(this.adapter.mNativeAd.getTitle()).setTitleView(textView)
                .setDesc(!TextUtils.isEmpty(adapter.mNativeAd.getDescription()) ? adapter.mNativeAd.getDescription() : adapter.mNativeAd.getTitle())
                .setDescView(textView2).setCtaText(!TextUtils.isEmpty(adapter.mNativeAd.getCallToAction()) ? adapter.mNativeAd.getCallToAction() : "install")
                .setActionView(textView3).setMediaLayoutType(2)
                .setFixType(1)
                .setMediaW(AppUtils.dpToPx(this.adapter.ctx, 100.0F)).build(this.adapter.ctx).render(new BigoRenderListener(this, textView, textView2, textView3, layout, mediaView));
    }
}
