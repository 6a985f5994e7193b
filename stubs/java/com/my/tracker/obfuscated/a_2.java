// Stand-in for the myTracker SDK a_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.tracker.obfuscated;

public class a_2 {

    public static void qs(a_2 target) {
    }

    public static void nq(a_2 target) {
    }
}
