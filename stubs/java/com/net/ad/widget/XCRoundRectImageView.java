package com.net.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the NetMarvel ad SDK's rounded-corner image view (the SDK is not served; this view is not in
 * the tree): a plain ImageView.
 */
public class XCRoundRectImageView extends ImageView {
    public XCRoundRectImageView(Context context) {
        super(context);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
