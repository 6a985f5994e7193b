package app.ads.dispatch;

import app.ads.DebugLog;

public final class ErrorReporting {

    public static StringBuilder newBuilderPair(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }

    public static String joinThree(String first, String second, String third) {
        return first + second + third;
    }

    public static void reportAdEvent(String unitId, String message, String tag, int level) {
        // The unit id and message are joined with no separator.
        DebugLog.log(tag, unitId + message, level);
    }

    public static String concatWithLong(String prefix, long value, String suffix) {
        // ("t=", 5L, "ms") gives "t=5ms".
        return prefix + value + suffix;
    }

    public static StringBuilder appendToBuffers(StringBuilder baseBuilder, int value, String suffix, StringBuffer buffer, String nextAppend) {
        // baseBuilder gains value and then suffix, and buffer receives all of baseBuilder's text.
        // The returned builder is new and holds only nextAppend.
        baseBuilder.append(value);
        baseBuilder.append(suffix);
        buffer.append(baseBuilder.toString());
        return new StringBuilder().append(nextAppend);
    }

}
