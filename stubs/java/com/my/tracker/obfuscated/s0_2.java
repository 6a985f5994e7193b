// Stand-in for the myTracker SDK class com.my.tracker.obfuscated.s0_2 (no network; placeholder behaviour).
package com.my.tracker.obfuscated;

public class s0_2 {
}
