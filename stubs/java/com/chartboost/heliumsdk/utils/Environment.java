// Stand-in for the Chartboost Mediation (Helium) SDK environment helper; UhGv (a scrambled name kept as the callers spell it) hands a result to its callback.
package com.chartboost.heliumsdk.utils;

import kotlin.jvm.functions.Function1;

public class Environment {

    public static void UhGv(Function1<Object, ?> callback, Object result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
