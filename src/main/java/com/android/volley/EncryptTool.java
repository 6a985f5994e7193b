package com.android.volley;

import android.util.Base64;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request encoding shared with the app's servers: a random 16-character key per request, sent
 * as the csrf-token, encrypts the body and the path and query of the url with AES/ECB/PKCS7.
 */
public class EncryptTool {
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getRandomKey() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }

    public static String encryptDataWithAES_ECB_PKCS7Padding(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Keeps scheme and host; the path with its query becomes one url-safe encrypted segment. A url
     * that can't be parsed comes back as it was.
     */
    public static String getEncryptUrlPathFromOrigin(String url, String key) {
        if (url == null) {
            return null;
        }
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null || uri.getRawAuthority() == null) {
                return url;
            }
            String pathAndQuery = (uri.getRawPath() == null ? "" : uri.getRawPath())
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            String encrypted = encryptDataWithAES_ECB_PKCS7Padding(pathAndQuery, key)
                    .replace('+', '-').replace('/', '_').replace("=", "");
            return uri.getScheme() + "://" + uri.getRawAuthority() + "/" + encrypted;
        } catch (Exception e) {
            return url;
        }
    }
}
