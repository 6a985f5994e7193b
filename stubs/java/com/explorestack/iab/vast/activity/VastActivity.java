/*
 * Stand-in for the full-screen VAST activity of the explorestack IAB library (Appodeal SDK, not served). The
 * project's vast listeners only name the type.
 */
package com.explorestack.iab.vast.activity;

import android.app.Activity;

public class VastActivity extends Activity {
}
