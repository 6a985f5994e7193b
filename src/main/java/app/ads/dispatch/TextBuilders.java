/*
 * Static helpers that join strings and numbers in a fixed order, either returning the result or
 * passing it to a logger or reporter. Some return a fresh StringBuilder so the caller can keep
 * appending, while others append to a builder the caller owns and so change it. There is no shared
 * state between calls.
 */
package app.ads.dispatch;

import android.text.TextUtils;

import com.applovin.impl.sdk.x_2;
import com.applovin.mediation.MaxAdListener;
import com.bytedance.sdk.component.adexpress.dynamic.b.h_2;
import com.ironsource.sdk.utils.Logger;
import com.my.target.o9;

import java.util.HashMap;

public final class TextBuilders {
    public static StringBuilder buildStringWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildStringFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static void reportThrowable(Throwable throwable, StringBuilder buffer) {
        buffer.append(throwable.getMessage());
        // The buffer passed in keeps the appended message after this call.
        o9.a(buffer.toString());
    }

    public static String appendStringAndInt(StringBuilder buffer, String text, int value) {
        buffer.append(text);
        buffer.append(value);
        return buffer.toString();
    }

    public static void logInfo(String level, String message, String details, String tag) {
        // The level string seeds the builder, so the logged text is level, then message, then
        // details, with no separators.
        Logger.i(tag, new StringBuilder(level).append(message).append(details).toString());
    }

    public static int combineHash(int first, int second, int third, int fourth, int fifth) {
        // For 1, 2, 3, 4, 5 this gives ((1+2)*3+4)*5 = 65. Int arithmetic wraps silently on
        // overflow.
        return ((first + second) * third + fourth) * fifth;
    }

    public static String appendIntAndChar(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void reportListenerEvent(StringBuilder requestIdBuilder, MaxAdListener listener, x_2 reporter, String adUnit) {
        requestIdBuilder.append(listener);
        // The listener's toString is appended to the caller's builder, which stays changed after
        // the call.
        reporter.f(adUnit, requestIdBuilder.toString());
    }

    public static boolean isSameName(h_2 widget, String name) {
        // TextUtils.equals is null-safe: two nulls count as equal and one null as unequal.
        return TextUtils.equals(widget.j().b(), name);
    }

    public static HashMap singletonMap(String id, String value) {
        // A new mutable raw HashMap, so callers may add entries of any type.
        HashMap map = new HashMap();
        map.put(id, value);
        return map;
    }

    public static String buildStringWithCapacity(int capacity, String prefix, String infix, String delimiter, String suffix) {
        // The capacity only sizes the initial buffer and does not limit length. A negative
        // capacity throws NegativeArraySizeException.
        return new StringBuilder(capacity).append(prefix).append(infix).append(delimiter).append(suffix).toString();
    }

    public static StringBuilder appendToBuilders(StringBuilder baseBuilder, int value, StringBuilder prefixBuilder, String prefix) {
        baseBuilder.append(value);
        prefixBuilder.append(baseBuilder.toString());
        // For baseBuilder "a", value 7 and prefix "p", prefixBuilder gains "a7", baseBuilder keeps
        // "a7", and the result holds "p".
        return new StringBuilder().append(prefix);
    }

    public static String concatWithNumbers(String prefix, int firstValue, String connector, int secondValue) {
        // For "w=", 3, "x" and 4 the result is "w=3x4".
        return prefix + firstValue + connector + secondValue;
    }

    public static String concatFive(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    /**
     * One key per event, label and day, e.g. "game_time_level1_20240305", so a day's records of
     * the same event and label share it.
     */
    public static String joinEventKey(String event, String label, String date) {
        return event + "_" + label + "_" + date;
    }

}
