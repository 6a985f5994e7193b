// Stand-in for the myTarget ads SDK j5_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class j5_2 {

    public interface e_2 {
        void a();
    }
}
