// Stand-in for the app's ad-configuration server (biz domain "adscfg"), which is the maker's and can't be had: it keeps
// the ad configurations published to it, one current version per app id, and answers the app's periodic config
// request from them. The request's payload (ENCODE_DATA) is AES/CBC text in Base64 with the app's request key; the
// answer is plain JSON, which the app reads without decrypting.
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AdsConfigService {
    private static final String ROOT = "/AdsCfgServ/app/";
    private static final String KEY = "AES_KEY_16_BYTES";
    private static final String IV = "0000000000000000";

    /** Current configuration per app id, as published. */
    private static final Map<String, JsonObject> CONFIGS = new ConcurrentHashMap<>();

    private AdsConfigService() {
    }

    public static void install(LocalServer s) {
        s.handle(ROOT + "putAdzCfg.do", AdsConfigService::publish);
        s.handle(ROOT + "getAdzCfg.do", AdsConfigService::getConfig);
    }

    /** POST body: a configuration with its appId and cfgVer; it becomes that app's current one. */
    private static void publish(HttpExchange exchange) throws IOException {
        JsonObject cfg;
        try {
            cfg = JsonParser.parseString(LocalServer.body(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            LocalServer.reply(exchange, 400, "text/plain", "not JSON".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!cfg.has("appId") || !cfg.has("cfgVer")) {
            LocalServer.reply(exchange, 400, "text/plain", "appId and cfgVer needed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        CONFIGS.put(cfg.get("appId").getAsString(), cfg);
        LocalServer.replyJson(exchange, "{\"code\":\"0\"}");
    }

    /**
     * GET ?cfgVer=..&ENCODE_DATA=..: code "0" with the whole configuration when the app's version differs from the
     * current one, "1" (no change) when it is the same, "2" for an app id with nothing published.
     */
    private static void getConfig(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String cfgVer = "";
        String data = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String k = pair.substring(0, eq);
            String v = pair.substring(eq + 1);
            if ("cfgVer".equals(k)) {
                cfgVer = URLDecoder.decode(v, "UTF-8");
            } else if ("ENCODE_DATA".equals(k)) {
                data = v.contains("%") ? URLDecoder.decode(v.replace("+", "%2B"), "UTF-8") : v;
            }
        }
        Map<String, String> params;
        try {
            params = LocalServer.form(decrypt(data));
        } catch (Exception e) {
            LocalServer.reply(exchange, 400, "text/plain", "bad ENCODE_DATA".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String appId = params.getOrDefault("appId", "");
        String country = params.getOrDefault("country", "");
        if (country.isEmpty()) {
            country = "OTHER";
        }
        JsonObject current = CONFIGS.get(appId);
        JsonObject answer;
        if (current == null) {
            answer = new JsonObject();
            answer.addProperty("code", "2");
            answer.addProperty("appId", appId);
            answer.addProperty("cfgVer", cfgVer);
        } else if (current.get("cfgVer").getAsString().equals(cfgVer)) {
            answer = new JsonObject();
            answer.addProperty("code", "1");
            answer.addProperty("appId", appId);
            answer.addProperty("cfgVer", cfgVer);
            answer.addProperty("country", country);
        } else {
            answer = current.deepCopy();
            answer.addProperty("code", "0");
            answer.addProperty("country", country);
        }
        LocalServer.replyJson(exchange, answer.toString());
    }

    private static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
