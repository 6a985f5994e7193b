/*
 * Broadcasts a JSON object as a string extra on an Intent through BroadcastHelper, and holds a
 * string decoder over the static charTable. The decoder copies a slice of the table and then, in
 * order, applies a key-driven difference pass, a left rotation, a reversal and a subtraction, all
 * under BitCipherState.lock. The static initializer fills charTable before it creates the three
 * maps.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.content.Context;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class JsonBroadcaster {
    private static int logger = 1;
    private static char[] charTable;
    private static Map<String, Object> objectsByKey;
    private static Map<String, Integer> countsByKey;
    private static Map<String, Integer> indexesByKey;
    private static int get;

    static {
        initCharTable();
        objectsByKey = new HashMap<>();
        countsByKey = new HashMap<>();
        indexesByKey = new HashMap<>();
        int i = logger + 103;
        get = i % 128;
        if (i % 2 != 0) {
            int i1 = 1 / 0;
        }
    }

    public static void sendJsonBroadcast(Context applicationContext, String action, JSONObject jsonObject, Object... args) {
        // The JSON travels as its toString form under BroadcastKeys.EXTRA_DATA, a plain string
        // rather than a JSONObject; a null jsonObject throws here.
        Intent intent = new Intent(action).putExtra(BroadcastKeys.EXTRA_DATA, jsonObject.toString());
        BroadcastHelper.getInstance(applicationContext).sendBroadcast(intent);
        int i = get + 15;
        logger = i % 128;
        int i1 = i % 2;
    }

    // Decodes a slice of the char table: bit-driven differences, rotation, optional reversal and shift.
    private static String decodeString(String key, boolean reverse, int[] params) throws UnsupportedEncodingException {
        // ISO-8859-1 gives one byte per char, so bits[i] pairs with output char i. A null key
        // skips the difference pass, and a key shorter than length runs out of range.
        byte[] bits = key != null ? key.getBytes("ISO-8859-1") : null;
        String result;
        synchronized (BitCipherState.lock) {
            // params holds offset, length, shift and rotation; offset + length must fit inside
            // charTable, or arraycopy throws.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = charTable;
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            if (bits != null) {
                char[] newChars = new char[length];
                BitCipherState.index = 0;
                char previous = '\0';
                while (true) {
                    int index = BitCipherState.index;
                    if (index >= length) {
                        break;
                    }
                    // Each char becomes twice the table char, plus 1 where the key byte is 1,
                    // minus the previous output char; table chars 5 and 7 with bytes 1 and 0 give
                    // 11, then 14 - 11 = 3.
                    if (bits[index] == 1) {
                        newChars[index] = (char) ((chars[index] << 1) + 1 - previous);
                    } else {
                        newChars[index] = (char) ((chars[index] << 1) - previous);
                    }
                    previous = newChars[index];
                    index++;
                    BitCipherState.index = index;
                }
                chars = newChars;
            }
            // Rotates left by rotation places: ABCDE with rotation 2 becomes CDEAB; a rotation
            // above length makes split negative, and arraycopy throws.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                BitCipherState.index = 0;
                while (true) {
                    int index = BitCipherState.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = chars[length - index - 1];
                    index++;
                    BitCipherState.index = index;
                }
                chars = reversed;
            }
            if (shift > 0) {
                BitCipherState.index = 0;
                while (true) {
                    int index = BitCipherState.index;
                    if (index >= length) {
                        break;
                    }
                    // Every char drops by shift, wrapping modulo 65536.
                    chars[index] -= params[2];
                    index++;
                    BitCipherState.index = index;
                }
            }
            result = new String(chars);
        }
        return result;
    }

    /**
     * Sets the one-char table that decodeString slices, so only offset 0 with a length of 0 or 1
     * stays in range.
     */
    public static void initCharTable() {
        charTable = new char[]{'('};
    }
}
