package localserver;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-in for the share config server (biz "share-v2"). POST /ShareServ/putShare.do stores a share
 * config (form fields shareUrl, gameDesc, friendRoomUrl, friendRoomDesc, optional dbtId; without
 * dbtId it is the config of every app); GET /ShareServ/getShare.do?dbtId=..&lang=.. answers the
 * stored config of that app (else the common one) with code "0", or code "1" when none is stored.
 */
public final class ShareService {

    private static final String ANY_APP = "";
    private static final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();

    private ShareService() {
    }

    public static void install(LocalServer s) {
        s.handle("/ShareServ/putShare.do", ShareService::put);
        s.handle("/ShareServ/getShare.do", ShareService::get);
    }

    private static void put(HttpExchange exchange) throws IOException {
        Map<String, String> fields = LocalServer.form(LocalServer.body(exchange));
        String dbtId = fields.containsKey("dbtId") ? fields.remove("dbtId") : ANY_APP;
        configs.put(dbtId, fields);
        LocalServer.replyJson(exchange, "{\"code\":\"0\"}");
    }

    private static void get(HttpExchange exchange) throws IOException {
        Map<String, String> query = LocalServer.form(exchange.getRequestURI().getRawQuery());
        Map<String, String> config = configs.get(String.valueOf(query.get("dbtId")));
        if (config == null) {
            config = configs.get(ANY_APP);
        }
        Map<String, String> answer = new HashMap<>();
        if (config == null) {
            answer.put("code", "1");
        } else {
            answer.putAll(config);
            answer.put("code", "0");
        }
        LocalServer.replyJson(exchange, new Gson().toJson(answer));
    }
}
