// Stand-in for the Google Mobile Ads SDK (an ad service, not served): the paid (revenue) event of an impression.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
