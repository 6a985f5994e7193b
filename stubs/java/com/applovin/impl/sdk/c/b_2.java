package com.applovin.impl.sdk.c;

/* Stand-in for the AppLovin SDK's timed setting key: a name with its duration in milliseconds. */
public class b_2 {
    public final String key;
    public final long millis;

    private b_2(String key, long millis) {
        this.key = key;
        this.millis = millis;
    }

    public static b_2 d(String key, long millis) {
        return new b_2(key, millis);
    }
}
