package app.ads;

import java.math.BigDecimal;

/**
 * Safe conversions between config values, prices and strings. Every reader takes any Object (a
 * Number, Boolean, Character or text) and falls back to the given default when the value is null
 * or can't be read, so a bad online parameter never throws. Callers use several names for the
 * same conversion; each name below is one line onto the shared readers.
 */
public class PriceFormatter {

    // ---- readers shared by all names ----

    /**
     * Reads an int: Numbers are truncated, Booleans give 1/0, text is trimmed and parsed, and
     * decimal text such as "12.7" gives 12.
     */
    public static int parseInt(Object value, int defValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        Double d = readDouble(value);
        return d == null ? defValue : (int) d.doubleValue();
    }

    public static long parseLong(Object value, long defValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = readText(value);
        if (text != null) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                // decimal text, read below
            }
        }
        Double d = readDouble(value);
        return d == null ? defValue : (long) d.doubleValue();
    }

    public static double parseDouble(Object value, double defValue) {
        Double d = readDouble(value);
        return d == null ? defValue : d;
    }

    public static float parseFloat(Object value, float defValue) {
        Double d = readDouble(value);
        return d == null ? defValue : d.floatValue();
    }

    /**
     * Booleans as they are; numbers are true when not 0; text "true"/"false" in any case, or a
     * number as text. Anything else gives defValue.
     */
    public static boolean parseBoolean(Object value, boolean defValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String text = readText(value);
        if (text == null) {
            return defValue;
        }
        if ("true".equalsIgnoreCase(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text)) {
            return false;
        }
        Double d = readDouble(text);
        return d == null ? defValue : d != 0;
    }

    public static boolean parseBoolean(Object value) {
        return parseBoolean(value, false);
    }

    /**
     * Text of a value: null gives "", decimals are written out plainly without a trailing ".0"
     * (10000.0 gives "10000", 1.0E7 gives "10000000"), everything else through toString.
     */
    public static String format(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return String.valueOf(d);
            }
            // A float is read through its own shortest text, so 0.1f gives "0.1".
            BigDecimal exact = value instanceof Float ? new BigDecimal(value.toString()) : BigDecimal.valueOf(d);
            return exact.stripTrailingZeros().toPlainString();
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).stripTrailingZeros().toPlainString();
        }
        return value.toString();
    }

    /**
     * Text of a value, or defValue when the value is null or empty.
     */
    public static String formatOrDefault(Object value, String defValue) {
        String text = value == null ? null : format(value);
        return text == null || text.length() == 0 ? defValue : text;
    }

    private static String readText(Object value) {
        if (value == null) {
            return null;
        }
        String text = (value instanceof String ? (String) value : format(value)).trim();
        return text.length() == 0 ? null : text;
    }

    private static Double readDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1.0 : 0.0;
        }
        String text = readText(value);
        if (text == null) {
            return null;
        }
        try {
            double d = Double.parseDouble(text);
            return Double.isNaN(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- int readers ----

    public static int parseIntOrDefault(Object value, int defValue) {
        return parseInt(value, defValue);
    }

    public static int toInt(Object value, int defValue) {
        return parseInt(value, defValue);
    }

    public static int getInt(Object value, int defValue) {
        return parseInt(value, defValue);
    }

    public static int parseConfigInt(Object value, int defValue) {
        return parseInt(value, defValue);
    }

    public static int toPlatId(Object value, int defValue) {
        return parseInt(value, defValue);
    }

    /**
     * A long such as a duration in seconds as an int; values outside the int range give
     * defValue.
     */
    public static int clampInt(Object value, int defValue) {
        long l = parseLong(value, defValue);
        return l > Integer.MAX_VALUE || l < Integer.MIN_VALUE ? defValue : (int) l;
    }

    // ---- long, float and boolean readers ----

    public static long clampTimeout(Object value, long defValue) {
        return parseLong(value, defValue);
    }

    public static float toFloat(Object value, float defValue) {
        return parseFloat(value, defValue);
    }

    public static boolean toBoolean(Object value, boolean defValue) {
        return parseBoolean(value, defValue);
    }

    public static boolean isTrue(Object value) {
        return parseBoolean(value, false);
    }

    // ---- text writers ----

    public static String asString(Object value) {
        return format(value);
    }

    public static String formatId(Object value) {
        return format(value);
    }

    public static String formatPlatId(Object value) {
        return format(value);
    }

    public static String formatInt(Object value) {
        return format(value);
    }

    public static String intToString(Object value) {
        return format(value);
    }

    public static String getPlatName(Object value) {
        return format(value);
    }

    public static String stringOf(Object value) {
        return format(value);
    }

    public static String numberToString(Object value) {
        return format(value);
    }

    public static String toText(Object value) {
        return format(value);
    }

    public static String formatValue(Object value) {
        return format(value);
    }

    public static String toStr(Object value) {
        return format(value);
    }

    public static String toStringValue(Object value) {
        return format(value);
    }

    public static String safeString(Object value) {
        return format(value);
    }

    public static String encode(Object value) {
        return format(value);
    }

    public static String encodeData(Object value) {
        return format(value);
    }

    /**
     * A price in micros (or any amount) as plain text, e.g. 1234.0 gives "1234".
     */
    public static String formatPrice(Object value) {
        return format(value);
    }

    public static String formatMicros(Object value) {
        return format(value);
    }

    public static String formatPrice(Object value, String defValue) {
        return formatOrDefault(value, defValue);
    }

    public static String valueOrDefault(Object value, String defValue) {
        return formatOrDefault(value, defValue);
    }

    public static String stringOrDefault(Object value, String defValue) {
        return formatOrDefault(value, defValue);
    }

    public static String getOrDefault(Object value, String defValue) {
        return formatOrDefault(value, defValue);
    }

    public static String parseMeta(Object value, String defValue) {
        return formatOrDefault(value, defValue);
    }

    public static String getString(Object value, String defValue) {
        return formatOrDefault(value, defValue);
    }

    public static String defaultString(Object value, String defValue) {
        return formatOrDefault(value, defValue);
    }

    public static String parseString(Object value, String defValue) {
        return formatOrDefault(value, defValue);
    }

    /**
     * One-argument readers: 0 (or 0.0) when the value can't be read.
     */
    public static class PriceParser {

        public static long parse(Object value) {
            return PriceFormatter.parseLong(value, 0L);
        }

        public static double parseDouble(Object value) {
            return PriceFormatter.parseDouble(value, 0.0);
        }

        public static double toDouble(Object value) {
            return PriceFormatter.parseDouble(value, 0.0);
        }

        public static double parsePrice(Object value) {
            return PriceFormatter.parseDouble(value, 0.0);
        }

        public static double parseRate(Object value) {
            return PriceFormatter.parseDouble(value, 0.0);
        }

        public static int parseInt(Object value) {
            return PriceFormatter.parseInt(value, 0);
        }

        public static int toInt(Object value) {
            return PriceFormatter.parseInt(value, 0);
        }

        public static int parseTimeout(Object value) {
            return PriceFormatter.parseInt(value, 0);
        }

        /**
         * A character '0'..'9' as its digit (a Character is read as its text, not its code).
         */
        public static int toDigit(Object value) {
            return PriceFormatter.parseInt(value, 0);
        }

        public static long parseLong(Object value) {
            return PriceFormatter.parseLong(value, 0L);
        }
    }

    public static class Numbers {

        public static int toInt(Object value) {
            return PriceFormatter.parseInt(value, 0);
        }
    }

    public static class NumberParser {

        public static double parseDouble(Object value) {
            return PriceFormatter.parseDouble(value, 0.0);
        }
    }
}
