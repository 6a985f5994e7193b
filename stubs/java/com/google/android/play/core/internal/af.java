package com.google.android.play.core.internal;

import android.util.Log;

/* Stand-in for the Play Core library's logger: formats the message with its arguments into the Android log. */
public class af {
    private final String tag;

    public af(String tag) {
        this.tag = tag;
    }

    public void c(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
