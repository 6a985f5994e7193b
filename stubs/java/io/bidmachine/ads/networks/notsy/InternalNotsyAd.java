// Stand-in for the BidMachine SDK Notsy network ad; nq is a scrambled internal load hook that does nothing here.
package io.bidmachine.ads.networks.notsy;

import android.content.Context;

public class InternalNotsyAd {

    public static void nq(InternalNotsyAd ad, Context context, UhGv_2 listener) {
    }
}
