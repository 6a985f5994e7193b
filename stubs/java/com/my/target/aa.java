// Stand-in for the myTarget ads SDK aa: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class aa {

    public void b() {
    }
}
