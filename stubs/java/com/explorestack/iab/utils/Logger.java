/*
 * Stand-in for the logger of the explorestack IAB (VAST/MRAID) library bundled in the Appodeal SDK (not served):
 * a tag and a lowest level; writes to android.util.Log. Scrambled member names kept as the callers spell them.
 */
package com.explorestack.iab.utils;

import android.util.Log;

public class Logger {

    public enum LogLevel {
        debug, info, warning, error, none
    }

    // the tag
    public final String nq;
    public LogLevel level = LogLevel.info;

    public Logger(String tag) {
        nq = tag;
    }

    /** Whether a message of this level is written. */
    public boolean ZZ(LogLevel messageLevel, String message) {
        return level != LogLevel.none && messageLevel.ordinal() >= level.ordinal();
    }

    /** The library's event log: the message with its detail, at verbose priority. */
    public void UhGv(LogLevel messageLevel, String message, String detail) {
        Log.v(nq, messageLevel + " " + message + (detail == null ? "" : ": " + detail));
    }

    /** A debug message under a sub-tag. */
    public void zL(String tag, String message) {
        if (ZZ(LogLevel.debug, message)) {
            Log.d(nq, "[" + tag + "] " + message);
        }
    }
}
