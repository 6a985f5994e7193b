// Stand-in for the PubMatic SDK monitor's dialog listener (the SDK is not served; the scrambled name is spelled as the
// callers spell it): this$0 is the monitor whose dialog it listens to.
package com.pubmatic.sdk.monitor;

import app.ads3.FullscreenDialog;

public class POBMonitor$zL implements FullscreenDialog.DismissListener {

    public final POBMonitor this$0;

    public POBMonitor$zL(POBMonitor monitor) {
        this.this$0 = monitor;
    }
}
