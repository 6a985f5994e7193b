// Stand-in for the PubMatic SDK browser's SSL-error dialog host (the SDK is not served; the scrambled name is spelled
// as the callers spell it): val$UhGv is the handler of the SSL error that the dialog asks about.
package com.pubmatic.sdk.common.browser;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import app.core2.ActivityHost;

public class POBInternalBrowserActivity$nq_2$UhGv implements ActivityHost {

    public final SslErrorHandler val$UhGv;

    public POBInternalBrowserActivity$nq_2$UhGv(SslErrorHandler handler) {
        this.val$UhGv = handler;
    }

    // The dialog was cancelled or declined: the page with the SSL error is not loaded.
    public void UhGv(DialogInterface dialog, int which) {
        dialog.dismiss();
        val$UhGv.cancel();
    }
}
