/*
 * Background task that fetches a url for an AdLoader, turns the body into a result string and
 * hands it back. doInBackground unpacks url, request, key and callback and calls fetch, which
 * defers through fallback while the session queue is disabled and otherwise sends the HTTP
 * request. A 200 body goes through parseResponse, and a non-empty result is cached under the key
 * and delivered by an AdLoader$2$1$2 task. decodeChars and decodeXor rebuild the charset name,
 * JSON field names and log text, each under its own lock.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.UhGv_2;

import java.nio.charset.Charset;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

final class AdLoader$2$1 extends AsyncTask<Object, Object, Object> {
    /**
     * Static counters stepped by fixed amounts modulo 128 across the class; their parity is tested
     * before several branches.
     */
    private static int flowCounter;
    private static int flowState = 1;
    /**
     * Four 16-bit key words for the decodeChars rounds: keys 2 and 3 mix into the second char of a
     * pair, and keys 0 and 1 into the first.
     */
    private static char teaKey3 = '\u59b9';
    private static char teaKey2 = '\ucfc0';
    private static char teaKey1 = '\u212e';
    private static char teaKey0 = '\u0351';
    /**
     * Source chars and per-position multiplier for decodeXor, which reads the slice that starts at
     * its offset argument.
     */
    private static char[] xorTable = {};
    private static long xorMultiplier = -8410557693618621260L;
    public final AdLoader$2 parent;

    public AdLoader$2$1(AdLoader$2 parent) {
        this.parent = parent;
    }

    /**
     * Runs on the background thread. Whenever the session queue reports disabled, the request is
     * deferred to fallback and the callback is left to the retry. This check happens at the start,
     * after a null or non-200 response, and after an exception.
     */
    private void fetch(String url, AdRequest request, String key, ResultCallback resultCallback) {
        int i = flowCounter + 89;
        flowState = i % 128;
        if (i % 2 != 0) {
            if (!AdLoader.getSession(this.parent.owner).getQueue().isEnabled()) {
                fallback(request, resultCallback);
                return;
            }
            try {
                Response response = HttpClient.request(url);
                if (response != null) {
                    int i1 = flowCounter + 9;
                    flowState = i1 % 128;
                    int i2 = i1 % 2;
                    if (response.getStatus().getCode() == 200) {
                        String parsed = parseResponse(HttpClient.readBody(response));
                        // A result that the decoded charset cannot encode is logged with the url
                        // and dropped: it is neither cached nor delivered.
                        if (!Charset.forName(decodeXor((char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 51492),
                                KeyEvent.getDeadChar(0, 0) + 8, Color.red(0)).intern()).newEncoder().canEncode(parsed)) {
                            Logger.log(decodeChars("",
                                    Drawable.resolveOpacity(0, 0) + 8).intern(),
                                    new StringBuilder()
                                    .append(decodeXor((char) (Color.rgb(0, 0, 0) + 16801586), 22 - Color.green(0),
                                    8 - Drawable.resolveOpacity(0, 0)).intern()).append(url)
                                    .append(decodeXor((char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 59033),
                                    23 - (android.os.Process.myPid() >> 22), TextUtils.indexOf("", '0', 0, 0) + 31)
                                    .intern()).toString(), null, false);
                            return;
                        }
                        // An empty result is neither cached nor delivered, so the callback is not
                        // called for it.
                        if (!TextUtils.isEmpty(parsed)) {
                            AdLoader.getCache(this.parent.owner).put(key, parsed);
                            TaskExecutor.execute(new AdLoader$2$1$2(resultCallback, key, parsed));
                        }
                        return;
                    }
                }
                if (!AdLoader.getSession(this.parent.owner).getQueue().isEnabled()) {
                    fallback(request, resultCallback);
                    return;
                }
                // A 403 or 404 on a matching url resets the request and tries again
                if ((response.getStatus().getCode() == 403 || response.getStatus().getCode() == 404)
                        && url.contains(decodeXor((char) TextUtils.getTrimmedLength(""),
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 4, 53 - Color.argb(0, 0, 0, 0))
                        .intern())) {
                    int i1 = flowCounter + 95;
                    flowState = i1 % 128;
                    int i2 = i1 % 2;
                    request.reset();
                    this.parent.owner.retry(request, resultCallback);
                }
            } catch (Exception e) {
                if (!AdLoader.getSession(this.parent.owner).getQueue().isEnabled()) {
                    fallback(request, resultCallback);
                    int i1 = flowState + 99;
                    flowCounter = i1 % 128;
                    int i2 = i1 % 2;
                    return;
                }
                String tag = decodeChars("", TextUtils.getOffsetAfter("", 0) + 8)
                        .intern();
                StringBuilder builder = new StringBuilder();
                float minVolume = AudioTrack.getMinVolume();
                // The key is the sign of the minimum volume: positive gives 1, zero gives 0, and
                // negative gives (char) -1, which is 0xFFFF.
                char xorKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                int length = TextUtils.getOffsetAfter("", 0) + 33;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Logger.log(tag,
                        UhGv_2.ZZ(decodeXor(xorKey, length, 58 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), builder, url),
                        e, false);
            }
            return;
        }
        AdLoader.getSession(this.parent.owner).getQueue().isEnabled();
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * Returns the body unchanged when the data field is missing or empty, because optString then
     * yields an empty string. Otherwise the data and two more fields go to Decoder.decrypt
     * together with AdLoader's secret. A body that is not a JSON object throws JSONException to
     * the caller.
     */
    private static String parseResponse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        String data = object.optString(decodeChars("",
                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 2).intern());
        if (TextUtils.isEmpty(data)) {
            int i = flowCounter + 47;
            int i1 = i % 128;
            flowState = i1;
            if (i % 2 == 0) {
                int i2 = 10 / 0;
            }
            i1 += 49;
            flowCounter = i1 % 128;
            int i2 = i1 % 2;
            return json;
        }
        String firstParam = object.optString(decodeChars("", ExpandableListView.getPackedPositionGroup(0L) + 2).intern());
        String secondParam = object.optString(decodeChars("", 4 - (ViewConfiguration.getTapTimeout() >> 16))
                .intern());
        return Decoder.decrypt(data, AdLoader.getSecret(), firstParam, secondParam);
    }

    // Decrypts the string two chars at a time with a TEA-style cipher.
    private static String decodeChars(String s, int length) {
        char[] chars = s != null ? s.toCharArray() : null;
        // The lock guards CharCipher.index, the shared static loop position, which is reset to 0
        // before each decode.
        synchronized (CharCipher.INSTANCE) {
            char[] result = new char[chars.length];
            CharCipher.index = 0;
            char[] pair = new char[2];
            while (true) {
                int index = CharCipher.index;
                if (index >= chars.length) {
                    return new String(result, 0, length);
                }
                // Each pass takes a pair of chars and writes the decoded pair back at the same
                // position, so the position advances by 2.
                pair[0] = chars[index];
                index++;
                pair[1] = chars[index];
                // sum starts at 58224 and drops by 40503 each round, giving 17721 after one round
                // and -22782 after two; sum stays an int, while each compound assignment cuts the
                // char to 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + teaKey2 ^ (pair[0] >>> 5) + teaKey3;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + teaKey0 ^ (pair[1] >>> 5) + teaKey1;
                    sum -= 40503;
                }
                int writeIndex = CharCipher.index;
                result[writeIndex] = pair[0];
                result[writeIndex + 1] = pair[1];
                CharCipher.index = writeIndex + 2;
            }
        }
    }

    @Override
    public final Object doInBackground(Object... args) {
        // When flowState + 41 is even, the args are read in the order AdLoader$2 passes them to
        // Decoder.execute: url, request, key, callback.
        int i = flowState + 41;
        flowCounter = i % 128;
        int i1 = i % 2 != 0 ? 0 : 1;
        try {
            if (i1 != 0) {
                fetch((String) args[0], (AdRequest) args[1], (String) args[2], (ResultCallback) args[3]);
            } else {
                fetch((String) args[1], (AdRequest) args[0], (String) args[3], (ResultCallback) args[5]);
            }
        } catch (Exception e) {
            Logger.log(decodeChars("",
                    8 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(),
                    decodeChars("",
                    33 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), e, false);
        }
        int i2 = flowCounter + 1;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        return null;
    }

    /**
     * Defers the request: an AdLoader$2$1$4 queued on the session queue later removes itself and
     * retries through AdLoader.
     */
    private void fallback(AdRequest request, ResultCallback callback) {
        AdLoader.getSession(this.parent.owner).getQueue().execute(new AdLoader$2$1$4(this, request, callback));
        int i = flowState + 101;
        flowCounter = i % 128;
        int i1 = i % 2;
    }

    // Builds a string by XOR-ing table chars with a position-dependent key.
    private static String decodeXor(char key, int length, int offset) {
        synchronized (XorCipherState.lock) {
            char[] chars = new char[length];
            XorCipherState.index = 0;
            while (true) {
                int index = XorCipherState.index;
                if (index >= length) {
                    return new String(chars);
                }
                // Char i is xorTable[offset + i] XOR i * xorMultiplier XOR key, computed as a long
                // and cut to 16 bits; at i = 0 the product is 0, so the char is just the table
                // char XOR key.
                chars[index] = (char) (int) (xorTable[offset + index] ^ index * xorMultiplier ^ key);
                index++;
                XorCipherState.index = index;
            }
        }
    }
}
