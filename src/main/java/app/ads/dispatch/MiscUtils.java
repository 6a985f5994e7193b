/*
 * Static helpers that append values to a caller's StringBuilder and then return or log the result.
 * Others wrap a text span, a synchronized list, a compare-and-swap loop on sun.misc.Unsafe and
 * several one-line calls into other classes. No state is kept between calls. A builder passed in
 * keeps what was appended, so reusing it carries earlier text into later results.
 */
package app.ads.dispatch;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.applovin.exoplayer2.l.q_2;
import com.applovin.impl.sdk.c.b_2;
import com.explorestack.protobuf.DescriptorProtos;
import com.ironsource.mediationsdk.logger.IronLog;
import com.mbridge.msdk.foundation.tools.aa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sun.misc.Unsafe;

public final class MiscUtils {

    /**
     * The result includes earlier builder contents: a builder holding "a", plus "b" and ',',
     * returns "ab,".
     */
    public static String concatChar(StringBuilder sb, String text, char c) {
        sb.append(text);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Each single call on the list locks the wrapper, but iterating it still needs a synchronized
     * block on the returned list.
     */
    public static List newSynchronizedList() {
        return Collections.synchronizedList(new ArrayList());
    }

    public static String concatWithInt(StringBuilder sb, String first, String second, int number) {
        sb.append(first);
        sb.append(second);
        sb.append(number);
        return sb.toString();
    }

    /**
     * i and j are the start and end offsets and k the span flags. Offsets outside the text make
     * setSpan throw.
     */
    public static void applyStyleSpan(int style, SpannableStringBuilder sb, int i, int j, int k) {
        sb.setSpan(new StyleSpan(style), i, j, k);
    }

    public static String concatThree(StringBuilder sb, String value, String value2, String value3) {
        sb.append(value);
        sb.append(value2);
        sb.append(value3);
        return sb.toString();
    }

    /**
     * "a" hashes to 97, so offset 3 and multiplier 2 give (97 + 3) * 2 = 200. Overflow wraps
     * silently, and a null text throws NullPointerException.
     */
    public static int hashMix(String text, int offset, int multiplier) {
        return (text.hashCode() + offset) * multiplier;
    }

    public static String concatTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    // Retries the swap while the field still holds the expected value; gives up once another value was stored.
    public static boolean compareAndSetObject(Unsafe unsafe, Object target, long offset, Object expected, Object newValue) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, newValue)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }

    /**
     * A null message is appended as "null", after any text already in the builder.
     */
    public static void logThrowable(Throwable throwable, StringBuilder sb, String tag) {
        sb.append(throwable.getMessage());
        aa.a(tag, sb.toString());
    }

    public static void putStringWithInt(String s, int value, String referenceId) {
        q_2.h(referenceId, s + value);
    }

    /**
     * Converts the duration to milliseconds first, for example 2 MINUTES to 120000, then returns
     * what b_2.d gives for key and that count.
     */
    public static b_2 createTimedCache(TimeUnit timeUnit, long duration, String key) {
        return b_2.d(key, timeUnit.toMillis(duration));
    }

    public static void logVerbose(StringBuilder sb, String contextName, String join, IronLog sessionLog) {
        sb.append(contextName);
        sb.append(join);
        sessionLog.verbose(sb.toString());
    }

    /**
     * Indexes the descriptor's top-level message type list, so an index outside it throws
     * IndexOutOfBoundsException.
     */
    public static Object getMessageType(int index) {
        return DescriptorProtos.getDescriptor().getMessageTypes().get(index);
    }
}
