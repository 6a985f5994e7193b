// Stand-in for the myTarget ads SDK file order (h1_2, a scrambled name kept as the callers spell it): older files first.
package com.my.target;

import java.io.File;

public class h1_2 {

    public static int a(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
