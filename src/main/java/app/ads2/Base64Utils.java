/*
 * Turns a string into AES ciphertext via AesCipher and reverses that text's characters; decoding
 * reverses the text first, then decrypts, back to UTF-8. Any exception in either direction yields
 * null instead of being thrown.
 */
package app.ads2;

import app.ads.AesCipher;
import app.ads.AppUtils;

public class Base64Utils {

    public static String getBase64Decode(String base64Constant) {
        String decoded = null;
        try {
            decoded = new String(AesCipher.decrypt(AppUtils.reverseString(base64Constant)), "UTF-8");
        } catch (Exception e) {
            decoded = null;
        }

        return decoded;
    }

    public static String getBase64Encode(String shaConstant) {
        String encoded = null;

        try {
            encoded = AppUtils.reverseString(AesCipher.encrypt(shaConstant.getBytes("UTF-8")));
        } catch (Exception e) {
            encoded = null;
        }

        return encoded;
    }
}
