// Stand-in for the PubMatic SDK's MRAID renderer (the SDK is not served; scrambled names as the callers spell them): it
// takes the friendly obstructions of its ad view and holds the listener told when the ad opens an activity.
package com.pubmatic.sdk.webrendering.mraid;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.pubmatic.sdk.common.viewability.POBObstructionUpdateListener;

import app.adlistener.AdEventListener;
import mraid.commands.ObstructionListener;

public class UhGv_2 implements ObstructionListener {

    public final List<View> obstructions = new ArrayList<>();

    public AdEventListener qfYT;

    // Viewability tracker of the ad view; the stand-in keeps the obstructions itself.
    public POBObstructionUpdateListener Bu = this;

    @Override
    public void addFriendlyObstructions(View view, POBFriendlyObstructionPurpose purpose) {
        obstructions.add(view);
    }
}
