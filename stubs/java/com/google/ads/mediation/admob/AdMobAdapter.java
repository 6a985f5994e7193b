// Stand-in for the Google Mobile Ads SDK (an ad service, not served): the AdMob network's adapter class, used as the key
// of a request's extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
