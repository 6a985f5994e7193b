// Stand-in for the myTarget ads SDK y0_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class y0_2 {

    public interface a_2 {
        void d();
    }
}
