/*
 * Static helpers that build message text with StringBuilder and pass it to logging targets, fill a
 * map with four key/value pairs, create RelativeLayout parameters and merge protobuf Structs. The
 * methods do not depend on each other. Several of them append to a StringBuilder the caller
 * supplies and then read it, so the caller's builder is changed as a side effect.
 */
package ad.video;

import android.util.Log;
import android.widget.RelativeLayout;

import com.applovin.mediation.adapters.ByteDanceMediationAdapter;
import com.explorestack.protobuf.Struct;

import java.util.HashMap;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;

import org.json.JSONException;

import sg.bigo.ads.common.k.a_2;

public final class AdUtils {
    /**
     * Appends the five parts in argument order, with code as decimal text; for example ("Ad ",
     * "video", " err ", 3, "!") gives "Ad video err 3!".
     */
    public static StringBuilder createMessage(String prefix, String adType, String separator, int code, String message) {
        return new StringBuilder().append(prefix).append(adType).append(separator).append(code).append(message);
    }

    /**
     * Each String argument is the key for the int just before it, boxed to Integer. An existing
     * key is overwritten, and if two key arguments are equal the later put wins.
     */
    public static void putAllEntries(int loadTimeout, HashMap request, String requestTimeout, int displayTimeout, String showTimeout, int closeDelay, String muteTimeout, int maxRetry, String retryCount) {
        request.put(requestTimeout, loadTimeout);
        request.put(showTimeout, displayTimeout);
        request.put(muteTimeout, closeDelay);
        request.put(retryCount, maxRetry);
    }

    /**
     * Changes the caller's builder by appending AdType before the whole text is logged.
     */
    public static void logToAdapter(StringBuilder message, String AdType, ByteDanceMediationAdapter adapter) {
        message.append(AdType);
        adapter.log(message.toString());
    }

    /**
     * Appends the exception's message, or the text "null" when it has none, and returns the
     * builder's full content.
     */
    public static String appendErrorMessage(JSONException jsonException, StringBuilder message) {
        message.append(jsonException.getMessage());
        return message.toString();
    }

    /**
     * Appends adType to message, then passes category, type, module and the complete text to
     * a_2.a.
     */
    public static void logWithCode(StringBuilder message, String adType, int category, int type, String module) {
        message.append(adType);
        a_2.a(category, type, module, message.toString());
    }

    /**
     * The one-argument addRule sets the verb to RelativeLayout.TRUE, so the view is placed
     * relative to the parent.
     */
    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    /**
     * String concatenation calls descriptor.toString(), and a null descriptor appears as "null".
     */
    public static String concatDescriptor(String separator, DeserializedClassDescriptor descriptor) {
        return (separator + descriptor).toString();
    }

    public static void appendWithLong(StringBuilder builder, String prefix, long id, String suffix) {
        builder.append(prefix);
        builder.append(id);
        builder.append(suffix);
    }

    /**
     * The argument named userId is the log tag, and the message is msg followed by tag.
     */
    public static void logDebug(String msg, String tag, String userId) {
        Log.d(userId, msg + tag);
    }

    /**
     * Here rule2 is the subject of rule1, such as a sibling view id for a positioning rule.
     */
    public static RelativeLayout.LayoutParams createLayoutParamsWithRules(int width, int height, int rule1, int rule2) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule1, rule2);
        return params;
    }

    /**
     * code is appended to msg as decimal text, and tag is the log tag.
     */
    public static void logWarning(String msg, int code, String tag) {
        Log.w(tag, msg + code);
    }

    /**
     * Starts from a copy of structA and merges structB over it, so a key present in both keeps
     * structB's value; buildPartial skips the initialization check.
     */
    public static Struct mergeStructs(Struct structA, Struct structB) {
        return Struct.newBuilder(structA).mergeFrom(structB).buildPartial();
    }

    /**
     * intern() returns a canonical string with equal content, so the appended text is unchanged.
     */
    public static String appendInterned(String value, StringBuilder builder) {
        builder.append(value.intern());
        return builder.toString();
    }

    /**
     * capacity only sizes the initial buffer; longer content still fits because the builder grows.
     */
    public static StringBuilder createBuilder(int capacity, String part2, String part3, String part4, String part5) {
        return new StringBuilder(capacity).append(part2).append(part3).append(part4).append(part5);
    }
}
