// Stand-in for the Google Mobile Ads SDK (an ad service, not served): the media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();
}
