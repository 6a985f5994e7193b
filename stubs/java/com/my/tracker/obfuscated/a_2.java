// Stand-in for the myTracker SDK class com.my.tracker.obfuscated.a_2 (no network; placeholder behaviour).
package com.my.tracker.obfuscated;

public class a_2 {
}
