// Stand-in for the myTarget ads SDK w3_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

import android.view.View;

public class w3_2 {

    public static void UhGv(w3_2 target, l3_2 data, View view) {
    }
}
