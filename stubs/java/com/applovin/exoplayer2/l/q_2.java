package com.applovin.exoplayer2.l;

import android.util.Log;

/* Stand-in for the player log of the AppLovin SDK's bundled ExoPlayer: warnings go to the Android log. */
public final class q_2 {
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }
}
