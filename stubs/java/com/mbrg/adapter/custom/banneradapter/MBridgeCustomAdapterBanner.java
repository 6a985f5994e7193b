// Stand-in for Mintegral's AdMob custom-event banner adapter (outside code, not served; scrambled name kept as the
// callers spell it): qfYT is the banner view it puts into the AdMob slot.
package com.mbrg.adapter.custom.banneradapter;

import android.view.View;

public class MBridgeCustomAdapterBanner {
    public View qfYT;
}
