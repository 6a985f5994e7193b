package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * Stand-in for the app's bid server (biz domain "bidding"), which is the maker's and can't be had:
 * it holds the demand that buyers offer (putDemand) and runs one first-price auction per impression
 * of each request against it.
 * - S2S (/BiddingServer/bid/reqBidList) and BKS (/BiddingServer/bid/reqBks) requests come as the
 *   app sends them: the path and the body encrypted with AES/ECB under the per-request key in the
 *   csrf-token header; the body is "ENCODE_DATA=" + the JSON encrypted with the app's request key
 *   (AES/CBC). S2S impressions are grouped by buyer platform id ("impList"), BKS bidders by name
 *   ("bidder_data"). Each impression gets the best demand of its buyer whose tag is empty or equals
 *   the impression's placement; none leaves it out (no fill). The answer is encrypted with the bid
 *   key of the app's settings (string bid_aes_key), AES/CBC.
 * - Every S2S bid carries win and loss notice URLs (GET /BiddingServer/bid/notice), the loss one
 *   with the ${AUCTION_PRICE} and ${AUCTION_SEAT_ID} macros that the app fills in (the winning
 *   price and the winner's name); the notices received are read back by notices().
 */
public final class BidService {

    private static final String ROOT = "/BiddingServer/bid/";
    private static final String REQUEST_KEY = "AES_KEY_16_BYTES";
    private static final String BID_KEY = "LocalBidKey16chr";
    private static final String IV = "0000000000000000";

    private static final List<JsonObject> DEMAND = new ArrayList<>();
    private static final List<String> REQUESTS = new ArrayList<>();
    private static final List<String> NOTICES = new ArrayList<>();
    private static final AtomicInteger BID_IDS = new AtomicInteger();

    private BidService() {
    }

    public static void install(LocalServer s) {
        s.handle(ROOT + "notice", BidService::notice);
        // The auction paths arrive encrypted, so they can only be told apart after decryption.
        s.handleEncrypted(BidService::auction);
    }

    /**
     * Demand of one buyer: buyer is the S2S platform id ("7", "39" ...) or the BKS bidder name, tag
     * the placement it buys (empty for any), price the CPM x 1000 of the protocol, markup the adm or
     * bid payload it answers with.
     */
    public static void putDemand(String buyer, String tag, double price, String markup) {
        JsonObject d = new JsonObject();
        d.addProperty("buyer", buyer);
        d.addProperty("tag", tag == null ? "" : tag);
        d.addProperty("price", price);
        d.addProperty("markup", markup);
        synchronized (DEMAND) {
            DEMAND.add(d);
        }
    }

    /** Requests received, as "<path> <decrypted JSON>". */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** Notices received, as their query ("id=b1&r=win", "id=b2&r=loss&price=..&seat=.."). */
    public static List<String> notices() {
        synchronized (NOTICES) {
            return new ArrayList<>(NOTICES);
        }
    }

    public static void clear() {
        synchronized (DEMAND) {
            DEMAND.clear();
        }
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
        synchronized (NOTICES) {
            NOTICES.clear();
        }
    }

    private static void notice(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (NOTICES) {
            NOTICES.add(query == null ? "" : URLDecoder.decode(query, "UTF-8"));
        }
        LocalServer.reply(exchange, 204, "text/plain", new byte[0]);
    }

    private static boolean auction(HttpExchange exchange, String path) throws IOException {
        String key = exchange.getRequestHeaders().getFirst("csrf-token");
        if (!path.startsWith(ROOT)) {
            return false;
        }
        JsonObject request;
        try {
            String form = new String(ecb(key, Base64.getMimeDecoder().decode(LocalServer.body(exchange))),
                    StandardCharsets.UTF_8);
            if (!form.startsWith("ENCODE_DATA=")) {
                throw new IllegalArgumentException("no ENCODE_DATA");
            }
            String json = cbc(Cipher.DECRYPT_MODE, REQUEST_KEY, form.substring("ENCODE_DATA=".length()));
            request = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            LocalServer.reply(exchange, 404, "text/plain", "unknown request".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        JsonObject answer;
        if (path.equals(ROOT + "reqBidList")) {
            answer = s2s(request);
        } else if (path.equals(ROOT + "reqBks")) {
            answer = bks(request);
        } else {
            LocalServer.reply(exchange, 404, "text/plain", "unknown path".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        synchronized (REQUESTS) {
            REQUESTS.add(path + " " + request);
        }
        try {
            LocalServer.reply(exchange, 200, "text/plain",
                    cbc(Cipher.ENCRYPT_MODE, BID_KEY, answer.toString()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LocalServer.reply(exchange, 500, "text/plain", new byte[0]);
        }
        return true;
    }

    /** One bidList entry per impression that demand fills. */
    private static JsonObject s2s(JsonObject request) {
        JsonArray bidList = new JsonArray();
        JsonObject imps = request.has("impList") ? request.getAsJsonObject("impList") : new JsonObject();
        for (Map.Entry<String, JsonElement> group : imps.entrySet()) {
            for (JsonElement e : group.getValue().getAsJsonArray()) {
                JsonObject imp = e.getAsJsonObject();
                JsonObject best = best(group.getKey(), str(imp, "tagId"));
                if (best == null) {
                    continue;
                }
                String bidId = "b" + BID_IDS.incrementAndGet();
                String notice = LocalServer.url(ROOT + "notice?id=" + bidId + "&r=");
                JsonObject bid = new JsonObject();
                bid.addProperty("adzTag", str(imp, "adzTag"));
                bid.addProperty("price", best.get("price").getAsDouble());
                bid.addProperty("adm", best.get("markup").getAsString());
                bid.addProperty("nurl", notice + "win");
                bid.addProperty("lurl", notice + "loss&price=${AUCTION_PRICE}&seat=${AUCTION_SEAT_ID}");
                bid.addProperty("burl", "");
                JsonArray bids = new JsonArray();
                bids.add(bid);
                JsonObject seat = new JsonObject();
                seat.add("bid", bids);
                JsonArray seats = new JsonArray();
                seats.add(seat);
                JsonObject entry = new JsonObject();
                entry.addProperty("platId", Integer.parseInt(group.getKey()));
                entry.addProperty("bidId", bidId);
                entry.add("seatBid", seats);
                bidList.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("bidList", bidList);
        return answer;
    }

    /** One bid per bidder that demand fills; the placement is the impression's tagid or the app's placement_name. */
    private static JsonObject bks(JsonObject request) {
        JsonArray bids = new JsonArray();
        JsonObject bidders = request.has("bidder_data") ? request.getAsJsonObject("bidder_data") : new JsonObject();
        for (Map.Entry<String, JsonElement> b : bidders.entrySet()) {
            JsonObject bidder = b.getValue().getAsJsonObject();
            String tag = "";
            JsonArray imp = bidder.has("imp") ? bidder.getAsJsonArray("imp") : new JsonArray();
            if (imp.size() > 0) {
                tag = str(imp.get(0).getAsJsonObject(), "tagid");
            }
            if (tag.isEmpty() && bidder.has("app") && bidder.getAsJsonObject("app").has("ext")) {
                tag = str(bidder.getAsJsonObject("app").getAsJsonObject("ext"), "placement_name");
            }
            JsonObject best = best(b.getKey(), tag);
            if (best == null) {
                continue;
            }
            JsonObject rendering = new JsonObject();
            rendering.addProperty("bid_payload", best.get("markup").getAsString());
            JsonObject bid = new JsonObject();
            bid.addProperty("adzTag", str(bidder, "adzTag"));
            bid.addProperty("price", best.get("price").getAsDouble());
            bid.addProperty("cur", "USD");
            bid.add("sdk_rendering_data", rendering);
            bids.add(bid);
        }
        JsonObject answer = new JsonObject();
        answer.add("bids", bids);
        return answer;
    }

    private static JsonObject best(String buyer, String tag) {
        JsonObject best = null;
        synchronized (DEMAND) {
            for (JsonObject d : DEMAND) {
                String dTag = d.get("tag").getAsString();
                if (!d.get("buyer").getAsString().equals(buyer) || !(dTag.isEmpty() || dTag.equals(tag))) {
                    continue;
                }
                if (best == null || d.get("price").getAsDouble() > best.get("price").getAsDouble()) {
                    best = d;
                }
            }
        }
        return best;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static byte[] ecb(String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }

    private static String cbc(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
