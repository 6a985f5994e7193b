// Stand-in for the Google Mobile Ads SDK (an ad service, not served): why the ad inspector could not open.
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {
    public AdInspectorError(int code, String message) {
        super(code, message);
    }
}
