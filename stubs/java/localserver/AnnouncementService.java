package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * Stand-in for the app's announcement server (biz "announcement"). POST
 * /AnnouncementServ/announcement/getInfo takes the form field ENCODE_DATA (the request JSON, AES/CBC
 * with the app's key and IV, Base64) and answers, encrypted the same way, with the newest published
 * announcement whose language code is empty or the request's languageCode. GET
 * /AnnouncementServ/image/<name> serves the pictures that were put. Announcements and pictures are
 * published from the Java side (publish, putImage), as an operator would on the real server.
 */
public final class AnnouncementService {

    private static final String KEY = "AES_KEY_16_BYTES";
    private static final String IV = "0000000000000000";
    private static final String IMAGE_PATH = "/AnnouncementServ/image/";

    private static final List<JsonObject> ANNOUNCEMENTS = new ArrayList<>();
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    private AnnouncementService() {
    }

    public static void install(LocalServer s) {
        s.handle("/AnnouncementServ/announcement/getInfo", AnnouncementService::getInfo);
        s.handle(IMAGE_PATH, AnnouncementService::image);
    }

    /** Publishes one announcement: the fields of announcementInfoDTO as JSON. */
    public static synchronized void publish(String announcementInfoJson) {
        ANNOUNCEMENTS.add(JsonParser.parseString(announcementInfoJson).getAsJsonObject());
    }

    /** Stores a picture and gives the URL the app downloads it from. */
    public static String putImage(String name, byte[] png) {
        IMAGES.put(name, png);
        return LocalServer.url(IMAGE_PATH + name);
    }

    /** Withdraws every announcement and picture. */
    public static synchronized void clear() {
        ANNOUNCEMENTS.clear();
        IMAGES.clear();
    }

    private static void getInfo(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject request = null;
        try {
            for (String pair : LocalServer.body(exchange).split("&")) {
                if (pair.startsWith("ENCODE_DATA=")) {
                    String data = URLDecoder.decode(pair.substring(12), "UTF-8");
                    request = JsonParser.parseString(aes(Cipher.DECRYPT_MODE, data)).getAsJsonObject();
                }
            }
        } catch (Exception e) {
            request = null;
        }
        if (request == null) {
            answer.addProperty("code", "400");
            answer.addProperty("msg", "ENCODE_DATA missing or unreadable");
        } else {
            String language = request.has("languageCode") ? request.get("languageCode").getAsString() : "";
            JsonObject data = new JsonObject();
            data.addProperty("ctime", System.currentTimeMillis());
            data.addProperty("isPollingInterface", false);
            data.addProperty("pollingInterval", 0);
            JsonObject found = newest(language);
            if (found != null) {
                data.add("announcementInfoDTO", found);
            }
            answer.addProperty("code", "200");
            answer.addProperty("msg", found == null ? "no announcement" : "success");
            answer.add("data", data);
        }
        LocalServer.reply(exchange, 200, "text/plain; charset=utf-8",
                aes(Cipher.ENCRYPT_MODE, answer.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized JsonObject newest(String language) {
        for (int i = ANNOUNCEMENTS.size() - 1; i >= 0; i--) {
            JsonObject a = ANNOUNCEMENTS.get(i);
            String code = a.has("announcementLanguageCode") ? a.get("announcementLanguageCode").getAsString() : "";
            if (code.isEmpty() || code.equals(language)) {
                return a;
            }
        }
        return null;
    }

    private static void image(HttpExchange exchange) throws IOException {
        byte[] png = IMAGES.get(exchange.getRequestURI().getPath().substring(IMAGE_PATH.length()));
        if (png == null) {
            LocalServer.reply(exchange, 404, "text/plain", new byte[0]);
        } else {
            LocalServer.reply(exchange, 200, "image/png", png);
        }
    }

    private static String aes(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
