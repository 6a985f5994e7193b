// Stand-in for the myTarget ads SDK l_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class l_2 {

    public interface b_2 {
        void a(q_2 section, m_2 info);
    }
}
