/*
 * Static string helpers for regex matching, numeric version comparison, collecting regex hits from
 * one pattern or from a JSONArray of patterns, a length check and suffix trimming. Every pattern,
 * separator and prefix these helpers use is built at call time by decryptString from the byte
 * table and the field values below, never stored as a literal. findAllMatches, firstMatch,
 * firstMatchInArray and findAllInArray all go through findMatches, and firstMatch may first pass
 * its pattern through wrapIfNeeded. Most methods also rewrite the shared static counter and index
 * fields, which pick which branch later calls take.
 */
package com.ironsource.adqualitysdk.sdk.events;

import ad.video.AdUtils;

import app.ads.dispatch.TextBuilders;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.UhGv_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public final class StringUtils2 {
    // Obfuscation state; only steers the branches below.
    private static int counter = 1;
    private static int index = 0;
    // Tables and parameters of the string decoder.
    private static int offset = 2;
    /**
     * Added to charBase in decryptString to give the first character of every decoded string.
     */
    private static int key = -1594445052;
    /**
     * Read only when byteData is null, and nothing in this class assigns it.
     */
    private static short[] shortData;
    /**
     * Added to start in decryptString to turn it into an index into the table.
     */
    private static int seed = 1089183923;
    private static byte[] byteData = {-85, 113, -120, 121, 86, -121, -82, -73, -128, 105, 65, -80, -101, 96, -95, -118, 0,
            -127, 75, -80, 105, -82, 83, 77, -77, -91, 89, 95, -104, 101, 123, -123, -109, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Returns true only when str is non-empty and the whole of it matches the decoded pattern,
     * because String.matches needs a full match rather than a find; null or empty input gives
     * false without decoding anything.
     */
    public static boolean matches(String str) {
        if (!TextUtils.isEmpty(str)) {
            int charBase = 1594445146 - TextUtils.indexOf("", "", 0, 0);
            short shift = (short) View.combineMeasuredStates(0, 0);
            int start = TextUtils.indexOf("", '0') - 1089183915;
            byte mask = (byte) ((byte) KeyEvent.getModifierMetaStateMask() + 78);
            float complexToFloat = TypedValue.complexToFloat(0);
            boolean matches = str.matches(decryptString(charBase, shift, start, mask,
                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 12).intern());
            int step = counter + 11;
            index = step % 128;
            int parity = step % 2;
            return matches;
        }
        int step = counter + 69;
        index = step % 128;
        int parity = step % 2;
        return false;
    }

    /**
     * Returns -1, 0 or 1. Both strings first lose every match of a decoded regex, are then split
     * on a decoded separator, and the resulting segments are compared from left to right.
     */
    public static int compareVersions(String v1, String v2) {
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int charBase = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1594445142;
        short shift = (short) (-1 - TextUtils.lastIndexOf("", '0'));
        int start = -1089183923 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        byte mask = (byte) (-125 - (byte) KeyEvent.getModifierMetaStateMask());
        float minVolume = AudioTrack.getMinVolume();
        // replaceAll treats the decoded string as a regex and removes every match from v1, and the
        // same happens to v2 below, so both sides are cleaned the same way before splitting.
        String trimmed = v1.replaceAll(decryptString(charBase, shift, start, mask,
                5 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(), "");
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        String[] split = trimmed.split(decryptString(1594445145 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1),
                (short) KeyEvent.keyCodeFromString(""), -1089183917 - (android.os.Process.myTid() >> 22),
                (byte) (123 - TextUtils.lastIndexOf("", '0')), ViewConfiguration.getScrollDefaultDelay() >> 16).intern());
        String trimmed2 = v2.replaceAll(decryptString(Color.alpha(0) + 1594445143,
                (short) (ViewConfiguration.getPressedStateDuration() >> 16),
                TextUtils.lastIndexOf("", '0') - 1089183922,
                (byte) (-124 - (ViewConfiguration.getJumpTapTimeout() >> 16)), 4 - MotionEvent.axisFromString(""))
                .intern(), "");
        int charBase2 = 1594445144 - TextUtils.indexOf("", "", 0);
        short shift2 = (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int start2 = Color.green(0) - 1089183917;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        float minVolume1 = AudioTrack.getMinVolume();
        String[] split2 = trimmed2.split(decryptString(charBase2, shift2, start2,
                (byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 123),
                minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1).intern());
        int i = 0;
        // Skips the shared leading segments using string equality, so segments such as "01" and
        // "1" count as different here and are then compared as numbers below.
        while (i < split.length && i < split2.length && split[i].equals(split2[i])) {
            int current = counter;
            int step = current + 115;
            index = step % 128;
            int parity = step % 2;
            i++;
            int nextStep = current + 53;
            index = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        if (i < split.length && i < split2.length) {
            // The first differing segment is compared as an integer: segments 10 and 9 give
            // signum(1) = 1, where a plain string comparison would have given -1. A segment that
            // is empty or not a number makes Integer.valueOf throw NumberFormatException.
            return Integer.signum(Integer.valueOf(split[i]).compareTo(Integer.valueOf(split2[i])));
        }
        // Reached when one segment list is a prefix of the other: [1, 2, 3] against [1, 2] stops
        // at i = 2 and returns signum(3 - 2) = 1, and equal lists return 0.
        return Integer.signum(split.length - split2.length);
    }

    /**
     * Returns every match of pattern in str, as whole matches or as all capture groups (see
     * findMatches).
     */
    public static List<String> findAllMatches(String str, String pattern) {
        int step = counter + 91;
        index = step % 128;
        int parity = step % 2;
        return findMatches(str, pattern, false);
    }

    /**
     * Tries each pattern of the array in order and returns the first result that firstMatch gives
     * for it; an empty array, or no pattern matching, gives null.
     */
    public static String firstMatchInArray(String str, JSONArray pattern, boolean wrapPattern) {
        int step = counter + 35;
        index = step % 128;
        int parity = step % 2;
        int i = 0;
        while (true) {
            if (i >= pattern.length()) {
                return null;
            }
            int loopStep = index + 37;
            counter = loopStep % 128;
            String firstMatch;
            if (loopStep % 2 == 0) {
                firstMatch = firstMatch(str, pattern.optString(i), wrapPattern);
                int trap = 44 / 0;
                if (firstMatch != null) {
                    return firstMatch;
                }
            } else {
                firstMatch = firstMatch(str, pattern.optString(i), wrapPattern);
                if (firstMatch != null) {
                    return firstMatch;
                }
            }
            i++;
        }
    }

    /**
     * On the branch taken, returns true only for a non-empty str whose length is at most length.
     * For example "abc" with length 3 gives true and with length 2 gives false.
     */
    public static boolean lengthWithin(String str, int length) {
        int step = counter + 27;
        index = step % 128;
        if (step % 2 == 0) {
            if (!TextUtils.isEmpty(str) && str.length() > 0) {
                int innerStep = index + 45;
                counter = innerStep % 128;
                int parity = innerStep % 2;
                if (str.length() <= length) {
                    return true;
                }
            }
            return false;
        }
        TextUtils.isEmpty(str);
        throw null;
    }

    /**
     * Returns the first string findMatches yields in first-only mode: the first capture group of
     * the first match, or the whole match if the pattern has no groups. It returns null when
     * nothing matches. With wrapPattern set, the pattern first goes through wrapIfNeeded.
     */
    public static String firstMatch(String str, String pattern, boolean wrapPattern) {
        if (wrapPattern) {
            int step = counter + 25;
            index = step % 128;
            int parity = step % 2;
            pattern = wrapIfNeeded(pattern);
        }
        List<String> findMatches = findMatches(str, pattern, true);
        // findMatches in first-only mode returns after adding one string, so the list holds at
        // most one entry here.
        if (findMatches.size() > 0) {
            int step = counter + 13;
            index = step % 128;
            int parity = step % 2;
            String match = findMatches.get(0);
            int nextStep = counter + 9;
            index = nextStep % 128;
            if (nextStep % 2 == 0) {
                return match;
            }
            throw null;
        }
        return null;
    }

    /**
     * Concatenates the findMatches results of every pattern in the array, in array order.
     * Duplicates are kept, so a substring matched by two patterns appears twice.
     */
    public static List<String> findAllInArray(String str, JSONArray pattern) {
        List<String> dest = new ArrayList<>();
        int step = index + 87;
        counter = step % 128;
        int parity = step % 2;
        int i = 0;
        while (i < pattern.length()) {
            int loopStep = index + 59;
            counter = loopStep % 128;
            if (loopStep % 2 != 0) {
                dest.addAll(findMatches(str, pattern.optString(i), false));
                i++;
                continue;
            }
            dest.addAll(findMatches(str, pattern.optString(i), false));
            i += 47;
        }
        return dest;
    }

    /**
     * Scans str with the compiled pattern from left to right. For each match it adds the whole
     * match when the pattern has no groups, and otherwise each group in order. When findFirst is
     * set it returns as soon as one string has been added.
     */
    private static List<String> findMatches(String str, String pattern, boolean findFirst) {
        List<String> matchingSubstrings = new ArrayList<>();
        // Pattern.compile throws PatternSyntaxException for an invalid pattern, so callers get an
        // exception rather than an empty list.
        Matcher matcher = Pattern.compile(pattern).matcher(str);
        int step = counter + 105;
        index = step % 128;
        int stepParity = step % 2;
        while (true) {
            boolean find = matcher.find();
            boolean evenStep = false;
            int group = 1;
            if (!find) {
                return matchingSubstrings;
            }
            int loopStep = counter + 15;
            index = loopStep % 128;
            if (loopStep % 2 == 0) {
                evenStep = true;
            }
            if (evenStep) {
                // A pattern with no capture groups contributes its full matched text.
                if (matcher.groupCount() == 0) {
                    matchingSubstrings.add(matcher.group());
                    if (findFirst) {
                        int firstStep = index + 33;
                        counter = firstStep % 128;
                        int parity = firstStep % 2;
                        return matchingSubstrings;
                    }
                    continue;
                }
                int groupStep = counter + 69;
                index = groupStep % 128;
                int parity = groupStep % 2;
                // Groups are numbered from 1. A group that took no part in the match yields null
                // from Matcher.group, so the list can contain null entries.
                for (; group <= matcher.groupCount(); group++) {
                    matchingSubstrings.add(matcher.group(group));
                    if (findFirst) {
                        return matchingSubstrings;
                    }
                }
                continue;
            }
            matcher.groupCount();
            Objects.requireNonNull(null);
            throw null;
        }
    }

    public static String removeSuffix(String remainingString, String suffix) {
        String str;
        int step = counter + 23;
        index = step % 128;
        if (step % 2 != 0) {
            str = remainingString.substring(1, remainingString.length() / suffix.length());
        } else {
            // Cuts suffix.length() characters off the end without checking that remainingString
            // actually ends with suffix. For example "report.json" with suffix ".json" gives
            // "report", and a suffix longer than the string makes substring throw.
            str = remainingString.substring(0, remainingString.length() - suffix.length());
        }
        int nextStep = index + 91;
        counter = nextStep % 128;
        int parity = nextStep % 2;
        return str;
    }

    // Decodes an obfuscated string constant from byteData, or from shortData when byteData is absent.
    private static String decryptString(int charBase, short shift, int start, byte mask, int lengthDelta) {
        String result;
        // The decoder keeps its working values in the static DecodeState fields, so decoding is
        // serialised on DecodeState.lock to keep concurrent calls from mixing them.
        synchronized (DecodeState.lock) {
            StringBuilder builder = new StringBuilder();
            int currentOffset = offset;
            // Callers pass a lengthDelta that, together with offset, gives the number of
            // characters to produce.
            int length = lengthDelta + currentOffset;
            boolean lengthFromTable = length == -1;
            // A computed length of exactly -1 means the real length is stored in the table itself,
            // at index seed + start.
            if (lengthFromTable) {
                byte[] bytes = byteData;
                if (bytes != null) {
                    length = (byte) (bytes[seed + start] + currentOffset);
                } else {
                    length = (short) (shortData[seed + start] + currentOffset);
                }
            }
            // A length of zero or less produces an empty string.
            if (length > 0) {
                // The read position starts at the far end of the string's table bytes and moves
                // down by one for each character after the first. When the length came from the
                // table, it starts one entry further on.
                DecodeState.position = start + length - 2 + seed + (lengthFromTable ? 1 : 0);
                DecodeState.mask = mask;
                // The first character comes from charBase + key alone and consumes no table entry.
                builder.append(DecodeState.current = (char) (charBase + key));
                DecodeState.previous = DecodeState.current;
                DecodeState.count = 1;
                while (DecodeState.count < length) {
                    byte[] bytes = byteData;
                    if (bytes != null) {
                        byte value = bytes[DecodeState.position--];
                        // Each later character is the previous character plus (table value +
                        // shift) XOR mask, so a character depends on every one decoded before it.
                        DecodeState.current = (char) (DecodeState.previous + ((byte) (value + shift) ^ DecodeState.mask));
                    } else {
                        short value = shortData[DecodeState.position--];
                        DecodeState.current = (char) (DecodeState.previous + ((short) (value + shift) ^ DecodeState.mask));
                    }
                    builder.append(DecodeState.current);
                    DecodeState.previous = DecodeState.current;
                    DecodeState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    // Adds the decoded prefix and suffix to a non-empty string when they are missing.
    private static String wrapIfNeeded(String str) {
        // A null or empty string is returned unchanged, without any decoding.
        if (!TextUtils.isEmpty(str)) {
            int charBase = 1594445146 - (ViewConfiguration.getEdgeSlop() >> 16);
            float length = PointF.length(0.0F, 0.0F);
            // The prefix is added only when str does not already start with it, so a pattern that
            // is already wrapped is not wrapped a second time.
            if (!str.startsWith(decryptString(charBase, (short) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                    -1089183904 - TextUtils.indexOf("", '0', 0, 0), (byte) ((android.os.Process.myTid() >> 22) + 13),
                    MotionEvent.axisFromString("")).intern())) {
                StringBuilder builder = new StringBuilder();
                float length1 = PointF.length(0.0F, 0.0F);
                int prefixBase = 1594445146 - (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1);
                short prefixShift = (short) TextUtils.getCapsMode("", 0, 0);
                float complexToFloat = TypedValue.complexToFloat(0);
                int prefixStart = -1089183903 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                byte prefixMask = (byte) ((ViewConfiguration.getScrollBarSize() >> 8) - 92);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                // The result of this call replaces str, so the suffix check below sees the string
                // after any prefix change.
                str = UhGv_2.ZZ(decryptString(prefixBase, prefixShift, prefixStart, prefixMask,
                        6 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)), builder, str);
                int step = counter + 109;
                index = step % 128;
                int parity = step % 2;
            }
            // The suffix is handled independently of the prefix, so a string that has only one of
            // the two gets only the missing one.
            if (!str.endsWith(decryptString((ViewConfiguration.getWindowTouchSlop() >> 8) + 1594445088,
                    (short) (ViewConfiguration.getTouchSlop() >> 8), -1089183897 - TextUtils.lastIndexOf("", '0', 0),
                    (byte) ((android.os.Process.myTid() >> 22) + 4), MotionEvent.axisFromString("")).intern())) {
                StringBuilder builder = TextBuilders.newBuilder(str);
                int suffixBase = KeyEvent.normalizeMetaState(0) + 1594445143;
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                short suffixShift = (short) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                int suffixStart = -1089183896 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                long uptimeMillis = SystemClock.uptimeMillis();
                str = AdUtils.appendAndGet(decryptString(suffixBase, suffixShift, suffixStart,
                        (byte) (-109 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 5), builder);
                int step = counter + 13;
                index = step % 128;
                int parity = step % 2;
            }
        }
        return str;
    }
}
