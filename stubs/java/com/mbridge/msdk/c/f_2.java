// Stand-in for the Mintegral SDK settings manager (f_2, a scrambled name kept as the callers spell it): plain settings for an app id, nothing fetched.
package com.mbridge.msdk.c;

public class f_2 {

    public e_2 b(String appId) {
        return new e_2(appId);
    }
}
