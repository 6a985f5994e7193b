// Stand-in for the Audience Network SDK's com.facebook.ads.NativeAdLayout (the container of a native ad's views).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
