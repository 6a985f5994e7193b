/*
 * Bridges activity lifecycle callbacks into the event system. Each start or stop callback builds
 * an event name with decode and hands it to dispatchToActivity, together with the activity and the
 * stored list. That method checks permissions through EvalContext, then dispatches the event
 * twice: once inline and once through TaskExecutor via an ActivityTask. The decode helper keeps
 * its loop counters in CipherState's static fields, so it runs under a lock on CipherState.BUFFER.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;

import androidx.appcompat.widget.UhGv_2;

import java.util.Collections;
import java.util.List;

final class ActivityEventListener implements ActivityListener {
    /**
     * Context that receives every dispatch; ActivityTask reads it back through its listener
     * reference so it can dispatch later.
     */
    public final EvalContext outer;
    /**
     * Permission list given to EvalContext.hasPermissions before each dispatch; if the check
     * fails, nothing is sent.
     */
    private List list;
    private static int branchState = 0;
    private static int branchSeed = 1;
    /**
     * Lookup table that decode indexes; each entry minus tableOffset becomes one output char.
     */
    private static char[] table = new char[]{};
    private static int tableOffset = 200;
    /**
     * decode picks its input from these flags: the bytes when useBytes is set, else the chars when
     * useChars is set, else the int array.
     */
    private static boolean useBytes = true;
    private static boolean useChars = true;

    public ActivityEventListener(EvalContext evalContext, List list) {
        outer = evalContext;
        this.list = list;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        int i = branchState + 93;
        branchSeed = i % 128;
        int i1 = i % 2;
        // The decoded name is interned, so equal event names share one String instance.
        dispatchToActivity(decode(null, null, TextUtils.indexOf("", "", 0, 0) + 127, "").intern(), activity, list);
        int i2 = branchState + 107;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        int i = branchSeed + 51;
        branchState = i % 128;
        int i1 = i % 2;
        // Stop events take the same path as start events; only the expression that computes the
        // decode shift differs.
        dispatchToActivity(decode(null, null, -16777089 - Color.rgb(0, 0, 0), "").intern(), activity, list);
        int i2 = branchSeed + 33;
        branchState = i2 % 128;
        if ((i2 % 2 != 0 ? 72 : 40) == 40) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes an obfuscated string: reads the input back to front and maps each element through the table
    private static String decode(String charInput, int[] intInput, int shift, String byteInput) {
        try {
            byte[] bytes = byteInput != null ? byteInput.getBytes("") : null;
            char[] chars = charInput != null ? charInput.toCharArray() : null;
            // The lock is needed because the loop index and length are shared static fields, so
            // two threads decoding at once would overwrite each other's counters.
            synchronized (CipherState.BUFFER) {
                char[] cipherTable = table;
                int offset = tableOffset;
                if (useBytes) {
                    char[] decoded = new char[CipherState.length = bytes.length];
                    CipherState.index = 0;
                    while (CipherState.index < CipherState.length) {
                        // Output position k reads input position length-1-k, so the input is
                        // reversed; for a three-element input, output 0 comes from input 2 and
                        // output 2 from input 0.
                        decoded[CipherState.index] = (char) (cipherTable[bytes[(CipherState.length - 1) - CipherState.index] + shift] - offset);
                        CipherState.index++;
                    }
                    return new String(decoded);
                } else if (useChars) {
                    char[] decoded = new char[CipherState.length = chars.length];
                    CipherState.index = 0;
                    while (CipherState.index < CipherState.length) {
                        // Chars and ints are shifted down by shift while bytes are shifted up, so
                        // the same shift selects different table slots for each input kind.
                        decoded[CipherState.index] = (char) (cipherTable[chars[(CipherState.length - 1) - CipherState.index] - shift] - offset);
                        CipherState.index++;
                    }
                    return new String(decoded);
                } else {
                    char[] decoded = new char[CipherState.length = intInput.length];
                    CipherState.index = 0;
                    while (CipherState.index < CipherState.length) {
                        decoded[CipherState.index] = (char) (cipherTable[intInput[(CipherState.length - 1) - CipherState.index] - shift] - offset);
                        CipherState.index++;
                    }
                    return new String(decoded);
                }
            }
        } catch (Throwable thrown) {
            // Any failure, including the checked charset exception that getBytes can throw, leaves
            // decode without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void dispatchToActivity(String eventName, Activity activity, List<String> perms) {
        int i = branchSeed + 95;
        branchState = i % 128;
        int i1 = i % 2;
        // Nothing is dispatched unless the activity passes the permission check against the stored
        // list.
        if (EvalContext.hasPermissions(activity, perms)) {
            StringBuilder builder = new StringBuilder();
            float minVolume = AudioTrack.getMinVolume();
            // The event name goes into UhGv_2.ZZ together with another decoded string and an empty
            // StringBuilder; the result q is the name used for both dispatches below.
            String q = UhGv_2.ZZ(decode(null, null, 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), ""), builder, eventName);
            // First dispatch happens inline with the third argument true; the ActivityTask repeats
            // it with false. Both carry the activity as a one-element list.
            EvalContext.dispatch(outer, q, true, false, Collections.singletonList(activity));
            TaskExecutor.execute(new ActivityTask(this, q, activity));
        }
        int i2 = branchSeed + 31;
        branchState = i2 % 128;
        if ((i2 % 2 != 0 ? 27 : 46) != 27) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
