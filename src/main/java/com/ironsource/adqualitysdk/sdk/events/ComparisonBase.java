/*
 * Base class for relational nodes whose operands cannot be compared as numbers. Both fallback
 * methods build a message from decoded text and the two operand values, then throw a
 * RuntimeException instead of returning. decode runs a keystream under ChainedCipher.LOCK: it
 * copies the key and seed chars, alters one char of each, and then at each position derives a new
 * key char from the earlier state and XORs the data char with it and with the static masks.
 * Subclasses supply only matchesCompare, which handles the numeric path.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.UhGv_2;

public abstract class ComparisonBase extends RelationalExpression {
    /**
     * keyMask and keyChar are XORed into every decoded char together with cipherKey, and no shown
     * code assigns either of them.
     */
    private static int keyMask;
    private static char keyChar;
    private static long cipherKey = -3661729438320032454L;

    public ComparisonBase(Expression expression, Expression expression2, ParseContext parseContext) {
        super(expression, expression2, parseContext);
    }

    // Decodes an obfuscated literal with a chained keystream.
    private static String decode(String seed, char firstKey, String encoded, int increment, String key) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] data = encoded != null ? encoded.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        synchronized (ChainedCipher.LOCK) {
            // The key and seed arrays are cloned without a null check, so a null key or seed
            // throws NullPointerException here.
            char[] keyState = keyChars.clone();
            char[] seedState = seedChars.clone();
            keyState[0] = (char) (firstKey ^ keyState[0]);
            seedState[2] += (char) increment;
            int length = data.length;
            char[] output = new char[length];
            ChainedCipher.index = 0;
            while (true) {
                int position = ChainedCipher.index;
                if (position >= length) {
                    return new String(output);
                }
                // Position p reads seedState[(p+2)%4] and writes index (p+3)%4 of both arrays; for
                // example p=0 reads index 2, writes index 3 and takes its multiplier from
                // keyState[0].
                int second = (position + 2) % 4;
                int third = (position + 3) % 4;
                ChainedCipher.current = (char) (((keyState[position % 4] * 32718) + seedState[second]) % 65535);
                // The carry is computed from keyState[third] before the next line overwrites that
                // slot, so these three steps must stay in this order.
                seedState[third] = (char) (((keyState[third] * 32718) + seedState[second]) / 65535);
                keyState[third] = ChainedCipher.current;
                output[position] = (char) (int) (data[position] ^ keyState[third] ^ cipherKey ^ keyMask ^ keyChar);
                ChainedCipher.index = position + 1;
            }
        }
    }

    @Override
    public final boolean compareStrings(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(decode("", (char) ((KeyEvent.getMaxKeyCode() >> 16) + 10812), "", MotionEvent.axisFromString("") + 592369153, "").intern());
        sb.append(first);
        throw new RuntimeException(UhGv_2.ZZ(decode("", (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 21138), "", 954687180 - TextUtils.getCapsMode("", 0, 0), ""), sb, second));
    }

    @Override
    public final boolean compareObjects(Object first, Object second) {
        StringBuilder sb = new StringBuilder();
        sb.append(decode("", (char) (KeyEvent.getDeadChar(0, 0) + 10812), "", 592369152 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), "").intern());
        sb.append(first);
        sb.append(decode("", (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 21138), "", (ViewConfiguration.getTapTimeout() >> 16) + 954687180, "").intern());
        sb.append(second);
        throw new RuntimeException(sb.toString());
    }
}
