package com.common.common;

/**
 * Store channels the framework tells apart. Callers compare a channel string with
 * {@code Channel.X.equals(channel)} or read {@code getName()}.
 */
public enum Channel {
    GOOGLE("google"),
    SAMSUNG("samsung"),
    AMAZON("amazon"),
    HUAWEI("huawei"),
    OPPO("oppo");

    public final String name;

    Channel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** True when channel is this channel's name. */
    public boolean equals(String channel) {
        return name.equals(channel);
    }
}
