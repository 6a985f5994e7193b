// Stand-in for the Audience Network SDK's bidder token: a token made on this device, per app package.
package com.facebook.ads;

import android.content.Context;

public final class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        return "fb-token:" + context.getPackageName();
    }
}
