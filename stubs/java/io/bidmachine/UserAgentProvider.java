// Stand-in for the BidMachine SDK user agent provider; UhGv is a scrambled internal hook that does nothing here.
package io.bidmachine;

import android.content.Context;

public class UserAgentProvider {

    public static void UhGv(Context context) {
    }
}
