/*
 * URL-encodes text as UTF-8. Null or empty input, or any exception during encoding, yields an
 * empty string.
 */
package app.ads2;

import java.net.URLEncoder;

public class UrlEncodeUtil {

    public static String toURLEncoded(String text) {
        if (text == null || text.equals("")) {
            return "";
        }
        try {
            String result = text;
            result = new String(result.getBytes(), "UTF-8");
            result = URLEncoder.encode(result, "UTF-8");
            return result;
        } catch (Exception e) {
            e.toString();
        }
        return "";
    }
}
