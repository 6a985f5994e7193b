// Stand-in for a (scrambled) ironSource test-suite internal object whose deferred step the project posts through UhGv.
// The stand-in SDK has no test suite, so the step has nothing to do.
package com.ironsource.mediationsdk.testSuite;

public class a_2 {
    public static void UhGv(a_2 target) {
    }
}
