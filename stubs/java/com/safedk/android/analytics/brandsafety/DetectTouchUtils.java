// Stand-in for the SafeDK monitoring SDK's touch tracker (an outside service): it is told of touches on ad views and,
// with no SafeDK service here, keeps nothing.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

public class DetectTouchUtils {
    public static void viewOnTouch(String sdkPackageName, View view, MotionEvent event) {
    }
}
