// Stand-in for the Vungle SDK's com.vungle.warren.AdConfig (play options).
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        BANNER
    }

    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
