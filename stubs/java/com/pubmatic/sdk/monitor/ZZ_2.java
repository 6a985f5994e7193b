// Stand-in for the PubMatic SDK's monitor web view (the SDK is not served; scrambled name as the callers spell it).
package com.pubmatic.sdk.monitor;

import android.content.Context;
import android.webkit.WebView;

public class ZZ_2 extends WebView {

    public ZZ_2(Context context) {
        super(context);
    }
}
