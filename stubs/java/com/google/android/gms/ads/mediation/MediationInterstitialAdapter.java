// Stand-in for the Google Mobile Ads SDK's mediation interstitial adapter type (not served); only the type is used.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
