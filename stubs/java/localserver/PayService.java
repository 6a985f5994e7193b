/*
 * Every pay path is wired through serve, which reads the request's ENCODE_DATA into a field map
 * with params, hands it to one synchronized endpoint, may flip the down flag if the path matches
 * downAfter, and then sends the endpoint's code/msg map back as Gson JSON encrypted by AesCipher.
 * The endpoints share one insertion-ordered map of Order records keyed by order number, plus the
 * blacklist, and take the same class lock as the public test hooks. An order moves through its
 * fields in call order: newOrder creates it, verify stores the credentials and sets platStatus to
 * "1", and the upload calls set the client statuses that qryFixOrder filters on. refund marks an
 * order, refundList reports it, and refundFinish then removes it from the map.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.ads.AesCipher;

/*
 * Stand-in for the app's pay server, on the local stand-in server. It keeps the orders it creates
 * in memory: newOrder creates an order (refused with code "-1" for a device on its blacklist),
 * OrderToVerify checks a platform purchase against the order, the result uploads record the
 * client's pay and delivery results, and the queries answer from those records (order status,
 * fix orders: paid but not delivered, refunds the store reported). Requests carry ENCODE_DATA as
 * the client sends it (k=v pairs, or JSON for the refund calls); answers are AES text under the
 * key the client decrypts with. Codes: "0000" ok, "-1" blacklisted, "1001" missing field,
 * "2001" unknown order, "2002" product mismatch, "2003" no purchase credentials, "2004" purchase
 * already used for another order. While down is set (or once the downAfter path has answered)
 * every path answers HTTP 500.
 */
public final class PayService {

    private static final String AES_KEY = "REPLACE_WITH_AES_KEY";
    private static final String AES_IV = "0000000000000000";

    static final class Order {
        String orderNo;
        String dbtId;
        String prodId;
        String platStatus = "0";
        String clientStatus = "0";
        String clientPayStatus = "";
        String platOrderNo = "";
        String credentials = "";
        int prodNum = 1;
        boolean refunded;
    }

    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final List<String> blacklist = new ArrayList<>();
    private static final byte[] signKey = new byte[32];
    private static long lastOrderSeq;
    /** While set, every path answers HTTP 500 and changes nothing. */
    public static volatile boolean down;
    /** A path after whose answer the server goes down (set before the answer is sent). */
    public static volatile String downAfter;

    static {
        new SecureRandom().nextBytes(signKey);
    }

    public static void install(LocalServer s) {
        s.handle("/PayServer/pay/v2/newOrder.do", e -> serve(e, PayService::newOrder));
        s.handle("/PayServer/payAuth/OrderToVerify", e -> serve(e, PayService::verify));
        s.handle("/PayServer/pay/upPayResultNew.do", e -> serve(e, PayService::upPayResult));
        s.handle("/PayServer/pay/upSendResultNew.do", e -> serve(e, PayService::upSendResult));
        s.handle("/PayServer/pay/upResendResult.do", e -> serve(e, PayService::upResendResult));
        s.handle("/PayServer/pay/qryOrderStatus.do", e -> serve(e, PayService::qryOrderStatus));
        s.handle("/PayServer/pay/qryFixOrder.do", e -> serve(e, PayService::qryFixOrder));
        s.handle("/PayServer/refund/orderList", e -> serve(e, PayService::refundList));
        s.handle("/PayServer/refund/finish", e -> serve(e, PayService::refundFinish));
    }

    /** Answers a request with its endpoint's work; while down, HTTP 500 and nothing changes. */
    private static void serve(HttpExchange exchange, java.util.function.Function<Map<String, String>, Map<String, Object>> endpoint) throws IOException {
        if (down) {
            LocalServer.reply(exchange, 500, "text/plain", new byte[0]);
            return;
        }
        Map<String, Object> out = endpoint.apply(params(exchange));
        if (exchange.getRequestURI().getPath().equals(downAfter)) {
            down = true;
        }
        answer(exchange, out);
    }

    /** The server's blacklist: orders of this device are refused. */
    public static synchronized void blacklist(String dbtId) {
        blacklist.add(dbtId);
    }

    /** The store reported this order refunded. */
    public static synchronized void refund(String orderNo) {
        Order order = orders.get(orderNo);
        if (order != null) {
            order.refunded = true;
        }
    }

    /** The server's record of an order, as the status query answers it; null when unknown. */
    public static synchronized Map<String, Object> order(String orderNo) {
        Order order = orders.get(orderNo);
        return order == null ? null : status(order);
    }

    /** Forgets every order and the blacklist; the server is up. */
    public static synchronized void reset() {
        orders.clear();
        blacklist.clear();
        down = false;
        downAfter = null;
    }

