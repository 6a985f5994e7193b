// Stand-in for the PubMatic SDK's VAST video player view (the SDK is not served): a plain frame whose context can be
// moved between the showing activity and the application (the player is not rebuilt; nothing plays).
package com.pubmatic.sdk.video.player;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.widget.FrameLayout;

public class POBVastPlayer extends FrameLayout {

    public POBVastPlayer(Context context) {
        super(context);
    }

    public void setBaseContext(Context context) {
        if (getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) getContext()).setBaseContext(context);
        }
    }
}
