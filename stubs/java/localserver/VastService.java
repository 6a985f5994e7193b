/*
 * MEDIA and HITS are static, so stored media and recorded hits outlast any one server. install
 * stores both generated WAV files again each time it runs, and hits stay until clearHits. The end
 * card points at end.png, which is served only after putMedia stores it.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-in for the VAST ad server behind the S2S video bids. GET /vast/ad builds a VAST document
 * from its query: wrap=N (N > 0) answers a Wrapper whose VASTAdTagURI asks for wrap=N-1, wrap=0 an
 * InLine ad playing the stored media file named by media (no MediaFiles when media is empty), with
 * duration dur seconds, a click-through, a companion end card and tracking URLs for impression,
 * start, quartiles, complete, click, creativeView and error. GET /vast/media/<name> serves a stored
 * media file (putMedia; "clip.wav" and "long.wav", one and sixty seconds of generated silence, are
 * there from the start), 404
 * otherwise. GET /vast/track records each tracking hit (its query, e.g. "e=start&w=0"), read back
 * by hits().
 */
public final class VastService {

    private static final String MEDIA_PATH = "/vast/media/";
    private static final Map<String, byte[]> MEDIA = new ConcurrentHashMap<>();
    private static final List<String> HITS = new ArrayList<>();

    private VastService() {
    }

    public static void install(LocalServer s) {
        MEDIA.put("clip.wav", silentWav(1));
        MEDIA.put("long.wav", silentWav(60));
        s.handle("/vast/ad", VastService::ad);
        s.handle(MEDIA_PATH, VastService::media);
        s.handle("/vast/track", VastService::track);
    }

    /** The URL of a VAST document behind wrap wrappers, playing media (may be empty). */
    public static String adUrl(int wrap, String media, int seconds) {
        return LocalServer.url("/vast/ad?wrap=" + wrap + "&media=" + media + "&dur=" + seconds);
    }

    public static void putMedia(String name, byte[] data) {
        MEDIA.put(name, data);
    }

    public static List<String> hits() {
        synchronized (HITS) {
            return new ArrayList<>(HITS);
        }
    }

    public static void clearHits() {
        synchronized (HITS) {
            HITS.clear();
        }
    }

    private static String track(String event, int wrap) {
        return "<![CDATA[" + LocalServer.url("/vast/track?e=" + event + "&w=" + wrap) + "]]>";
    }

    private static void ad(HttpExchange exchange) throws IOException {
        Map<String, String> q = LocalServer.form(exchange.getRequestURI().getRawQuery());
        int wrap;
        try {
            wrap = Integer.parseInt(q.getOrDefault("wrap", "0"));
        } catch (NumberFormatException e) {
            LocalServer.reply(exchange, 400, "text/plain", "bad wrap".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String media = q.getOrDefault("media", "");
        String dur = q.getOrDefault("dur", "1");
        StringBuilder linear = new StringBuilder();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\">\n<Ad id=\"")
                .append(wrap).append("\">\n");
        String events = "";
        for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            events += "<Tracking event=\"" + event + "\">" + track(event, wrap) + "</Tracking>\n";
        }
        linear.append("<TrackingEvents>\n").append(events).append("</TrackingEvents>\n")
                .append("<VideoClicks><ClickTracking>").append(track("click", wrap)).append("</ClickTracking>");
        if (wrap > 0) {
            String next = LocalServer.url("/vast/ad?wrap=" + (wrap - 1) + "&media=" + media + "&dur=" + dur);
            xml.append("<Wrapper>\n<AdSystem>local</AdSystem>\n<VASTAdTagURI><![CDATA[").append(next)
                    .append("]]></VASTAdTagURI>\n<Impression>").append(track("impression", wrap))
                    .append("</Impression>\n<Creatives><Creative><Linear>\n").append(linear)
                    .append("</VideoClicks>\n</Linear></Creative></Creatives>\n</Wrapper>\n");
        } else {
            long secs = Long.parseLong(dur);
            // Splits the seconds into hours, minutes and seconds: dur=3725 gives 01:02:05.
            String duration = String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
            xml.append("<InLine>\n<AdSystem>local</AdSystem>\n<AdTitle>video</AdTitle>\n<Error>")
                    .append(track("error", 0)).append("</Error>\n<Impression>").append(track("impression", 0))
                    .append("</Impression>\n<Creatives>\n")
                    .append("<Creative><CompanionAds><Companion width=\"320\" height=\"480\">")
                    .append("<StaticResource creativeType=\"image/png\"><![CDATA[")
                    .append(LocalServer.url(MEDIA_PATH + "end.png")).append("]]></StaticResource>")
                    .append("<TrackingEvents><Tracking event=\"creativeView\">").append(track("creativeView", 0))
                    .append("</Tracking></TrackingEvents></Companion></CompanionAds></Creative>\n")
                    .append("<Creative><Linear>\n<Duration>").append(duration)
                    .append("</Duration>\n").append(linear).append("<ClickThrough><![CDATA[")
                    .append(LocalServer.url("/vast/landing")).append("]]></ClickThrough></VideoClicks>\n");
            if (!media.isEmpty()) {
                String type = media.endsWith(".mp4") ? "video/mp4" : "audio/wav";
                xml.append("<MediaFiles><MediaFile delivery=\"progressive\" type=\"").append(type)
                        .append("\" width=\"320\" height=\"240\"><![CDATA[").append(LocalServer.url(MEDIA_PATH + media))
                        .append("]]></MediaFile></MediaFiles>\n");
            }
            xml.append("</Linear></Creative>\n</Creatives>\n</InLine>\n");
        }
        xml.append("</Ad>\n</VAST>\n");
        LocalServer.reply(exchange, 200, "application/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void media(HttpExchange exchange) throws IOException {
        byte[] data = MEDIA.get(exchange.getRequestURI().getPath().substring(MEDIA_PATH.length()));
        if (data == null) {
            LocalServer.reply(exchange, 404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8));
            return;
        }
        LocalServer.reply(exchange, 200, "application/octet-stream", data);
    }

    private static void track(HttpExchange exchange) throws IOException {
        synchronized (HITS) {
            HITS.add(exchange.getRequestURI().getRawQuery());
        }
        LocalServer.reply(exchange, 200, "text/plain", new byte[0]);
    }

    /** A PCM WAV file of the given seconds of silence, 8 kHz mono 8 bit. */
    static byte[] silentWav(int seconds) {
        int rate = 8000;
        int size = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        le(out, 36 + size, 4);
        out.write('W'); out.write('A'); out.write('V'); out.write('E');
        out.write('f'); out.write('m'); out.write('t'); out.write(' ');
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        le(out, size, 4);
        for (int i = 0; i < size; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }
}
