/*
 * Forwards script error messages to AnnotationReflector.reportException, at most once per distinct
 * message for the life of the process. The uppercase MD5 hex of each message is the key in a
 * static set checked before reporting. An exception during hashing or reporting is itself passed
 * to reportException.
 */
package com.utils;

import android.text.TextUtils;
import android.util.Log;

import app.reflect.AnnotationReflector;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

public class BuglyExceptionHandler {
    private static final String TAG = "BuglyExceptionHandler";
    /**
     * Grows with every distinct message and is never cleared, so repeats stay suppressed until the
     * process restarts.
     */
    private static Set<String> msgMd5HashSet = new HashSet<>();

    /**
     * js错误日志，将发送给bugly
     */
    public static void postJSException(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            String md5 = stringToMD5(msg);
            if (msgMd5HashSet.contains(md5)) {
                Log.d(TAG, "该错误信息本次启动已发送过，不再重复发送！");
                return;
            }
            msgMd5HashSet.add(md5);
            Log.e("jsruntime", msg);
            AnnotationReflector.reportException(new Throwable(msg));
        } catch (Exception e) {
            AnnotationReflector.reportException(e);
        }
    }

    private static String stringToMD5(String plainText) {
        byte[] secretBytes = null;
        try {
            // Hashes the bytes from the platform default charset.
            secretBytes = MessageDigest.getInstance("md5").digest(plainText.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有这个md5算法！");
        }
        if (null == secretBytes)
            return "";
        StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
        for (byte secretByte : secretBytes) {
            // Each byte becomes two uppercase hex digits, giving a 32-character key.
            String h = String.format("%02X", new Integer(secretByte & 0xFF));
            md5code.append(h);
        }
        return md5code.toString();
    }
}
