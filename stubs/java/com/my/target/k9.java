// Stand-in for the myTarget ads SDK k9: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

import android.content.Context;
import java.util.List;
import java.util.Map;

public class k9 {

    public static void UhGv(k9 target, List<?> items, Map<?, ?> values, Context context) {
    }
}
