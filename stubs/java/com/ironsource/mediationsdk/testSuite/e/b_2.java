// Stand-in for a (scrambled) ironSource test-suite internal class whose deferred step the project posts through nq.
// The stand-in SDK has no test suite, so the step has nothing to do.
package com.ironsource.mediationsdk.testSuite.e;

import com.ironsource.mediationsdk.testSuite.c.a_2;

public class b_2 {
    public static void nq(a_2 target) {
    }
}
