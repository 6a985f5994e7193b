// Stand-in for the PubMatic SDK's MRAID controller (the SDK is not served; the scrambled names are spelled as the callers
// spell them): the ad's context and web view, its volume and exposure listeners and error reports to the ad. zL asks for
// the ad's exposure to be measured again and gSCO for its volume to be sent; the stand-in counts the requests.
package com.pubmatic.sdk.webrendering.mraid;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pubmatic.sdk.common.log.POBLog;

import mraid.commands.ObstructionListener;

public class qfYT_2 {

    public int exposureChecks;

    public boolean lastForced;

    public int volumeReports;

    // commands that came from the ad's own web content
    public int webCommands;

    // the ad's context
    public Context gSCO;

    // the bridge to the ad's web view
    public Bridge qs_3;

    // made when the ad first listens for volume changes
    public qs.UhGv_2 Mq;

    // listens for scrolls while the ad listens for exposure changes
    public ViewTreeObserver.OnScrollChangedListener zL;

    // whether the ad listens for viewable changes
    public boolean iC;

    // the renderer that owns this controller
    public ObstructionListener ZZ;

    public void zL(boolean forced) {
        exposureChecks++;
        lastForced = forced;
    }

    public void gSCO() {
        volumeReports++;
    }

    public void RwLIt() {
        webCommands++;
    }

    // the ad stops listening for volume changes
    public void fuXIt() {
        qs.UhGv().UhGv.remove(Mq);
    }

    // the ad stops listening for exposure changes
    public void gOgtZ() {
        if (zL != null) {
            qs_3.UhGv.getViewTreeObserver().removeOnScrollChangedListener(zL);
        }
    }

    // The ad's web view and the errors reported to the ad.
    public static class Bridge {

        public final View UhGv;

        public String lastError;

        public Bridge(View webView) {
            UhGv = webView;
        }

        public void qs(String message, String action) {
            lastError = action + ": " + message;
            POBLog.error("MraidBridge", "%s", lastError);
        }
    }
}
