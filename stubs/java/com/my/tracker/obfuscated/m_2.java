// Stand-in for the myTracker SDK m_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.tracker.obfuscated;

import java.util.List;

public class m_2 {

    public interface b_2 {
    }

    public static void dGIUz(m_2 target, List<?> items) {
    }

    public static void fuXIt(m_2 target, b_2 callback, List<?> items) {
    }
}
