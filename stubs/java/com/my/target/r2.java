// Stand-in for the myTarget ads SDK r2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class r2 {

    public static void nq(r2 target, s4_2 source, v2 section, m_2 info) {
    }
}
