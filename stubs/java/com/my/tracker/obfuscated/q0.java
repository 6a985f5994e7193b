// Stand-in for the myTracker SDK q0: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.tracker.obfuscated;

import java.util.List;

public class q0 {

    public static void nq(q0 target, String key, String value) {
    }

    public static void UhGv(q0 target, List<?> items) {
    }
}
