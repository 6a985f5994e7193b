// Stand-in for the myTracker SDK class com.my.tracker.obfuscated.m_2 (no network; placeholder behaviour).
package com.my.tracker.obfuscated;

public class m_2 {
}