    static synchronized Map<String, Object> newOrder(Map<String, String> in) {
        String dbtId = in.get("dbtId");
        String prodId = in.get("prodId");
        if (empty(dbtId) || empty(prodId)) {
            return reply("1001", "dbtId and prodId are required");
        }
        if (blacklist.contains(dbtId)) {
            return reply("-1", "user in blacklist");
        }
        long seq = Math.max(lastOrderSeq + 1, Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())) * 1000);
        lastOrderSeq = seq;
        Order order = new Order();
        order.orderNo = String.valueOf(seq);
        order.dbtId = dbtId;
        order.prodId = prodId;
        orders.put(order.orderNo, order);
        Map<String, Object> out = reply("0000", "ok");
        out.put("orderNo", order.orderNo);
        out.put("orderSign", sign(order.orderNo + "|" + prodId + "|" + dbtId));
        return out;
    }

    static synchronized Map<String, Object> verify(Map<String, String> in) {
        Order order = orders.get(in.get("orderNo"));
        if (order == null) {
            return reply("2001", "order not found");
        }
        if (!order.prodId.equals(in.get("productId"))) {
            return reply("2002", "product does not match the order");
        }
        String credentials = in.get("credentials");
        if (empty(credentials)) {
            return reply("2003", "no purchase credentials");
        }
        for (Order other : orders.values()) {
            if (other != order && credentials.equals(other.credentials)) {
                return reply("2004", "purchase already used by order " + other.orderNo);
            }
        }
        order.credentials = credentials;
        order.platStatus = "1";
        order.platOrderNo = in.get("platOrderNo") == null ? "" : in.get("platOrderNo");
        order.prodNum = parseInt(in.get("quantity"), 1);
        return reply("0000", "ok");
    }

    static synchronized Map<String, Object> upPayResult(Map<String, String> in) {
        Order order = orders.get(in.get("orderNo"));
        if (order == null) {
            return reply("2001", "order not found");
        }
        order.clientPayStatus = in.get("payStatus");
        return reply("0000", "ok");
    }

    static synchronized Map<String, Object> upSendResult(Map<String, String> in) {
        Order order = orders.get(in.get("orderNo"));
        if (order == null) {
            return reply("2001", "order not found");
        }
        order.clientStatus = in.get("status");
        return reply("0000", "ok");
    }

    static synchronized Map<String, Object> upResendResult(Map<String, String> in) {
        Order order = orders.get(in.get("orderNo"));
        if (order == null) {
            return reply("2001", "order not found");
        }
        if ("1".equals(in.get("result"))) {
            order.clientStatus = "1";
        }
        return reply("0000", "ok");
    }

    static synchronized Map<String, Object> qryOrderStatus(Map<String, String> in) {
        List<Map<String, Object>> result = new ArrayList<>();
        String orderNos = in.get("orderNos");
        for (String orderNo : orderNos == null ? new String[0] : orderNos.split(",")) {
            Order order = orders.get(orderNo.trim());
            if (order != null && order.dbtId.equals(in.get("dbtId"))) {
                result.add(status(order));
            }
        }
        Map<String, Object> out = reply("0000", "ok");
        out.put("result", result);
        return out;
    }

    static synchronized Map<String, Object> qryFixOrder(Map<String, String> in) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.dbtId.equals(in.get("dbtId")) && "1".equals(order.platStatus)
                    && !"1".equals(order.clientStatus) && !order.refunded) {
                Map<String, Object> fix = new LinkedHashMap<>();
                fix.put("orderNo", order.orderNo);
                fix.put("prodId", order.prodId);
                fix.put("action", "add");
                fix.put("prodNum", order.prodNum);
                list.add(fix);
            }
        }
        Map<String, Object> out = reply("0000", "ok");
        out.put("listFixOrder", list);
        return out;
    }

    static synchronized Map<String, Object> refundList(Map<String, String> in) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.refunded && order.dbtId.equals(in.get("dbtId"))) {
                Map<String, Object> refund = new LinkedHashMap<>();
                refund.put("orderNo", order.orderNo);
                refund.put("prodId", order.prodId);
                refund.put("prodNum", order.prodNum);
                list.add(refund);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("refundOrderList", list);
        Map<String, Object> out = reply("0000", "ok");
        out.put("data", data);
        return out;
    }

    static synchronized Map<String, Object> refundFinish(Map<String, String> in) {
        Order order = orders.get(in.get("orderNo"));
        if (order == null || !order.refunded) {
            return reply("2001", "no refund for this order");
        }
        orders.remove(order.orderNo);
        return reply("0000", "ok");
    }

    private static Map<String, Object> status(Order order) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("orderNo", order.orderNo);
        status.put("prodId", order.prodId);
        status.put("platStatus", order.platStatus);
        status.put("clientStatus", order.clientStatus);
        status.put("clientPayStatus", order.clientPayStatus);
        status.put("platOrderNo", order.platOrderNo);
        status.put("prodNum", order.prodNum);
        return status;
    }

    private static Map<String, Object> reply(String code, String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        return out;
    }

    /** The request's ENCODE_DATA (form body or query) read back into its fields. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String form = "GET".equals(exchange.getRequestMethod()) ? uri.getRawQuery() : LocalServer.body(exchange);
        String data = LocalServer.form(form).get("ENCODE_DATA");
        if (data == null) {
            return new HashMap<>();
        }
        if (data.trim().startsWith("{")) {
            return new Gson().fromJson(data, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : data.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, Map<String, Object> out) throws IOException {
        String text = AesCipher.encrypt(new Gson().toJson(out), AES_KEY, AES_IV);
        LocalServer.reply(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String text, int def) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
