package localserver;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * Stand-in for the servers behind the game's own helpers:
 * - sensitive-word check (biz "sensitivewordserv"): POST /sensitive/v1/text/check and
 *   /sensitive/v1/image/check take the form fields pver and ENCODE_DATA (the request JSON, AES/CBC
 *   with the app's key and IV, Base64). A text is flagged when it holds a blocked word, an image when
 *   its "img" is a blocked image; the answer is code "200" with data.levelFlag, data.hits and a
 *   requestId, or code "400" when dbtId or the text/img is missing. Words and images are blocked from
 *   the Java side (blockWord, blockImage), as an operator would.
 * - AIGC question (biz "aigc-saas"): POST /AIGCChatOpenServ/saas/<model>[/embeddings]/<subtype> with
 *   the JSON {appId, question, sessionId} and the appId header. A chat model can't be had here: the
 *   answer keeps each session's turns and replies with the model, the turn number and the question.
 *   HTTP 400 when the question is empty or the header's appId differs from the body's.
 * - IP area (biz "dads"): GET /dbt/getMyArea.do?format=json answers the area of the caller's address
 *   (areas put by address prefix with putArea): isoCode, area, ip; isoCode "" when none matches.
 * - game resource zip (biz "dads"): POST /dbt/getGameResZip.do (pver, ENCODE_DATA as above) answers
 *   code "0" with data.url, the zip put for the request's pkg (putZip), else code "1".
 */
public final class GameService {

    private static final String KEY = "AES_KEY_16_BYTES";
    private static final String IV = "0000000000000000";
    private static final String AIGC_PATH = "/AIGCChatOpenServ/saas/";

    private static final Set<String> BLOCKED_WORDS = new CopyOnWriteArraySet<>();
    private static final Set<String> BLOCKED_IMAGES = new CopyOnWriteArraySet<>();
    private static final Map<String, List<String>> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, String[]> AREAS = new ConcurrentHashMap<>();
    private static final Map<String, String> ZIPS = new ConcurrentHashMap<>();

    private GameService() {
    }

    public static void install(LocalServer s) {
        s.handle("/sensitive/v1/text/check", e -> check(e, "text", BLOCKED_WORDS, false));
        s.handle("/sensitive/v1/image/check", e -> check(e, "img", BLOCKED_IMAGES, true));
        s.handle(AIGC_PATH, GameService::aigc);
        s.handle("/dbt/getMyArea.do", GameService::area);
        s.handle("/dbt/getGameResZip.do", GameService::zip);
    }

    public static void blockWord(String word) {
        BLOCKED_WORDS.add(word.toLowerCase());
    }

    public static void blockImage(String img) {
        BLOCKED_IMAGES.add(img);
    }

    /** Callers whose address starts with the prefix are in this area. */
    public static void putArea(String addressPrefix, String isoCode, String area) {
        AREAS.put(addressPrefix, new String[]{isoCode, area});
    }

    public static void putZip(String pkg, String url) {
        ZIPS.put(pkg, url);
    }

    private static void check(HttpExchange exchange, String field, Set<String> blocked, boolean exact) throws IOException {
        JsonObject request = encoded(LocalServer.body(exchange));
        JsonObject answer = new JsonObject();
        String value = request == null ? null : string(request, field);
        if (value == null || value.isEmpty() || string(request, "dbtId") == null) {
            answer.addProperty("code", "400");
            answer.addProperty("msg", "dbtId or " + field + " missing");
            LocalServer.replyJson(exchange, answer.toString());
            return;
        }
        JsonArray hits = new JsonArray();
        for (String b : blocked) {
            if (exact ? b.equals(value) : value.toLowerCase().contains(b)) {
                hits.add(b);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("levelFlag", hits.size() > 0);
        data.add("hits", hits);
        data.addProperty("requestId", UUID.randomUUID().toString());
        answer.addProperty("code", "200");
        answer.addProperty("msg", "success");
        answer.add("data", data);
        LocalServer.replyJson(exchange, answer.toString());
    }

    private static void aigc(HttpExchange exchange) throws IOException {
        // <model>[/embeddings]/<subtype>
        String[] parts = exchange.getRequestURI().getPath().substring(AIGC_PATH.length()).split("/");
        JsonObject body;
        try {
            body = JsonParser.parseString(LocalServer.body(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        String appId = string(body, "appId");
        String question = string(body, "question");
        if (question == null || question.trim().isEmpty() || appId == null
                || !appId.equals(exchange.getRequestHeaders().getFirst("appId"))) {
            LocalServer.reply(exchange, 400, "text/plain", "question or appId missing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String sessionId = string(body, "sessionId");
        List<String> turns = SESSIONS.computeIfAbsent(appId + "/" + sessionId, k -> new ArrayList<>());
        int turn;
        synchronized (turns) {
            turns.add(question);
            turn = turns.size();
        }
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", sessionId);
        data.addProperty("model", parts[0]);
        data.addProperty("embeddings", parts.length > 2 && "embeddings".equals(parts[1]));
        data.addProperty("subtype", parts[parts.length - 1]);
        data.addProperty("turn", turn);
        data.addProperty("answer", parts[0] + " #" + turn + ": " + question);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.add("data", data);
        LocalServer.replyJson(exchange, answer.toString());
    }

    private static void area(HttpExchange exchange) throws IOException {
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        String[] found = {"", ""};
        int longest = -1;
        for (Map.Entry<String, String[]> e : AREAS.entrySet()) {
            if (ip.startsWith(e.getKey()) && e.getKey().length() > longest) {
                longest = e.getKey().length();
                found = e.getValue();
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isoCode", found[0]);
        answer.addProperty("area", found[1]);
        answer.addProperty("ip", ip);
        LocalServer.replyJson(exchange, answer.toString());
    }

    private static void zip(HttpExchange exchange) throws IOException {
        JsonObject request = encoded(LocalServer.body(exchange));
        String url = request == null ? null : ZIPS.get(String.valueOf(string(request, "pkg")));
        JsonObject answer = new JsonObject();
        if (url == null) {
            answer.addProperty("code", "1");
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("url", url);
            answer.addProperty("code", "0");
            answer.add("data", data);
        }
        LocalServer.replyJson(exchange, answer.toString());
    }

    /** The request JSON in the form's ENCODE_DATA, or null when it is missing or unreadable. */
    private static JsonObject encoded(String body) {
        String data = LocalServer.form(body).get("ENCODE_DATA");
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            String json = new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
