// Stand-in for the Chartboost SDK n1_2$a: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.chartboost.sdk.impl;

import android.content.Context;
import com.chartboost.sdk.internal.Model.a_2;

public class n1_2$a {

    public static void UhGv(n1_2$a target, Context context, a_2 model, String value) {
    }
}
