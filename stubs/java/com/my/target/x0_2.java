// Stand-in for the myTarget ads SDK x0_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

import android.content.Context;

public class x0_2 {

    public static void UhGv(x0_2 target, b_2 data, Context context, String url) {
    }
}
