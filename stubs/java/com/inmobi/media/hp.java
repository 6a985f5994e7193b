// Stand-in for an InMobi SDK error wrapper (not served): carries the exception it was made from.
package com.inmobi.media;

public class hp {
    public final Exception cause;

    public hp(Exception cause) {
        this.cause = cause;
    }
}
