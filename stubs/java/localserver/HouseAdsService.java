package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/*
 * Stand-in for the own house-ad server (biz "adsapi" in urlGroup.json, platform id 0 of the own
 * waterfall). GET /AdsApiServ/ad/get?pos=<position type>&channel=<api id>&pid=<placement id>&...
 * answers {"status":"success","type":pos,"adid":channel,"count":n,"adsinfo":[...]} with the ads an
 * operator published for that position type (publish), each given show and click tracking URLs that
 * name the request's placement; a position with no ads (or no pos) answers status "error" with a msg.
 * GET /AdsApiServ/res/<name> serves stored creatives (putResource; "banner.png" and "inters.png",
 * plain coloured images, are there from the start), 404 otherwise. GET /AdsApiServ/ad/track records
 * each tracking hit (its query), read back by hits().
 */
public final class HouseAdsService {

    private static final String RES_PATH = "/AdsApiServ/res/";
    private static final Map<String, List<String>> ADS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> RES = new ConcurrentHashMap<>();
    private static final List<String> HITS = new ArrayList<>();

    private HouseAdsService() {
    }

    public static void install(LocalServer s) {
        RES.put("banner.png", png(320, 50, new Color(0x2E, 0x7D, 0x32)));
        RES.put("inters.png", png(320, 480, new Color(0x15, 0x65, 0xC0)));
        s.handle("/AdsApiServ/ad/get", HouseAdsService::ad);
        s.handle("/AdsApiServ/ad/track", HouseAdsService::track);
        s.handle(RES_PATH, HouseAdsService::resource);
    }

    /** Publishes one ad (a JSON object of the adsinfo schema) for a position type. */
    public static void publish(String pos, String adJson) {
        ADS.computeIfAbsent(pos, k -> new ArrayList<>()).add(adJson);
    }

    public static void clear() {
        ADS.clear();
        synchronized (HITS) {
            HITS.clear();
        }
    }

    public static void putResource(String name, byte[] data) {
        RES.put(name, data);
    }

    public static String resourceUrl(String name) {
        return LocalServer.url(RES_PATH + name);
    }

    public static List<String> hits() {
        synchronized (HITS) {
            return new ArrayList<>(HITS);
        }
    }

    private static void ad(HttpExchange exchange) throws IOException {
        Map<String, String> q = LocalServer.form(exchange.getRequestURI().getRawQuery());
        String pos = q.get("pos");
        List<String> ads = pos == null ? null : ADS.get(pos);
        try {
            JSONObject answer = new JSONObject();
            if (ads == null || ads.isEmpty()) {
                answer.put("status", "error");
                answer.put("msg", "no ads for position " + pos);
            } else {
                answer.put("status", "success");
                answer.put("type", pos);
                answer.put("adid", Integer.parseInt(q.getOrDefault("channel", "0")));
                JSONArray list = new JSONArray();
                for (String json : ads) {
                    JSONObject ad = new JSONObject(json);
                    ad.put("tracking", new JSONArray()
                            .put(tracking("Track_Show", pos, q.get("pid")))
                            .put(tracking("Track_Click", pos, q.get("pid"))));
                    list.put(ad);
                }
                answer.put("count", list.length());
                answer.put("adsinfo", list);
            }
            LocalServer.replyJson(exchange, answer.toString());
        } catch (JSONException | NumberFormatException e) {
            LocalServer.reply(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject tracking(String event, String pos, String pid) throws JSONException, IOException {
        String url = LocalServer.url("/AdsApiServ/ad/track?e=" + event + "&pos=" + pos + "&pid="
                + URLEncoder.encode(pid == null ? "" : pid, "UTF-8"));
        return new JSONObject().put("tkt", event).put("tku", new JSONArray().put(url));
    }

    private static void track(HttpExchange exchange) throws IOException {
        synchronized (HITS) {
            HITS.add(exchange.getRequestURI().getRawQuery());
        }
        LocalServer.reply(exchange, 200, "text/plain", new byte[0]);
    }

    private static void resource(HttpExchange exchange) throws IOException {
        byte[] data = RES.get(exchange.getRequestURI().getPath().substring(RES_PATH.length()));
        if (data == null) {
            LocalServer.reply(exchange, 404, "text/plain", new byte[0]);
        } else {
            LocalServer.reply(exchange, 200, "application/octet-stream", data);
        }
    }

    private static byte[] png(int w, int h, Color color) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
