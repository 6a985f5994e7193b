package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AesCipher;
import app.ads.CryptoUtil;

/*
 * Stand-in for the maker's statistics servers (biz "event", "oldevent" and "bvcfg" of urlGroup.json):
 * it reads the encrypted forms the app posts, checks their signature and keeps what it receives.
 *  - /EventStatServ/report.do: form statVer (old aggregated rows, "oldevent") or apiVer (analytics
 *    event batches, "event"); answers code 0 for a readable, signed batch.
 *  - /UserStatServ/reportV2: user profile; answers {"code":"0000"}.
 *  - /DistributeConfigServ/buyConf/selectBuyConf: answers the attribution config the service holds,
 *    AES-encrypted, as {"code":"0000","paramValueMap":{"dbt_attribution_config":...}}.
 * While down is set (only tests set it) every path answers HTTP 500 and keeps nothing but the
 * refused payload.
 */
public final class StatisticsService {

    private static final String KEY = "AES_KEY_16_BYTES";
    private static final String IV = "0000000000000000";

    /** Rows of the old aggregated statistics, as received. */
    public static final List<JSONObject> oldEvents = new ArrayList<>();
    /** Events of the analytics pipeline, each with the batch fields beside it under "_batch". */
    public static final List<JSONObject> events = new ArrayList<>();
    /** User profiles received. */
    public static final List<JSONObject> profiles = new ArrayList<>();
    /** Requests for the attribution config, as decoded. */
    public static final List<JSONObject> configRequests = new ArrayList<>();
    /** The attribution config handed out (the dbt_attribution_config value); none while null. */
    public static volatile String attributionConfig;
    public static volatile boolean down;
    /** Readable payloads answered with HTTP 500 while down. */
    public static final List<String> refused = new ArrayList<>();

    private StatisticsService() {
    }

    public static void install(LocalServer s) {
        s.handle("/EventStatServ/report.do", StatisticsService::report);
        s.handle("/UserStatServ/reportV2", StatisticsService::profile);
        s.handle("/DistributeConfigServ/buyConf/selectBuyConf", StatisticsService::attributionConfig);
    }

    public static synchronized void clear() {
        oldEvents.clear();
        events.clear();
        profiles.clear();
        configRequests.clear();
        refused.clear();
        attributionConfig = null;
        down = false;
    }

    /** Event names received on the analytics pipeline, in order. */
    public static synchronized List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (JSONObject event : events) {
            names.add(event.optString("_event_name"));
        }
        return names;
    }

    private static void report(HttpExchange exchange) throws IOException {
        Map<String, String> form = LocalServer.form(LocalServer.body(exchange));
        String payload = open(form);
        if (down || payload == null) {
            refuse(payload);
            fail(exchange);
            return;
        }
        try {
            synchronized (StatisticsService.class) {
                if (form.containsKey("statVer")) {
                    JSONArray rows = new JSONObject(payload).optJSONArray("data");
                    for (int i = 0; rows != null && i < rows.length(); i++) {
                        oldEvents.add(rows.getJSONObject(i));
                    }
                } else {
                    keepBatch(new JSONObject(payload));
                }
            }
        } catch (JSONException e) {
            fail(exchange);
            return;
        }
        // register mode reads a JSON code, the other mode the bare code
        LocalServer.replyJson(exchange, form.containsKey("statVer") || "3.5".equals(form.get("apiVer"))
                ? "0" : "{\"code\":\"0\",\"msg\":\"\"}");
    }

    /** A batch carries its events in one of the array fields; everything else is batch data. */
    private static void keepBatch(JSONObject batch) throws JSONException {
        JSONArray list = null;
        String listKey = null;
        for (java.util.Iterator<String> it = batch.keys(); it.hasNext(); ) {
            String key = it.next();
            if (batch.opt(key) instanceof JSONArray) {
                listKey = key;
                list = batch.getJSONArray(key);
            }
        }
        if (list == null) {
            events.add(batch);
            return;
        }
        batch.remove(listKey);
        for (int i = 0; i < list.length(); i++) {
            JSONObject event = list.getJSONObject(i);
            event.put("_batch", batch);
            events.add(event);
        }
    }

    private static void profile(HttpExchange exchange) throws IOException {
        String payload = open(LocalServer.form(LocalServer.body(exchange)));
        if (down || payload == null) {
            fail(exchange);
            return;
        }
        try {
            synchronized (StatisticsService.class) {
                profiles.add(new JSONObject(payload));
            }
        } catch (JSONException e) {
            fail(exchange);
            return;
        }
        LocalServer.replyJson(exchange, "{\"code\":\"0000\",\"msg\":\"ok\"}");
    }

    private static void attributionConfig(HttpExchange exchange) throws IOException {
        String payload = open(LocalServer.form(exchange.getRequestURI().getRawQuery()));
        if (down || payload == null) {
            fail(exchange);
            return;
        }
        try {
            JSONObject answer = new JSONObject().put("code", "0000");
            synchronized (StatisticsService.class) {
                configRequests.add(new JSONObject(payload));
                JSONObject values = new JSONObject();
                if (attributionConfig != null) {
                    values.put("dbt_attribution_config", attributionConfig);
                }
                answer.put("paramValueMap", values);
            }
            LocalServer.replyJson(exchange, AesCipher.encrypt(answer.toString(), KEY, IV));
        } catch (JSONException e) {
            fail(exchange);
        }
    }

    /** The decrypted ENCODE_DATA of a form when its sign matches; null otherwise. */
    private static String open(Map<String, String> form) {
        String data = form.get("ENCODE_DATA");
        if (data == null) {
            return null;
        }
        // Base64 has no spaces: a '+' that came unescaped in a query reads as one
        String payload;
        try {
            payload = AesCipher.decrypt(data.replace(' ', '+'), KEY, IV);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String sign = form.get("sign");
        if (payload == null || (sign != null && !sign.equals(CryptoUtil.sign(payload)))) {
            return null;
        }
        return payload;
    }

    private static synchronized void refuse(String payload) {
        if (payload != null) {
            refused.add(payload);
        }
    }

    private static void fail(HttpExchange exchange) throws IOException {
        // with a body: Volley's stack cannot read an error reply that has none
        LocalServer.reply(exchange, 500, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
    }
}
