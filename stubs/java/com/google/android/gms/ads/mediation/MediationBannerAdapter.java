// Stand-in for the Google Mobile Ads SDK (an ad service, not served): a custom-event banner adapter of AdMob mediation.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdapter {
}
