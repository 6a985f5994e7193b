/*
 * Static helpers that mix int and double arithmetic, string joining and builder-based logging.
 * Others merge two ProtoBuf$Type values through a builder and return a fixed iterator of exception
 * handlers. Methods are independent and keep no state. Those taking a StringBuilder append to it
 * before passing its full text on, so any earlier contents appear in the logged message.
 */
package app.ads.dispatch;

import android.widget.RelativeLayout;

import com.applovin.impl.sdk.x_2;
import com.applovin.mediation.adapters.LineMediationAdapter;
import com.elvovia.ad.FiveAdInterface;

import coroutines.ExceptionHandler;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class MixedMathUtils {

    public static void logSlotId(FiveAdInterface adInterface, StringBuilder _builder, String tail, LineMediationAdapter adapter) {
        _builder.append(adInterface.getSlotId());
        _builder.append(tail);
        adapter.log(_builder.toString());
    }

    /**
     * For example, a=2, b=3, c=4 and d=30 give 30 - (5 * 4) = 10.
     */
    public static int subtractProduct(int a, int b, int c, int d) {
        return d - ((a + b) * c);
    }

    /**
     * t1 only seeds the builder and t2 goes to rhiU; the result is whatever Mq builds from that
     * state.
     */
    public static ProtoBuf$Type mergeTypes(ProtoBuf$Type t1, ProtoBuf$Type t2) {
        ProtoBuf$Type.nq_2 newBuilder = ProtoBuf$Type.newBuilder(t1);
        newBuilder.rhiU(t2);
        return newBuilder.Mq();
    }

    public static double sinScaleOffset(double x, double scale, double offset) {
        return (Math.sin(x) * scale) + offset;
    }

    /**
     * Java's % keeps the dividend's sign: (1 + 2 - 10) % 5 is -7 % 5 = -2. An m of zero throws
     * ArithmeticException.
     */
    public static int moduloDifference(int a, int b, int c, int m) {
        return (a + b - c) % m;
    }

    /**
     * The anchor id is the hash of the text from index on, so "id:title" with index 3 uses
     * "title".hashCode(). An index past the length throws StringIndexOutOfBoundsException.
     */
    public static void addRuleHash(String text, int index, RelativeLayout.LayoutParams params, int rule) {
        params.addRule(rule, text.substring(index).hashCode());
    }

    public static String concatFive(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    /**
     * String.valueOf turns a null text into "null", so null with offset 1 gives 4 + 1 = 5 rather
     * than throwing.
     */
    public static int lengthPlus(String text, int offset) {
        return String.valueOf(text).length() + offset;
    }

    /**
     * value goes first and the joined key plus parent second to target.f.
     */
    public static void putStringValue(String key, String parent, x_2 target, String value) {
        target.f(value, key + parent);
    }

    public static String concatChar(String a, char c) {
        return a + c;
    }

    // Fixed list of service providers, used in place of a ServiceLoader lookup.
    public static Iterator iterateServices() {
        try {
            return Arrays.asList((ExceptionHandler) new AndroidExceptionPreHandler()).iterator();
        } catch (Throwable e) {
            // Any failure while creating the handler is rethrown as ServiceConfigurationError,
            // keeping the original as cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static String concatMixed(String a, int b, String c, String d) {
        return a + b + c + d;
    }

    public static void appendThree(StringBuilder _builder, String first, String second, String third) {
        _builder.append(first);
        _builder.append(second);
        _builder.append(third);
    }
}
