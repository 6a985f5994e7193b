package com.net.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ads.network.AdChoiceInfo;

/**
 * Stand-in for the NetMarvel ad SDK's "ad choices" badge (the SDK is not served; this view is not in the
 * tree): a small badge that shows once the ad has choice info.
 */
public class AdChoiceView extends TextView {
    public AdChoiceView(Context context) {
        super(context);
    }

    public AdChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChoiceView(AdChoiceInfo info) {
        setText("AdChoices");
        setVisibility(info == null ? View.GONE : View.VISIBLE);
    }
}
