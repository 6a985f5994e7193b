// Stand-in for the Mintegral SDK ad-choices mark: a small plain "AdChoices" label.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends TextView {

    public MBAdChoice(Context context) {
        super(context);
        setText("AdChoices");
        setTextSize(8);
    }

    public void setCampaign(Campaign campaign) {
    }
}
