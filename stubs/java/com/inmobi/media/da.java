// Stand-in for a (scrambled) InMobi SDK internal object whose deferred step the project posts through UhGv. The
// stand-in SDK keeps no internal state, so the step has nothing to do.
package com.inmobi.media;

public class da {
    public static void UhGv(da target) {
    }
}
