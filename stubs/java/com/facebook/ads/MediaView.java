// Stand-in for the Audience Network SDK's com.facebook.ads.MediaView: shows the placeholder ad's media once bound.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
