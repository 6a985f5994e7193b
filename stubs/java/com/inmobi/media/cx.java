// Stand-in for a (scrambled) InMobi SDK internal object whose deferred step the project posts through nq. The stand-in
// SDK keeps no internal state, so the step has nothing to do.
package com.inmobi.media;

public class cx {
    public static void nq(cx target) {
    }
}
