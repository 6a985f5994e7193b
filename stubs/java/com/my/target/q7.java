// Stand-in for the myTarget ads SDK q7: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class q7 {

    public static void UhGv(q7 target) {
    }
}
