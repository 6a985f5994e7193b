package com.applovin.impl.mediation;

/* Stand-in for the AppLovin SDK's mediated-network wrapper: only its name, as the project's log helpers call it. */
public class g_2 {
    private final String name;

    public g_2(String name) {
        this.name = name;
    }

    public static String d(g_2 adapter) {
        return adapter == null ? "null" : adapter.name;
    }
}
