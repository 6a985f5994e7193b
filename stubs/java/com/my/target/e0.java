// Stand-in for the myTarget ads SDK e0: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class e0 {

    public interface d_2 {
        void a();
    }
}
