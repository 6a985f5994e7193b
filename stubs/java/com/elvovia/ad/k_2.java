package com.elvovia.ad;

/* Stand-in for a FiveAd SDK listener that receives a loaded payload. */
public interface k_2 {
    void a(Object payload);
}
