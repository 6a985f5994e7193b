// Stand-in for the myTracker SDK m0: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.tracker.obfuscated;

import java.util.List;

public class m0 {

    public static void UhGv(m0 target, Object billingResult, List<?> purchases) {
    }
}
