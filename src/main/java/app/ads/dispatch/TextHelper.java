/*
 * Stateless static helpers that join strings for logging, read or write values for a protobuf
 * stream, a HashMap or a task call, and forward a result to a k_2 listener. Each method only works
 * on the arguments it is given.
 */
package app.ads.dispatch;

import android.util.Log;

import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.GeneratedMessageV3;
import com.explorestack.protobuf.LazyStringList;
import com.elvovia.ad.k_2;
import com.google.android.play.core.internal.af;
import com.google.android.play.core.tasks.i_2;
import com.my.target.o9;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

public final class TextHelper {
    public static void forwardLog(String msg, String tag) {
        // Both parts are joined with no separator before being passed on.
        o9.a(msg + tag);
    }

    public static void logError(String msg, String tag, String logTag) {
        Log.e(logTag, msg + tag);
    }

    public static StringBuilder newBuilderWithChar(char suffix) {
        return new StringBuilder().append(suffix);
    }

    public static int writeStringField(LazyStringList list, int index, CodedOutputStream output, int fieldNumber, int sizeAccumulator, int sizeDelta) throws IOException {
        GeneratedMessageV3.writeString(output, fieldNumber, list.getRaw(index));
        // Returns the running total plus the delta that the caller supplies; the serialized size
        // is not measured here.
        return sizeAccumulator + sizeDelta;
    }

    public static String concatWithInt(String prefix, String suffix, int value) {
        return prefix + suffix + value;
    }

    public static String concatPair(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static i_2 createTaskWithArgs(af playCore, String source, Object[] args) {
        playCore.c(source, args);
        // The returned i_2 is created after the c call, regardless of anything that call did.
        return new i_2();
    }

    public static void putBytesByClass(String firstValue, HashMap store, Class firstKey, String secondValue, Class secondKey) {
        store.put(firstKey, firstValue.getBytes());
        // If both Class keys are equal, the second value overwrites the first. Both values are
        // encoded with the platform default charset.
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
        // Only null is replaced, so an empty string is returned as it is.
        return value == null ? defValue : value;
    }

    public static void deliverPayload(k_2 listener, com.elvovia.ad.internal.k_2 result) {
        // Checks the listener first, so a null listener fails before result.b() is called.
        Objects.requireNonNull(listener);
        listener.a(result.b());
    }

}
