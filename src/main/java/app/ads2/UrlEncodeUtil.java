package app.ads2;

import java.net.URLEncoder;

public class UrlEncodeUtil {

    /**
     * Null input, empty input and any encoding failure all return an empty string. The output is
     * form-encoded, so spaces become plus signs.
     */
    public static String toURLEncoded(String str) {
        if (str == null || str.equals("")) {
            return "";
        }
        try {
            String result = str;
            result = new String(result.getBytes(), "UTF-8");
            result = URLEncoder.encode(result, "UTF-8");
            return result;
        } catch (Exception ignored) {
            ignored.toString();
        }
        return "";
    }
}
