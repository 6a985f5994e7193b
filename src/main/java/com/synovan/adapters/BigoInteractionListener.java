/*
 * Receives the Bigo SDK's interaction events for a rendered native banner and passes them to the
 * adapter reached through the render runnable. A click is reported as a click and an impression as
 * a shown ad. Opened, closed and error events only go to the adapter's log.
 */
package com.synovan.adapters;

import androidx.annotation.NonNull;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

import app.ads.dispatch.TextBuilders;

public class BigoInteractionListener implements AdInteractionListener {

    public final BigoRenderRunnable runnable;

    public BigoInteractionListener(BigoRenderRunnable runnable) {
        this.runnable = runnable;
    }


    @Override
    public void onAdClicked() {
        this.runnable.adapter.log("onAdClicked ");
        this.runnable.adapter.notifyClickAd();
    }

    @Override
    public void onAdImpression() {
        this.runnable.adapter.log("onAdImpression ");
        // Here the impression, not the opened event, is what counts as the ad being shown.
        this.runnable.adapter.notifyShowAd();
    }

    @Override
    public void onAdOpened() {
        this.runnable.adapter.log("onAdOpened ");
    }

    @Override
    public void onAdClosed() {
        this.runnable.adapter.log("onAdClosed ");
    }

    @Override
    public void onAdError(@NonNull AdError adError) {
        this.runnable.adapter.log(TextBuilders.newBuilder("onAdError ").append(adError.getMessage()).toString());
    }
}
