/*
 * Wraps a single inner expression. Evaluation hands off to inner.run, equality and the hash follow
 * the inner expression, and toString places the inner text between two decoded pieces.
 * decodeString adds shift minus charOffset to each char, then may rotate the result left and may
 * reverse it, all under RotateCipher.LOCK. Most methods also step the static counters, which are
 * shared across all instances.
 */
package com.ironsource.adqualitysdk.sdk.events;

import ad.video.AdUtils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

public final class ParenthesizedExpression extends Expression {
    // Counters driving the opaque branch checks below.
    private static int branchState;
    /**
     * decodeString subtracts this from every char after adding shift, so the net change per char
     * is shift minus 68; for example a shift of 108 adds 40.
     */
    private static int charOffset = 68;
    private static int branchCounter = 1;
    private Expression inner;

    public ParenthesizedExpression(Expression expression, ParseContext parseContext) {
        super(parseContext);
        this.inner = expression;
    }

    @Override
    public final boolean equals(Object obj) {
        int next = branchCounter + 27;
        branchState = next % 128;
        if (this != obj) {
            if (obj != null) {
                Class<?> otherClass = obj.getClass();
                // This requires the exact class, which matches the class being final.
                if (ParenthesizedExpression.class == otherClass) {
                    ParenthesizedExpression other = (ParenthesizedExpression) obj;
                    Expression expression = this.inner;
                    Expression expression2 = other.inner;
                    if (expression != null) {
                        return expression.equals(expression2);
                    }
                    if (expression2 == null) {
                        int after = branchCounter + 105;
                        branchState = after % 128;
                        return after % 2 == 0;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int next = branchCounter + 29;
        int state = next % 128;
        branchState = state;
        Expression expression = this.inner;
        // The hash is the inner expression's hash, or 0 when inner is null.
        if (expression != null) {
            state += 61;
            branchCounter = state % 128;
            int hashCode = expression.hashCode();
            int after = branchState + 91;
            branchCounter = after % 128;
            if (after % 2 != 0) {
                return hashCode;
            }
            throw null;
        }
        return 0;
    }

    @Override
    public final String toString() {
        // inner is added through StringBuilder.append(Object), so a null inner prints as the text
        // null rather than throwing.
        StringBuilder builder = new StringBuilder()
                .append(decodeString(true, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1, "",
                View.getDefaultSize(0, 0) + 1, TextUtils.indexOf("", "", 0) + 108).intern())
                .append(this.inner);
        String result = AdUtils.appendInterned(decodeString(false, 1 - (android.os.Process.myTid() >> 22), "",
                -TextUtils.indexOf("", '0'), 109 - (ViewConfiguration.getWindowTouchSlop() >> 8)), builder);
        int next = branchCounter + 49;
        branchState = next % 128;
        if (next % 2 != 0) {
            int trap = 74 / 0;
        }
        return result;
    }

    @Override
    public final EvalResult evaluate(Scope scope, EvalContext evalContext) {
        int next = branchState + 27;
        branchCounter = next % 128;
        EvalResult run;
        if (next % 2 == 0) {
            // A null inner throws NullPointerException here, and the result of run is returned
            // unchanged.
            run = this.inner.run(scope, evalContext);
            int trap = 90 / 0;
        } else {
            run = this.inner.run(scope, evalContext);
        }
        int after = branchState + 111;
        branchCounter = after % 128;
        if (after % 2 != 0) {
            return run;
        }
        throw null;
    }

    // Decodes an obfuscated literal: shifts each char, then optionally rotates and reverses.
    private static String decodeString(boolean reverse, int length, String encoded, int rotation, int shift) {
        char[] charArray = encoded != null ? encoded.toCharArray() : null;
        // The lock is needed because index, current and shift are static fields of RotateCipher
        // shared by every caller.
        synchronized (RotateCipher.LOCK) {
            // The output length comes from the length argument, not from the input. A length
            // longer than the input throws ArrayIndexOutOfBoundsException, and a null input throws
            // NullPointerException whenever length is positive.
            char[] chars = new char[length];
            RotateCipher.index = 0;
            while (RotateCipher.index < length) {
                RotateCipher.current = charArray[RotateCipher.index];
                chars[RotateCipher.index] = (char) (((int) RotateCipher.current) + shift);
                chars[RotateCipher.index] = (char) (chars[RotateCipher.index] - charOffset);
                RotateCipher.index++;
            }
            // This is a left rotation; for example length 3 with rotation 1 turns abc into bca.
            if (rotation > 0) {
                RotateCipher.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - RotateCipher.shift, RotateCipher.shift);
                System.arraycopy(copy, RotateCipher.shift, chars, 0, length - RotateCipher.shift);
            }
            if (reverse) {
                char[] reversed = new char[length];
                RotateCipher.index = 0;
                while (RotateCipher.index < length) {
                    reversed[RotateCipher.index] = chars[(length - RotateCipher.index) - 1];
                    RotateCipher.index++;
                }
                chars = reversed;
            }
            return new String(chars);
        }
    }
}
