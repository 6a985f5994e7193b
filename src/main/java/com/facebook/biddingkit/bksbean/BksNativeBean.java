/*
 * Size and linearity of a native impression, written only through setters; each field stays 0
 * until it is set.
 */
package com.facebook.biddingkit.bksbean;

/**
 * The native part of a BKS impression.
 */
public class BksNativeBean {
    private int h;
    private int w;
    private int linearity;

    public void setH(int h) {
        this.h = h;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setLinearity(int linearity) {
        this.linearity = linearity;
    }
}
