package app.ads;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request payload encryption (ENCODE_DATA), request signing (sign) and hashes for names and keys.
 * Payloads use AesCipher with the same key and IV that the server's encrypted answers are read
 * with (AES_KEY_16_BYTES / "0000000000000000").
 */
public class CryptoUtil {

    private static final String KEY = "AES_KEY_16_BYTES";
    private static final String IV = "0000000000000000";

    /**
     * Encrypts a JSON payload to Base64 text; "" for null.
     */
    public static String encrypt(String data) {
        if (data == null) {
            return "";
        }
        return AesCipher.encrypt(data, KEY, IV);
    }

    public static String encode(String data) {
        return encrypt(data);
    }

    public static String encodeData(String data) {
        return encrypt(data);
    }

    /**
     * Signature of a payload: lowercase hex MD5 of the payload followed by the key, so the server
     * can check that the text wasn't changed.
     */
    public static String sign(String data) {
        return hex(digest("MD5", (data == null ? "" : data) + KEY));
    }

    public static String signParams(String params) {
        return sign(params);
    }

    /**
     * Lowercase hex SHA-256 (64 characters) of the text.
     */
    public static String hashString(String text) {
        return hex(digest("SHA-256", text));
    }

    /**
     * Lowercase hex MD5 of a URL, used as a file name for downloads.
     */
    public static String getFileKey(String url) {
        return hex(digest("MD5", url));
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
