/*
 * Relational node whose numeric test succeeds only for a positive comparison result, and whose
 * getOperator returns a decoded operator string. RelationalExpression passes
 * right.compareTo(left), so the numeric result is true only when the left value is strictly less
 * than the right one. Non-numeric operands go to the throwing fallbacks inherited from
 * ComparisonBase. decode takes a slice of encodedChars and then applies, in order, a chained bit
 * step, a left rotation, a reversal and a subtraction, all under ShiftCipher.LOCK, and it rethrows
 * any failure unchanged through sneakyThrow.
 */
package com.ironsource.adqualitysdk.sdk.events;

public final class LessOrEqualExpression extends ComparisonBase {
    // Counters driving the opaque branch checks below.
    private static int branchCounter = 1;
    private static int branchState;
    /**
     * decode slices this table using params[0] and params[1]; a slice that runs past the end
     * throws ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedChars = {'b'};

    public LessOrEqualExpression(Expression expression, Expression expression2, ParseContext parseContext) {
        super(expression, expression2, parseContext);
    }

    @Override
    public final boolean matchesCompare(int comparison) {
        int counter = branchCounter;
        int next = counter + 49;
        branchState = next % 128;
        if (comparison <= 0) {
            return false;
        }
        int after = counter + 93;
        branchState = after % 128;
        counter += 33;
        branchState = counter % 128;
        if (counter % 2 == 0) {
            return true;
        }
        int trap = 11 / 0;
        return true;
    }

    @Override
    public final String getOperator() {
        int next = branchCounter + 57;
        branchState = next % 128;
        return (next % 2 == 0 ? decode("", true, new int[]{})
                : decode("", false, new int[]{})).intern();
    }

    // Decodes an obfuscated literal from the char table: bit-shift, rotate, reverse, then subtract.
    private static String decode(String encoded, boolean reverse, int[] params) {
        try {
            // ISO-8859-1 turns each char into one byte, and that byte acts as a per-position flag;
            // the checked UnsupportedEncodingException is caught below.
            byte[] bits = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
            String result;
            synchronized (ShiftCipher.LOCK) {
                // The params layout is start, length, subtract, rotation, so an array with fewer
                // than four entries throws here.
                int start = params[0];
                int length = params[1];
                int subtract = params[2];
                int rotation = params[3];
                char[] table = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (bits != null) {
                    char[] shifted = new char[length];
                    ShiftCipher.index = 0;
                    char previous = '\0';
                    while (true) {
                        int position = ShiftCipher.index;
                        if (position >= length) {
                            break;
                        }
                        if (bits[position] == 1) {
                            // Each output char is the source char doubled, plus the flag bit,
                            // minus the previous output char, which chains the outputs; for
                            // example 'a' (97) with flag 1 and a previous char of 0 gives 195.
                            shifted[position] = (char) ((chars[position] << 1) + 1 - previous);
                        } else {
                            shifted[position] = (char) ((chars[position] << 1) - previous);
                        }
                        previous = shifted[position];
                        position++;
                        ShiftCipher.index = position;
                    }
                    chars = shifted;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // This rotates left by rotation places; for example length 5 with rotation 2
                    // turns abcde into cdeab. A rotation larger than length makes remainder
                    // negative, and arraycopy then throws.
                    int remainder = length - rotation;
                    System.arraycopy(copy, 0, chars, remainder, rotation);
                    System.arraycopy(copy, rotation, chars, 0, remainder);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    ShiftCipher.index = 0;
                    while (true) {
                        int position = ShiftCipher.index;
                        if (position >= length) {
                            break;
                        }
                        reversed[position] = chars[length - position - 1];
                        position++;
                        ShiftCipher.index = position;
                    }
                    chars = reversed;
                }
                if (subtract > 0) {
                    ShiftCipher.index = 0;
                    while (true) {
                        int position = ShiftCipher.index;
                        if (position >= length) {
                            break;
                        }
                        chars[position] -= params[2];
                        position++;
                        ShiftCipher.index = position;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original Throwable without wrapping it, even when it is a
            // checked exception.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
