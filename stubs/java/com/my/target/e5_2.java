// Stand-in for the myTarget ads SDK e5_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

import android.content.Context;

public class e5_2 {

    public static void UhGv(e5_2 target, Context context) {
    }
}
