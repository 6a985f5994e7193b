// Stand-in for the myTracker SDK class com.my.tracker.recsys.OfferRequest (no network; placeholder behaviour).
package com.my.tracker.recsys;

public class OfferRequest {
}
