// Stand-in for the HyBid (PubNative) SDK ad model; rhiU is a scrambled internal click hook that does nothing here.
package net.pubnative.lite.sdk.models;

import android.view.View;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public class Ad {

    public static void rhiU(PNAPIContentInfoView view, ContentInfoIconAction action, View clicked) {
    }
}
