package localserver;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the feedback server (biz "feedback"). The app opens the page at
 * <domain>/<path and query of /FeedbackServer/feedback/new.do?..., AES/ECB with the random key that
 * comes as the csrf-token header, url-safe Base64>; the server reads the key, decrypts the path and
 * answers a plain feedback form that carries the query's device fields. The form posts through the
 * page's bridge (FeedBackAct.jsCallMobileSubmitFeedback) to POST /FeedbackServer/feedback/save.do:
 * the fields are stored (received()) and answered with code "0" and the feedback's id, or HTTP 400
 * when the content is empty.
 */
public final class FeedbackService {

    private static final String PAGE_PATH = "/FeedbackServer/feedback/new.do";
    private static final List<Map<String, String>> FEEDBACKS = Collections.synchronizedList(new ArrayList<>());

    private FeedbackService() {
    }

    public static void install(LocalServer s) {
        // the page's path is encrypted, so it can only be found below the root
        s.handleEncrypted(FeedbackService::page);
        s.handle("/FeedbackServer/feedback/save.do", FeedbackService::save);
    }

    /** The feedback stored so far, in arrival order. */
    public static List<Map<String, String>> received() {
        synchronized (FEEDBACKS) {
            return new ArrayList<>(FEEDBACKS);
        }
    }

    private static boolean page(HttpExchange exchange, String pathAndQuery) throws IOException {
        if (!pathAndQuery.startsWith(PAGE_PATH)) {
            return false;
        }
        int q = pathAndQuery.indexOf('?');
        Map<String, String> device = LocalServer.form(q < 0 ? "" : pathAndQuery.substring(q + 1));
        String html = "<html><head><meta charset=\"utf-8\"><title>Feedback</title></head><body>"
                + "<textarea id=\"content\"></textarea><input id=\"contact\"/>"
                + "<button onclick=\"submitFeedback()\">Send</button><p id=\"result\"></p><script>"
                + "var device = " + new Gson().toJson(device) + ";"
                + "function submitFeedback() {"
                + " var f = Object.assign({}, device);"
                + " f.content = document.getElementById('content').value;"
                + " f.contact = document.getElementById('contact').value;"
                + " FeedBackAct.jsCallMobileSubmitFeedback(JSON.stringify(f)); }"
                + "function feedbackCompleted(json) {"
                + " document.getElementById('result').textContent = JSON.parse(json).code == '0' ? 'Thanks' : 'Failed'; }"
                + "</script></body></html>";
        LocalServer.reply(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static void save(HttpExchange exchange) throws IOException {
        Map<String, String> fields = LocalServer.form(LocalServer.body(exchange));
        JsonObject answer = new JsonObject();
        String content = fields.get("content");
        if (content == null || content.trim().isEmpty()) {
            answer.addProperty("code", "400");
            answer.addProperty("msg", "content is empty");
            LocalServer.reply(exchange, 400, "application/json; charset=utf-8",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        int id;
        synchronized (FEEDBACKS) {
            FEEDBACKS.add(fields);
            id = FEEDBACKS.size();
        }
        answer.addProperty("code", "0");
        answer.addProperty("msg", "success");
        answer.addProperty("id", String.valueOf(id));
        LocalServer.replyJson(exchange, answer.toString());
    }
}
