// Stand-in for the PubMatic SDK's MRAID renderer (the SDK is not served; scrambled names as the callers spell them): it
// takes the friendly obstructions of its ad view and holds the listener told when the ad opens an activity, the ad's
// markup, web view, position, endpoint and measurement provider (no MRAID script runs); rendering loads the markup
// into the web view.
package com.pubmatic.sdk.webrendering.mraid;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.pubmatic.sdk.common.viewability.POBHTMLMeasurementProvider;

import ads.bid.BidResult;
import ads.render.AdRenderer;
import app.adlistener.AdEventListener;
import app.ads3.AdWebView;
import mraid.commands.ObstructionListener;

public class UhGv_2 extends AdRenderer implements ObstructionListener {

    public final List<View> obstructions = new ArrayList<>();

    public AdEventListener qfYT;

    // Measurement provider of the ad view (none unless the measurement SDK is present).
    public POBHTMLMeasurementProvider Bu;

    // Placement of the ad (ZZ: its position).
    public final Placement BJK = new Placement();

    // Endpoint the ad was served from.
    public String fuXIt;

    public final String html;

    public final AdWebView webView;

    public final int skipOffset;

    public UhGv_2(Context context, String html, AdWebView webView, int skipOffset) {
        this.html = html;
        this.webView = webView;
        this.skipOffset = skipOffset;
    }

    @Override
    public void renderAd(BidResult bid) {
        webView.loadDataWithBaseURL(fuXIt, html, "text/html", "UTF-8", null);
        if (renderListener != null) {
            renderListener.onAdRendered(webView, bid);
        }
    }

    public static class Placement {
        public int ZZ;
    }

    @Override
    public void addFriendlyObstructions(View view, POBFriendlyObstructionPurpose purpose) {
        obstructions.add(view);
    }
}
