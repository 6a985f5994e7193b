// Stand-in for the app's JNI bridge com.google.UserAppEnv, whose native library is not in the tree.
// Plain Java doing the calls the code makes: jniCall "0" gives the application, "1" (library init)
// records the context, "3" (payload encryption for the pay server) hands the payload on unchanged;
// the client senders write the data to the given host and port over TCP on a worker thread.
package com.google;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class UserAppEnv {
    public static Context appContext;
    private static UserAppEnv appEnv;

    public static synchronized UserAppEnv getAppEnv() {
        if (appEnv == null) {
            appEnv = new UserAppEnv();
        }
        return appEnv;
    }

    public Object jniCall(String method, Object extra) {
        if ("0".equals(method)) {
            return appContext;
        }
        if ("1".equals(method)) {
            return appContext != null ? "1" : "0";
        }
        if ("3".equals(method)) {
            return extra == null ? "" : String.valueOf(extra);
        }
        return null;
    }

    /** Sends data to host extra (or data when extra is empty) at port dataLen; false if not queued. */
    public boolean sendDataByClient(String method, String extra, String data, int dataLen) {
        final String host = data == null || data.isEmpty() ? extra : data;
        if (method == null || host == null || host.isEmpty() || dataLen <= 0) {
            return false;
        }
        new Thread(() -> exchange(method, host, dataLen, false), "UserAppEnv-send").start();
        return true;
    }

    public String sendAndRecvByClient(String method, String extra, String data, int dataLen) {
        String host = data == null || data.isEmpty() ? extra : data;
        if (method == null || host == null || host.isEmpty() || dataLen <= 0) {
            return "";
        }
        return exchange(method, host, dataLen, true);
    }

    private static String exchange(String payload, String host, int port, boolean reply) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 10000);
            socket.setSoTimeout(10000);
            OutputStream out = socket.getOutputStream();
            out.write((payload + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            if (!reply) {
                return "";
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line = in.readLine();
            return line == null ? "" : line;
        } catch (Exception e) {
            return "";
        }
    }

    public static Context getAppMain() {
        return appContext;
    }

    public static void initStaticLibrary(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static AssetManager getAssetManager() {
        return appContext == null ? null : appContext.getAssets();
    }
}
