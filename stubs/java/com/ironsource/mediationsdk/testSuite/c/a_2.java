// Stand-in for a (scrambled) ironSource test-suite internal object, handed to testSuite.e.b_2.nq.
package com.ironsource.mediationsdk.testSuite.c;

public class a_2 {
}
