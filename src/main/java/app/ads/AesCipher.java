package app.ads;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with Base64 text, as used for the server's encrypted requests and answers.
 * Keys and IVs are UTF-8 text (keys of 16, 24 or 32 bytes, others fitted to 16); a null IV means the 16 '0' characters that
 * the callers pass elsewhere. Failures (bad key, bad padding, bad Base64) throw, so callers keep
 * the input or fall back as their catch blocks say.
 */
public class AesCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String DEFAULT_IV = "0000000000000000";

    public static SecretKeySpec getKey(String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        // AES takes 16, 24 or 32 key bytes; a key text of another length is cut or zero-filled to 16.
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            bytes = java.util.Arrays.copyOf(bytes, 16);
        }
        return new SecretKeySpec(bytes, "AES");
    }

    public static IvParameterSpec getIv(String iv) {
        return new IvParameterSpec((iv == null ? DEFAULT_IV : iv).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Decrypts Base64 text to UTF-8 text.
     */
    public static String decrypt(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(key), getIv(iv));
            byte[] plain = cipher.doFinal(decodeBase64(data.trim()));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException("AES decrypt failed", e);
        }
    }

    /**
     * Encrypts UTF-8 text to Base64 text (no line breaks); the reverse of decrypt.
     */
    public static String encrypt(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(key), getIv(iv));
            return encodeBase64(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException("AES encrypt failed", e);
        }
    }

    public static String aesTransform(String data, String key, String iv) {
        return decrypt(data, key, iv);
    }

    /**
     * Base64 text to bytes.
     */
    public static byte[] decrypt(String base64) {
        return decodeBase64(base64);
    }

    public static byte[] decode(String base64) {
        return decodeBase64(base64);
    }

    /**
     * Bytes to Base64 text.
     */
    public static String encrypt(byte[] data) {
        return encodeBase64(data);
    }

    public static byte[] decodeBase64(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
