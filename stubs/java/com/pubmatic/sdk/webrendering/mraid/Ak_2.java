// Stand-in for the PubMatic SDK's volume listener of an MRAID controller (the SDK is not served; scrambled name as the
// callers spell it): a volume change has the controller send the volume to the ad.
package com.pubmatic.sdk.webrendering.mraid;

public class Ak_2 implements qs.UhGv_2 {

    public final qfYT_2 controller;

    public Ak_2(qfYT_2 controller) {
        this.controller = controller;
    }

    @Override
    public void onVolumeChanged(double percent) {
        controller.gSCO();
    }
}
