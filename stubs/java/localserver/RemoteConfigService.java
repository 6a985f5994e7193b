package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * Stand-in for the app's remote config server (biz "remotecfg"). POST
 * /DbtRemoteConfig/getParameter/obtain?ENCODE_DATA=..&sign=..&scVer=1.1: the request payload is
 * AES text of the app's JSON ({appId, pkg, chnl, appVer, deviceId}) signed with MD5(json + key);
 * the answer is AES text of {code, msg, unixTimeStamp, zoneTime, resultHashCode, paramValueMap}
 * with the parameters held for that appId (none held: an empty map). A bad payload or signature
 * answers a code other than "0000". Parameters are set per appId with setParam.
 */
public final class RemoteConfigService {

    public static final String PATH = "/DbtRemoteConfig/getParameter/obtain";

    // the app's request key (CryptoUtil) and the key it reads answers with (RemoteConfigManager)
    private static final String REQUEST_KEY = "AES_KEY_16_BYTES";
    private static final String ANSWER_KEY = "PLACEHOLDER_KEY_";
    private static final String IV = "0000000000000000";

    private static final Map<String, Map<String, String>> PARAMS = new ConcurrentHashMap<>();

    private RemoteConfigService() {
    }

    public static void install(LocalServer server) {
        server.handle(PATH, RemoteConfigService::obtain);
    }

    /** Holds a parameter for an app; a null value removes it. */
    public static void setParam(String appId, String key, String value) {
        Map<String, String> params = PARAMS.computeIfAbsent(appId, k -> new ConcurrentHashMap<>());
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    private static void obtain(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String data = queryValue(query, "ENCODE_DATA");
        String sign = queryValue(query, "sign");
        String json;
        try {
            json = aes(Cipher.DECRYPT_MODE, REQUEST_KEY, data);
        } catch (Exception e) {
            answer(exchange, "{\"code\":\"0001\",\"msg\":\"bad ENCODE_DATA\"}");
            return;
        }
        if (!md5(json + REQUEST_KEY).equals(sign)) {
            answer(exchange, "{\"code\":\"0002\",\"msg\":\"bad sign\"}");
            return;
        }
        String appId;
        try {
            JsonElement id = JsonParser.parseString(json).getAsJsonObject().get("appId");
            appId = id == null || id.isJsonNull() ? "" : id.getAsString();
        } catch (RuntimeException e) {
            answer(exchange, "{\"code\":\"0001\",\"msg\":\"bad ENCODE_DATA\"}");
            return;
        }
        JsonObject map = new JsonObject();
        for (Map.Entry<String, String> e : new TreeMap<>(PARAMS.getOrDefault(appId, new TreeMap<>())).entrySet()) {
            map.addProperty(e.getKey(), e.getValue());
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", "0000");
        result.addProperty("msg", "ok");
        result.addProperty("unixTimeStamp", System.currentTimeMillis());
        result.addProperty("zoneTime", TimeZone.getDefault().getID());
        result.addProperty("resultHashCode", md5(map.toString()));
        result.add("paramValueMap", map);
        answer(exchange, result.toString());
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        String text;
        try {
            text = aes(Cipher.ENCRYPT_MODE, ANSWER_KEY, json);
        } catch (Exception e) {
            throw new IOException(e);
        }
        LocalServer.reply(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    // the app sends Base64 unescaped in the query, so the raw value is read ('+' stays '+')
    private static String queryValue(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return pair.substring(eq + 1).replace(' ', '+');
                }
            }
        }
        return "";
    }

    private static String aes(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
