// Stand-in for the myTarget ads SDK ga: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class ga {

    public static void UhGv(ga target, String value) {
    }
}
