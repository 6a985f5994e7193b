// Stand-in for the Chartboost SDK a_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.chartboost.sdk.impl;

public class a_2 {

    public static void a(a_2 target) {
    }
}
