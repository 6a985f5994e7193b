package app.ads3;

import android.content.Context;
import android.widget.FrameLayout;

/*
 * Stand-in for the overlay of the relocated PubMatic OpenWrap SDK copy's full-screen interstitial (not served; missing
 * from the tree): the frame over the ad that end-card views are added to, told when the ad is clicked.
 */
public class MraidListener extends FrameLayout {

    public MraidListener(Context context) {
        super(context);
    }

    public void onClick() {
    }
}
