/*
 * Stand-in for the MRAID view states of the explorestack IAB library (Appodeal SDK, not served; the scrambled name as
 * the callers spell it).
 */
package com.explorestack.iab.mraid;

public enum h_2 {
    LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN
}
