package app.ads.dispatch;

import android.util.Log;

import java.util.HashMap;

/**
 * Stateless static helpers. Arguments are evaluated in the order written, so side effects match
 * the equivalent inline expressions.
 */
public final class TextHelper {

    public static void logError(String msg, String tag, String logTag) {
        Log.e(logTag, msg + tag);
    }

    public static StringBuilder newBuilderWithChar(char suffix) {
        return new StringBuilder().append(suffix);
    }

    public static String concatWithInt(String prefix, String suffix, int value) {
        return prefix + suffix + value;
    }

    public static String concatPair(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static void putBytesByClass(String firstValue, HashMap store, Class firstKey, String secondValue, Class secondKey) {
        // getBytes uses the platform default charset. If both keys are equal, the second put
        // replaces the first, so only secondValue's bytes remain.
        store.put(firstKey, firstValue.getBytes());
        store.put(secondKey, secondValue.getBytes());
    }

    public static String appendExceptionMessage(Exception thrown, StringBuilder buffer) {
        buffer.append(thrown.getMessage());
        return buffer.toString();
    }

    public static String joinStrings(String left, String right) {
        return left + right;
    }

    public static String orDefault(String value, String defValue) {
        return value == null ? defValue : value;
    }

}
