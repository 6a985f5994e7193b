/*
 * Holds a normalized string that is evaluated as a name. evaluate first looks the name up in the
 * scope; if that throws, it asks the evaluation context for a handler of that name; if there is
 * none, it logs the failure and returns a null result. equals and hashCode follow the stored
 * value, and toString returns it. decode XORs each char with the multiplier times its position and
 * with cipherKey, under IndexedXorCipher.LOCK.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.view.MotionEvent;

import java.util.Objects;

public final class StringLiteral extends Expression {
    // Counters driving the opaque branch checks below.
    private static int branchState;
    private static long cipherKey = 2792913447437086157L;
    private static int branchCounter = 1;
    private String value;

    public StringLiteral(String str, ParseContext parseContext) {
        super(parseContext);
        // The stored value is the output of StringUtils.normalize, so equality, hashing and
        // lookups all use the normalized form.
        this.value = StringUtils.normalize(str);
    }

    // Decodes an obfuscated literal by XOR with a position-dependent key.
    private static String decode(String encoded, int multiplier) {
        // A null input throws NullPointerException at chars.length below.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (IndexedXorCipher.LOCK) {
            IndexedXorCipher.multiplier = multiplier;
            char[] output = new char[chars.length];
            IndexedXorCipher.index = 0;
            while (true) {
                int position = IndexedXorCipher.index;
                if (position >= chars.length) {
                    return new String(output);
                }
                // Multiplication binds before XOR, so each char is XORed with multiplier*position
                // and then with cipherKey. For example position 0 gets only cipherKey, and
                // position 2 also gets twice the multiplier.
                output[position] = (char) (int) (chars[position] ^ IndexedXorCipher.multiplier * position ^ cipherKey);
                IndexedXorCipher.index++;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        int counter = branchCounter;
        int next = counter + 75;
        int state = next % 128;
        branchState = state;
        if (next % 2 != 0) {
            int trap = 42 / 0;
            if (this == obj) {
                counter += 115;
                branchState = counter % 128;
                return true;
            }
        } else if (this == obj) {
            counter += 115;
            branchState = counter % 128;
            return true;
        }
        if (obj != null) {
            state += 107;
            branchCounter = state % 128;
            if (state % 2 == 0) {
                Objects.requireNonNull(null);
                throw null;
            }
            Class<?> otherClass = obj.getClass();
            // Only another StringLiteral can match, and the comparison is on the stored strings.
            if (StringLiteral.class == otherClass) {
                StringLiteral other = (StringLiteral) obj;
                return this.value.equals(other.value);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int counter = branchCounter;
        int next = counter + 101;
        branchState = next % 128;
        String str = this.value;
        if (str == null) {
            counter += 55;
            branchState = counter % 128;
            return 0;
        }
        // The hash is the string's hash, or 0 when the value is null.
        return str.hashCode();
    }

    @Override
    public final String toString() {
        int next = branchCounter + 47;
        branchState = next % 128;
        if (next % 2 == 0) {
            return getValue();
        }
        getValue();
        throw null;
    }

    public final String getValue() {
        int state = branchState;
        int next = state + 119;
        branchCounter = next % 128;
        String str = this.value;
        int after = state + 11;
        branchCounter = after % 128;
        if (after % 2 != 0) {
            return str;
        }
        int trap = 89 / 0;
        return str;
    }

    @Override
    public final EvalResult evaluate(Scope scope, EvalContext evalContext) {
        EvalResult evalResult;
        try {
            // Any exception from the scope lookup is treated as the name not being found, and the
            // handler lookup runs next.
            evalResult = new EvalResult(scope.lookup(getValue()));
        } catch (Exception e) {
            EventHandler handler = evalContext.findHandler(getValue());
            if (handler != null) {
                EvalResult handlerResult = new EvalResult(handler);
                int next = branchCounter + 49;
                branchState = next % 128;
                return handlerResult;
            }
            // The log message is a decoded prefix, this literal's text and describe(), sent with
            // the context's source and the caught exception.
            Logger2.log(evalContext.getSource(), new StringBuilder().append(decode("", MotionEvent.axisFromString("") + 64938).intern()).append(this).append(describe()).toString(), e);
            // After the failure is logged, evaluation continues with a null value instead of
            // rethrowing.
            return new EvalResult(null);
        }
        int next = branchCounter + 25;
        branchState = next % 128;
        return evalResult;
    }
}
