// Stand-in for the PubMatic SDK's debug monitor (the SDK is not served): webView is the monitor's page, dialog the
// full-screen dialog that shows it while open.
package com.pubmatic.sdk.monitor;

import android.app.Dialog;

public class POBMonitor {

    public ZZ_2 webView;

    public Dialog dialog;
}
