// Stand-in for the Chartboost SDK a_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.chartboost.sdk.internal.Model;

public class a_2 {
}
