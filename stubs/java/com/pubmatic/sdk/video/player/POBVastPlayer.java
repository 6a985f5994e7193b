// Stand-in for the PubMatic SDK's VAST video player view (the SDK is not served; scrambled names as the callers spell
// them): a plain frame whose context can be moved between the showing activity and the application, with its video
// player RwLIt and whether it plays on coming to the foreground (the player is not rebuilt; nothing plays).
package com.pubmatic.sdk.video.player;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.widget.FrameLayout;

public class POBVastPlayer extends FrameLayout {

    public POBVideoPlayer RwLIt;

    public boolean autoPlayOnForeground;

    public POBVastPlayer(Context context) {
        super(context);
    }

    public void setAutoPlayOnForeground(boolean autoPlay) {
        autoPlayOnForeground = autoPlay;
    }

    // Resumes the video on coming to the foreground (nothing plays in the stand-in).
    public void Bu() {
    }

    public void setBaseContext(Context context) {
        if (getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) getContext()).setBaseContext(context);
        }
    }
}
