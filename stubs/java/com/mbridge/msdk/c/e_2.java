// Stand-in for the Mintegral SDK app settings (e_2, a scrambled name kept as the callers spell it): only the app id, no fetched settings.
package com.mbridge.msdk.c;

public class e_2 {

    public final String appId;

    public e_2(String appId) {
        this.appId = appId;
    }
}
