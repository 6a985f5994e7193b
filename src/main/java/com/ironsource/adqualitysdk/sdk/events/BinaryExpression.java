/*
 * Holds the two operand expressions of a two-operand node and gives it value-based equality,
 * hashing and text. equals and hashCode work field by field on both operands, and a null operand
 * matches only a null operand. toString joins the left operand's text, a decoded separator and the
 * right operand's text, then passes a second decoded piece and the builder to
 * AdUtils.appendInterned. The overridden methods and both getters also step the static counters
 * branchState and branchCounter modulo 128; these counters are shared by all instances and are
 * updated without locking.
 */
package com.ironsource.adqualitysdk.sdk.events;

import ad.video.AdUtils;

import android.os.SystemClock;
import android.widget.ExpandableListView;

import java.util.Objects;

public abstract class BinaryExpression extends Expression {
    // Counters driving the opaque branch checks below.
    private static int branchState = 1;
    /**
     * decode mixes this key into every char, so changing it changes every decoded literal of this
     * class.
     */
    private static long cipherKey = 4140821079179243820L;
    private static int branchCounter;
    /**
     * Both operands are assigned only in the constructor.
     */
    private Expression left;
    private Expression right;

    public BinaryExpression(Expression expression, Expression expression2, ParseContext parseContext) {
        super(parseContext);
        this.left = expression;
        this.right = expression2;
    }

    // Decodes an obfuscated literal with this class's XOR key.
    private static String decode(String encoded, int seed) {
        // A null input gives a null array, which is passed on to XorCipher.prepare as it is.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // The lock is needed because index and offset are static fields of XorCipher that every
        // caller shares.
        synchronized (XorCipher.LOCK) {
            // The first four chars of the prepared array act as the key block, so decoding starts
            // at index 4 and the result leaves those four chars out.
            char[] decoded = XorCipher.prepare(cipherKey, chars, seed);
            XorCipher.index = 4;
            while (true) {
                int position = XorCipher.index;
                if (position >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                }
                position -= 4;
                XorCipher.offset = position;
                int current = XorCipher.index;
                // Each char is XORed with one key-block char, chosen by index mod 4, and with
                // offset times cipherKey, where offset is index minus 4; for example index 6 uses
                // decoded[2] and offset 2, and the char cast keeps only the low 16 bits.
                decoded[current] = (char) (int) (decoded[current] ^ decoded[current % 4] ^ XorCipher.offset * cipherKey);
                XorCipher.index++;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Identity falls through to the true result at the end of the method.
        if (this != obj) {
            if (obj != null) {
                int next = branchCounter + 47;
                branchState = next % 128;
                if (next % 2 == 0) {
                    Class<?> ownClass = getClass();
                    Class<?> otherClass = obj.getClass();
                    int trap = 88 / 0;
                    if (ownClass != otherClass) {
                        return false;
                    }
                } else if (getClass() != obj.getClass()) {
                    return false;
                }
                BinaryExpression other = (BinaryExpression) obj;
                Expression expression = this.left;
                // This is a null-safe comparison of the left operands: a null left operand equals
                // only another null left operand.
                if (expression != null ? !expression.equals(other.left) : other.left != null) {
                    return false;
                }
                Expression expression2 = this.right;
                Expression expression3 = other.right;
                // When this right operand is non-null, the result comes from its equals; otherwise
                // the result is true only when both right operands are null.
                if (expression2 != null) {
                    return expression2.equals(expression3);
                }
                if (expression3 == null) {
                    int after = branchState + 97;
                    branchCounter = after % 128;
                    return true;
                }
            }
            return false;
        }
        int next = branchState + 109;
        branchCounter = next % 128;
        return true;
    }

    @Override
    public int hashCode() {
        int next = branchCounter + 45;
        int state = next % 128;
        branchState = state;
        if (next % 2 != 0) {
            Expression expression = this.left;
            int leftHash;
            if (expression != null) {
                state += 123;
                branchCounter = state % 128;
                if (state % 2 != 0) {
                    expression.hashCode();
                    throw null;
                }
                leftHash = expression.hashCode();
            } else {
                leftHash = 0;
            }
            // The hash is 31 times the left hash plus the right hash, with a null operand counting
            // as 0; for example a left hash of 2 and a right hash of 5 give 67.
            int scaled = leftHash * 31;
            Expression expression2 = this.right;
            return scaled + (expression2 != null ? expression2.hashCode() : 0);
        }
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public String toString() {
        // toString is called directly on each operand, so a null operand throws
        // NullPointerException here.
        StringBuilder builder = new StringBuilder().append(getLeftOperand().toString())
                .append(decode("", ExpandableListView.getPackedPositionType(0L)).intern())
                .append(getRightOperand().toString());
        long uptimeMillis = SystemClock.uptimeMillis();
        // The seed is 1 minus the sign of the uptime; for example an uptime of 5000 ms has sign 1,
        // which gives seed 0.
        String result = AdUtils.appendInterned(decode("",
                1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)), builder);
        int next = branchCounter + 23;
        branchState = next % 128;
        return result;
    }

    public final Expression getRightOperand() {
        int next = branchState + 45;
        int counter = branchCounter = next % 128;
        Expression expression = this.right;
        int after = counter + 79;
        branchState = after % 128;
        return expression;
    }

    public final Expression getLeftOperand() {
        int next = branchCounter + 75;
        int state = next % 128;
        branchState = state;
        if (next % 2 != 0) {
            Expression expression = this.left;
            state += 101;
            branchCounter = state % 128;
            if (state % 2 == 0) {
                return expression;
            }
            Objects.requireNonNull(null);
            throw null;
        }
        throw null;
    }
}
