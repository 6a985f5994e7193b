// Stand-in for the myTracker SDK class com.my.tracker.obfuscated.q0 (no network; placeholder behaviour).
package com.my.tracker.obfuscated;

public class q0 {
}
