/*
 * Static helpers that build strings by concatenation or by appending to a caller's StringBuilder,
 * do small int and float arithmetic, and pass values on to other objects' methods. The methods
 * keep no state and may be called in any order. The ones taking a StringBuilder change the builder
 * they are given, so text already in it stays at the front.
 */
package app.ads.dispatch;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.applovin.impl.mediation.g_2;
import com.applovin.impl.sdk.x_2;
import com.mbridge.msdk.foundation.controller.b_2;
import com.mbridge.msdk.foundation.tools.af;

import java.io.File;

public final class ConcatUtils {

    /**
     * String concatenation goes through String.valueOf, so a null file is written as "null". For
     * example, "dir: " with null gives "dir: null".
     */
    public static String concatFile(String prefix, File file) {
        return prefix + file;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * The division is integer and truncates after the multiply: 7, 3, 2, 1 gives 21 / 2 = 10, plus
     * 1 = 11. A zero divisor throws ArithmeticException, and the product can overflow int before
     * the division.
     */
    public static int scaledOffset(int baseLeft, int scale, int divisor, int baseRight) {
        return ((baseLeft * scale) / divisor) + baseRight;
    }

    public static String concatInt(String text, int number) {
        return text + number;
    }

    public static int affineInt(int a, int b, int c, int d) {
        return ((a * b) + c) * d;
    }

    /**
     * Computes (start - end) * factor + base, so 5, 2, 0.5 and 1 give 3 * 0.5 + 1 = 2.5.
     */
    public static float lerpFloat(float start, float end, float factor, float base) {
        return ((start - end) * factor) + base;
    }

    public static String concatIntBetween(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static void appendWithChar(StringBuilder _builder, String first, char separator, String second) {
        _builder.append(first);
        _builder.append(separator);
        _builder.append(second);
    }

    public static int toPixels(float v) {
        return af.b(b_2.d().g(), v);
    }

    public static String concatLong(String text, long number) {
        return text + number;
    }

    /**
     * Appends g_2.d(adapter), then middle, then the bundle's text form, then hands value and the
     * builder's whole contents to target.g.
     */
    public static void logBundleEntry(g_2 adapter, StringBuilder _builder, String middle, Bundle bundle, x_2 target, String value) {
        _builder.append(g_2.d(adapter));
        _builder.append(middle);
        _builder.append(bundle);
        target.g(value, _builder.toString());
    }

    /**
     * Capacity only sizes the builder's first buffer and leaves the result unchanged. A negative
     * capacity throws NegativeArraySizeException.
     */
    public static String joinThree(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }
}
