// Stand-in for the myTracker SDK offer request; nq is a scrambled internal hook that does nothing here (no network).
package com.my.tracker.recsys;

public class OfferRequest {

    public static void nq(OfferRequest target) {
    }
}
