/*
 * Stand-in for the VAST player view of the explorestack IAB library (Appodeal SDK, not served). The project's
 * vast listeners only name the type.
 */
package com.explorestack.iab.vast.activity;

import android.content.Context;
import android.widget.FrameLayout;

public class VastView extends FrameLayout {

    public VastView(Context context) {
        super(context);
    }
}
