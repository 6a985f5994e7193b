package com.ironsource.adqualitysdk.sdk.events;

import ad.video.AdUtils;

import app.ads.dispatch.MixedMathUtils;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private static int branchState = 1;
    private static int branchCounter;
    private static char gridSize = '\u0006';
    private static char[] cipherTable = {};

    public interface ItemExtractor<T> {
        T getItem(JSONArray jSONArray, int i);
    }

    public interface ValueExtractor<T> {
        T getValue(JSONObject jSONObject, String str);
    }

    public static JSONObject copyJsonSafe(JSONObject jSONObject) {
        int i = branchCounter + 75;
        branchState = i % 128;
        if (i % 2 != 0) {
            return copyJson(jSONObject, false);
        }
        return copyJson(jSONObject, true);
    }

    public static void mergeJson(JSONObject jSONObject, JSONObject jSONObject2) {
        int i = branchCounter + 27;
        branchState = i % 128;
        int i1 = i % 2;
        mergeJsonRemovingKey(jSONObject, jSONObject2, false);
        int i2 = branchState + 59;
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 49 / 0;
        }
    }

    public static void mergeJsonRemovingKey(JSONObject jSONObject, JSONObject jSONObject2, boolean z) {
        if (jSONObject == null) {
            return;
        }
        int i = branchCounter + 19;
        branchState = i % 128;
        int i1 = i % 2;
        if (jSONObject2 == null) {
            return;
        }
        Iterator<String> keys = jSONObject2.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            try {
                jSONObject.put(next, jSONObject2.opt(next));
            } catch (JSONException unused) {
                // keys that cannot be copied are skipped
            }
        }
        if (z) {
            int i3 = branchState + 69;
            branchCounter = i3 % 128;
            int i4 = i3 % 2;
            jSONObject.remove(JsonKeys.KEY_INTERNAL);
        }
    }

    private static String decodeLiteral(int i, byte b, String str) {
        char[] cArr;
        String str2;
        if (str != null) {
            cArr = str.toCharArray();
        } else {
            cArr = null;
        }
        synchronized (DecodeState.LOCK) {
            char[] table = cipherTable;
            char c2 = gridSize;
            char[] cArr2 = new char[i];
            if (i % 2 != 0) {
                i--;
                cArr2[i] = (char) (cArr[i] - b);
            }
            if (i > 1) {
                DecodeState.index = 0;
                // characters are decoded in pairs against a square lookup grid
                while (true) {
                    int i4 = DecodeState.index;
                    if (i4 >= i) {
                        break;
                    }
                    DecodeState.c1 = cArr[i4];
                    DecodeState.c2 = cArr[DecodeState.index + 1];
                    if (DecodeState.c1 == DecodeState.c2) {
                        cArr2[DecodeState.index] = (char) (DecodeState.c1 - b);
                        cArr2[DecodeState.index + 1] = (char) (DecodeState.c2 - b);
                    } else {
                        DecodeState.row1 = DecodeState.c1 / c2;
                        DecodeState.col1 = DecodeState.c1 % c2;
                        DecodeState.row2 = DecodeState.c2 / c2;
                        DecodeState.col2 = DecodeState.c2 % c2;
                        if (DecodeState.col1 == DecodeState.col2) {
                            DecodeState.row1 = MixedMathUtils.moduloDifference(DecodeState.row1, c2, 1, c2);
                            DecodeState.row2 = MixedMathUtils.moduloDifference(DecodeState.row2, c2, 1, c2);
                            int i6 = (DecodeState.row1 * c2) + DecodeState.col1;
                            int i7 = (DecodeState.row2 * c2) + DecodeState.col2;
                            int i8 = DecodeState.index;
                            cArr2[i8] = table[i6];
                            cArr2[i8 + 1] = table[i7];
                        } else if (DecodeState.row1 == DecodeState.row2) {
                            DecodeState.col1 = MixedMathUtils.moduloDifference(DecodeState.col1, c2, 1, c2);
                            DecodeState.col2 = MixedMathUtils.moduloDifference(DecodeState.col2, c2, 1, c2);
                            int i9 = (DecodeState.row1 * c2) + DecodeState.col1;
                            int i10 = (DecodeState.row2 * c2) + DecodeState.col2;
                            int i11 = DecodeState.index;
                            cArr2[i11] = table[i9];
                            cArr2[i11 + 1] = table[i10];
                        } else {
                            int i12 = (DecodeState.row1 * c2) + DecodeState.col2;
                            int i13 = (DecodeState.row2 * c2) + DecodeState.col1;
                            int i14 = DecodeState.index;
                            cArr2[i14] = table[i12];
                            cArr2[i14 + 1] = table[i13];
                        }
                    }
                    DecodeState.index += 2;
                }
            }
            str2 = new String(cArr2);
        }
        return str2;
    }

    public static <T> List<T> toList(JSONArray jSONArray) {
        List<T> collectNonNull = collectNonNull(jSONArray, new ItemExtractor<T>() {
            @Override
            public final T getItem(JSONArray jSONArray2, int i) {
                return (T) jSONArray2.opt(i);
            }
        });
        int i = branchCounter + 51;
        branchState = i % 128;
        int i2 = i % 2;
        return collectNonNull;
    }

    public static <T> List<T> collectNonNull(JSONArray jSONArray, ItemExtractor<T> itemExtractor) {
        if (jSONArray == null) {
            int i = branchCounter + 115;
            branchState = i % 128;
            int i2 = i % 2;
            return null;
        }
        ArrayList<T> arrayList = new ArrayList<>();
        for (int i3 = 0; i3 < jSONArray.length(); i3++) {
            int i4 = branchState + 35;
            branchCounter = i4 % 128;
            T item = itemExtractor.getItem(jSONArray, i3);
            if (i4 % 2 != 0) {
                int i5 = 58 / 0;
            }
            if (item == null) {
                continue;
            }
            int i6 = branchState + 91;
            branchCounter = i6 % 128;
            int i7 = i6 % 2;
            arrayList.add(item);
            if (i7 != 0) {
                Objects.requireNonNull(null);
                throw null;
            }
        }
        return arrayList;
    }

    public static Map<String, String> toStringMap(JSONObject jSONObject) {
        Map<String, String> map = toMap(jSONObject, new ValueExtractor<String>() {
            @Override
            public final String getValue(JSONObject jSONObject2, String str) {
                return jSONObject2.optString(str, null);
            }
        });
        int i = branchState + 115;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return map;
    }

    public static <T> Map<String, T> toMap(JSONObject jSONObject, ValueExtractor<T> valueExtractor) {
        int i = branchState + 107;
        branchCounter = i % 128;
        int i1 = i % 2;
        if (jSONObject == null) {
            return null;
        }
        HashMap<String, T> hashMap = new HashMap<>();
        Iterator<String> keys = jSONObject.keys();
        int i2 = branchCounter + 85;
        branchState = i2 % 128;
        int i3 = i2 % 2;
        while (keys.hasNext()) {
            String next = keys.next();
            hashMap.put(next, valueExtractor.getValue(jSONObject, next));
        }
        return hashMap;
    }

    public static List<String> toStringList(JSONArray jSONArray) {
        if (jSONArray == null) {
            int i = branchCounter + 107;
            branchState = i % 128;
            int i1 = i % 2;
            int i2 = branchState + 103;
            branchCounter = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            return null;
        }
        return toList(jSONArray);
    }

    public static List<String> getStringList(JSONObject jSONObject, String str, List<String> list) {
        int i = branchState + 37;
        branchCounter = i % 128;
        int i2 = i % 2;
        JSONArray optJSONArray = jSONObject.optJSONArray(str);
        if (optJSONArray == null) {
            return list;
        }
        List<String> stringList = toStringList(optJSONArray);
        int i3 = branchState + 29;
        branchCounter = i3 % 128;
        int i4 = i3 % 2;
        return stringList;
    }

    public static JSONObject copyJson(JSONObject jSONObject, boolean z) {
        if (jSONObject != null) {
            try {
                JSONObject jSONObject2 = new JSONObject(jSONObject.toString());
                if (z) {
                    jSONObject2.remove(JsonKeys.KEY_INTERNAL);
                }
                int i = branchCounter + 109;
                branchState = i % 128;
                if (i % 2 == 0) {
                    throw null;
                }
                return jSONObject2;
            } catch (JSONException unused) {
                // falls back to an empty object
            }
        }
        JSONObject jSONObject3 = new JSONObject();
        int i3 = branchCounter + 75;
        branchState = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 19 / 0;
        }
        return jSONObject3;
    }

    public static JSONObject buildTimingJson(int i, int i2, long j, long j2) {
        JSONException jsonException;
        JSONObject jSONObject = new JSONObject();
        if (j > -1) {
            try {
                int i5 = branchCounter + 15;
                branchState = i5 % 128;
                int i6 = i5 % 2;
                jSONObject.put(decodeLiteral(View.getDefaultSize(0, 0) + 1, (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 111), "").intern(), i);
                jSONObject.put(decodeLiteral(1 - ((android.os.Process.getThreadPriority(0) + 20) >> 6), (byte) (109 - Drawable.resolveOpacity(0, 0)), "").intern(), i2);
                jSONObject.put(decodeLiteral(KeyEvent.normalizeMetaState(0) + 1, (byte) (TextUtils.indexOf("", "", 0, 0) + 5), "").intern(), j);
                int i7 = -TextUtils.lastIndexOf("", '0');
                float complexToFloat = TypedValue.complexToFloat(0);
                jSONObject.put(decodeLiteral(i7, (byte) ((complexToFloat > 0.0f ? 1 : complexToFloat == 0.0f ? 0 : -1) + 116), "").intern(), j2);
                return jSONObject;
            } catch (JSONException e) {
                jsonException = e;
            }
        } else {
            try {
                jSONObject.put(decodeLiteral(TextUtils.getOffsetBefore("", 0) + 1, (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 111), "").intern(), -1);
                jSONObject.put(decodeLiteral(-TextUtils.indexOf("", '0', 0), (byte) (TextUtils.getCapsMode("", 0, 0) + 109), "").intern(), -1);
                jSONObject.put(decodeLiteral(1 - Gravity.getAbsoluteGravity(0, 0), (byte) (4 - MotionEvent.axisFromString("")), "").intern(), -1);
                jSONObject.put(decodeLiteral((KeyEvent.getMaxKeyCode() >> 16) + 1, (byte) (115 - TextUtils.indexOf("", '0')), "").intern(), -1);
                int i10 = branchState + 47;
                branchCounter = i10 % 128;
                int i11 = i10 % 2;
                return jSONObject;
            } catch (JSONException e2) {
                jsonException = e2;
            }
        }
        ErrorReporter.report(decodeLiteral(KeyEvent.keyCodeFromString("") + 9, (byte) (6 - View.MeasureSpec.getMode(0)), "").intern(), decodeLiteral(ExpandableListView.getPackedPositionType(0L) + 29, (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 54), "").intern(), jsonException);
        return jSONObject;
    }

    private static void truncateObjectStrings(JSONObject jSONObject, int i) {
        int i2 = branchCounter + 65;
        branchState = i2 % 128;
        if (i2 % 2 == 0) {
            truncateObjectStringsExcept(jSONObject, i, null);
            throw null;
        }
        truncateObjectStringsExcept(jSONObject, i, null);
        int i3 = branchCounter + 95;
        branchState = i3 % 128;
        int i4 = i3 % 2;
    }

    public static void truncateObjectStringsExcept(JSONObject jSONObject, int i, List<String> list) {
        try {
            JSONArray names = jSONObject.names();
            if (names != null) {
                int i2 = branchState + 57;
                branchCounter = i2 % 128;
                int i3 = i2 % 2;
                int i4 = branchState + 15;
                branchCounter = i4 % 128;
                int i5 = i4 % 2;
                for (int i6 = 0; i6 < names.length(); i6++) {
                    String optString = names.optString(i6);
                    if (list != null) {
                        int i7 = branchCounter + 61;
                        branchState = i7 % 128;
                        int i8 = i7 % 2;
                        if (list.contains(optString)) {
                            continue;
                        }
                    }
                    putTruncatedString(jSONObject, optString, i);
                }
            }
        } catch (JSONException e) {
            ErrorReporter.report(decodeLiteral(9 - (ViewConfiguration.getTapTimeout() >> 16), (byte) (TextUtils.indexOf("", "", 0, 0) + 6), "").intern(), decodeLiteral(21 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (byte) (104 - View.MeasureSpec.getMode(0)), "").intern(), e);
        }
    }

    private static void putTruncatedString(JSONObject jSONObject, String str, int i) throws JSONException {
        int i2 = branchState + 83;
        branchCounter = i2 % 128;
        String truncateValue = truncateValue(jSONObject.opt(str), i);
        if (i2 % 2 != 0) {
            int i3 = 9 / 0;
        }
        if (truncateValue == null) {
            return;
        }
        if (truncateValue.equals("")) {
            truncateValue = null;
            int i4 = branchCounter + 105;
            branchState = i4 % 128;
            int i5 = i4 % 2;
        }
        jSONObject.put(str, truncateValue);
    }

    private static String truncateValue(Object obj, int i) throws JSONException {
        if (obj instanceof JSONObject) {
            int i2 = branchState + 21;
            branchCounter = i2 % 128;
            if (i2 % 2 != 0) {
                truncateObjectStrings((JSONObject) obj, i);
                int i4 = 91 / 0;
            } else {
                truncateObjectStrings((JSONObject) obj, i);
            }
        } else if (obj instanceof JSONArray) {
            int i3 = branchState + 113;
            branchCounter = i3 % 128;
            int i5 = i3 % 2;
            truncateArrayStrings((JSONArray) obj, i);
        } else if (obj instanceof String) {
            String str = (String) obj;
            if (str.length() > i) {
                StringBuilder sb = new StringBuilder();
                sb.append(str.substring(0, i));
                float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                long uptimeMillis = SystemClock.uptimeMillis();
                str = AdUtils.appendInterned(decodeLiteral((complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1) + 14, (byte) ((uptimeMillis < 0 ? -1 : uptimeMillis == 0 ? 0 : 1) + 13), ""), sb);
            }
            return str;
        }
        int i6 = branchState + 39;
        branchCounter = i6 % 128;
        int i7 = i6 % 2;
        return null;
    }

    private static void truncateArrayStrings(JSONArray jSONArray, int i) throws JSONException {
        int i1 = branchState + 15;
        branchCounter = i1 % 128;
        int i5 = i1 % 2;
        int i2 = 0;
        while (i2 < jSONArray.length()) {
            int i3 = branchCounter + 109;
            branchState = i3 % 128;
            if (i3 % 2 != 0) {
                truncateArrayItem(jSONArray, i2, i);
                i2++;
            } else {
                truncateArrayItem(jSONArray, i2, i);
                i2 += 68;
            }
        }
        int i4 = branchCounter + 57;
        branchState = i4 % 128;
        if (i4 % 2 == 0) {
            Objects.requireNonNull(null);
            throw null;
        }
    }

    private static void truncateArrayItem(JSONArray jSONArray, int i, int i2) throws JSONException {
        int i3 = branchCounter + 115;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        boolean z = true;
        String truncateValue = truncateValue(jSONArray.opt(i), i2);
        if (truncateValue == null) {
            z = false;
        }
        if (z) {
            int i5 = branchCounter + 93;
            branchState = i5 % 128;
            boolean z2 = i5 % 2 == 0;
            jSONArray.put(i, truncateValue);
            if (z2) {
                int i6 = 15 / 0;
            }
        }
    }
}
