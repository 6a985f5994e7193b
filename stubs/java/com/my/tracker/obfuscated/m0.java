// Stand-in for the myTracker SDK class com.my.tracker.obfuscated.m0 (no network; placeholder behaviour).
package com.my.tracker.obfuscated;

public class m0 {
}
