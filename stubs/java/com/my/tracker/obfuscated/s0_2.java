// Stand-in for the myTracker SDK s0_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.tracker.obfuscated;

public class s0_2 {

    public static void nq(s0_2 target) {
    }
}
