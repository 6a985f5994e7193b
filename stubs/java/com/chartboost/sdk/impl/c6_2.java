// Stand-in for the Chartboost SDK c6_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.chartboost.sdk.impl;

public class c6_2 {

    public static void a(c6_2 target) {
    }
}
