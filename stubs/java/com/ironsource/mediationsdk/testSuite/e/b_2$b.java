// Stand-in for a (scrambled) ironSource test-suite internal class, named b_2$b as the callers spell it, whose deferred
// step the project posts through UhGv. The stand-in SDK has no test suite, so the step has nothing to do.
package com.ironsource.mediationsdk.testSuite.e;

public class b_2$b {
    public static void UhGv(b_2$b target) {
    }
}
