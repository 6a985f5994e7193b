package app.drarilor;

import android.util.Xml;

import ads.vast2.Ad2;
import ads.vast2.AdMediaList;
import ads.vast2.ClickTracking;
import ads.vast2.Companion;
import ads.vast2.Creative;
import ads.vast2.CreativeList;
import ads.vast2.MediaFile2;
import ads.vast2.VastResponse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * One parsed VAST document of a wrapper chain; next is the document its wrapper led to. The
 * getters taking (node, depth) read node and the rest of the chain after it.
 */
public class VastAd {
    public VastResponse document;
    // The same parsed root as document.
    public VastResponse adChain;
    public VastAd next;
    // The <Creatives> of the first ad that has them.
    public CreativeList adSection;

    /**
     * Throws on XML that is not a VAST document, truncated XML included.
     */
    public VastAd(String xml) throws Exception {
        // The element parsers loop until their end tag, so elements left open must be refused
        // before they run.
        XmlPullParser check = Xml.newPullParser();
        check.setInput(new StringReader(xml));
        int open = 0;
        for (int event = check.next(); event != XmlPullParser.END_DOCUMENT; event = check.next()) {
            open += event == XmlPullParser.START_TAG ? 1 : event == XmlPullParser.END_TAG ? -1 : 0;
        }
        if (open != 0) {
            throw new XmlPullParserException("unclosed element");
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        document = new VastResponse(parser);
        adChain = document;
        for (Creative body : bodies(this)) {
            if (body.creatives != null) {
                adSection = body.creatives;
                break;
            }
        }
    }

    /**
     * The InLine or Wrapper body of each ad of this document.
     */
    static ArrayList<Creative> bodies(VastAd node) {
        ArrayList<Creative> list = new ArrayList<Creative>();
        if (node.document.ads != null) {
            for (Ad2 ad : node.document.ads) {
                if (ad.inLine != null) {
                    list.add(ad.inLine);
                }
                if (ad.wrapper != null) {
                    list.add(ad.wrapper);
                }
            }
        }
        return list;
    }

    /**
     * The bodies of each <Creative> of this document.
     */
    static ArrayList<Creative> creatives(VastAd node) {
        ArrayList<Creative> list = new ArrayList<Creative>();
        for (Creative body : bodies(node)) {
            if (body.creatives != null) {
                for (AdMediaList each : body.creatives.creatives) {
                    if (each.creative != null) {
                        list.add(each.creative);
                    }
                }
            }
        }
        return list;
    }

    /**
     * The URL of the media file to play: the first MP4 of the chain, else its first media file.
     * Throws when the chain has none.
     */
    public String toXml(VastAd node, int depth) {
        MediaFile2 first = null;
        for (VastAd n = node; n != null; n = n.next) {
            for (Creative creative : creatives(n)) {
                if (creative.mediaFiles == null) {
                    continue;
                }
                for (MediaFile2 file : creative.mediaFiles.mediaFiles) {
                    if (file.url == null || file.url.length() == 0) {
                        continue;
                    }
                    if (file.type != null && file.type.contains("mp4")) {
                        return file.url;
                    }
                    if (first == null) {
                        first = file;
                    }
                }
            }
        }
        if (first == null) {
            throw new IllegalStateException("no media file");
        }
        return first.url;
    }

    /**
     * The first <Duration> text of the chain, "" if none.
     */
    public String getDuration(VastAd node, int depth) {
        for (Creative creative : creatives(node)) {
            if (creative.duration != null) {
                return creative.duration.text;
            }
        }
        return node.next != null ? getDuration(node.next, depth + 1) : "";
    }

    /**
     * The first ClickThrough URL of the chain, "" if none.
     */
    public String getClickThrough(VastAd node, int depth) {
        for (Creative creative : creatives(node)) {
            if (creative.clickThrough != null) {
                return creative.clickThrough.uri;
            }
        }
        return node.next != null ? getClickThrough(node.next, depth + 1) : "";
    }

    public ArrayList<ClickTracking> getClickTrackings(VastAd node, int depth) {
        ArrayList<ClickTracking> list = new ArrayList<ClickTracking>();
        for (Creative creative : creatives(node)) {
            list.addAll(creative.clickTrackings);
        }
        if (node.next != null) {
            list.addAll(getClickTrackings(node.next, depth + 1));
        }
        return list;
    }

    public ArrayList getImpressions(VastAd node, int depth) {
        ArrayList list = new ArrayList();
        for (Creative body : bodies(node)) {
            list.addAll(body.impressions);
        }
        if (node.next != null) {
            list.addAll(getImpressions(node.next, depth + 1));
        }
        return list;
    }

    public ArrayList getTrackingEvents(VastAd node, int depth) {
        ArrayList list = new ArrayList();
        for (Creative creative : creatives(node)) {
            list.addAll(creative.trackingEvents);
        }
        if (node.next != null) {
            list.addAll(getTrackingEvents(node.next, depth + 1));
        }
        return list;
    }

    /**
     * 1 when candidate should replace best: best is null or candidate is the larger image. Throws
     * IllegalArgumentException for a candidate without an image.
     */
    public static int compareMedia(Companion candidate, Companion best) {
        if (candidate.mediaFile == null || candidate.mediaFile.text == null || candidate.mediaFile.text.length() == 0) {
            throw new IllegalArgumentException("companion without image");
        }
        if (best == null) {
            return 1;
        }
        return candidate.width * candidate.height > best.width * best.height ? 1 : 0;
    }
}
