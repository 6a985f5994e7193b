package com.elvovia.ad.internal;

/* Stand-in for a FiveAd SDK result that carries a payload. */
public class k_2 {
    private final Object payload;

    public k_2(Object payload) {
        this.payload = payload;
    }

    public Object b() {
        return payload;
    }
}
