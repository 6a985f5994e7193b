// Stand-in for the Audience Network SDK's com.facebook.ads.AdOptionsView (the small "ad" mark of a native ad).
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
        setText("Ad");
    }
}
