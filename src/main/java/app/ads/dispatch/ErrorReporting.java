/*
 * Static one-line helpers that join strings and forward them to log or report calls, read a binder
 * wrapper from a Parcel, and build an e_2 through f_2. They keep no state, and each call only
 * touches the arguments it is given and the static accessors it calls.
 */
package app.ads.dispatch;

import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.google.android.exoplayer2.util.Log;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.inmobi.media.go;
import com.inmobi.media.hp;
import com.mbridge.msdk.c.e_2;
import com.mbridge.msdk.c.f_2;
import com.mbridge.msdk.foundation.controller.b_2;

import app.ads.DebugLog;

public final class ErrorReporting {
    public static void reportException(Exception error, go dispatcher) {
        dispatcher.a(new hp(error));
    }

    public static void logWarning(String message, int value, String tag) {
        // The value is appended right after the message with no separator, so "count=" and 3 log
        // as "count=3".
        Log.w(tag, message + value);
    }

    public static StringBuilder newBuilderPair(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }

    public static IObjectWrapper readWrapper(Parcel in) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(in.readStrongBinder());
        // The parcel is recycled once the binder has been read, so the caller must not read from
        // or reuse it afterwards.
        in.recycle();
        return wrapper;
    }

    public static String joinThree(String first, String second, String third) {
        return first + second + third;
    }

    public static void logToAdapter(StringBuilder builder, String suffix, GoogleMediationAdapter adapter) {
        builder.append(suffix);
        adapter.log(builder.toString());
    }

    public static e_2 buildRequest(f_2 manager) {
        return manager.b(b_2.d().h());
    }

    public static void reportAdEvent(String unitId, String message, String tag, int level) {
        DebugLog.log(tag, unitId + message, level);
    }

    public static String appendViewLabel(RecyclerView view, StringBuilder labelBuilder) {
        // String concatenation calls toString on each part, so a RecyclerView with no adapter or
        // layout manager shows "null" in those places instead of failing.
        labelBuilder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return labelBuilder.toString();
    }

    public static String concatWithLong(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Mutates both builders passed in and returns a new one. For baseBuilder "n=", value 5, suffix
     * ";" and nextAppend "x", the buffer gains "n=5;" and the result holds "x".
     */
    public static StringBuilder appendToBuffers(StringBuilder baseBuilder, int value, String suffix, StringBuffer buffer, String nextAppend) {
        baseBuilder.append(value);
        baseBuilder.append(suffix);
        buffer.append(baseBuilder.toString());
        return new StringBuilder().append(nextAppend);
    }

}
