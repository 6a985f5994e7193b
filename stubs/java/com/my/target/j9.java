// Stand-in for the myTarget ads SDK task order (j9, a scrambled name kept as the callers spell it): the stand-in tasks carry no order, so all rank equal.
package com.my.target;

public class j9 {

    public static int a(j7 a, j7 b) {
        return 0;
    }
}
