// Stand-in for the myTarget ads SDK h2_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

import android.content.Context;
import com.my.target.common.models.ImageData;
import java.lang.ref.WeakReference;

public class h2_2 {

    public interface a_2 {
        void a(boolean success);
    }

    public static void a(WeakReference<?> owner, ImageData image, a_2 callback, boolean success) {
    }

    public static void nq(h2_2 target, Context context) {
    }

    public static void UhGv(h2_2 target) {
    }
}
