/*
 * Fills one raw list from a container element: TrackingEvents gives TrackingEvent objects, Icons
 * gives Icon objects, CreativeExtensions gives CreativeExtension objects. Each loop requires the
 * container start tag, walks events until the first end tag, builds one object per matching child
 * and checks the parser lands on that child's end tag.
 */
package ads.vast2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

//used for <trackingEvents> <icons> and <creativeExtensions>
public class TrackingEventList extends VastElement {
    /**
     * Raw because its element type depends on which constructor ran, so readers must test each
     * entry's class before casting.
     */
    @SuppressWarnings("rawtypes")
    public ArrayList trackingEvents = new ArrayList();

    /**
     * Parser exceptions are caught and passed through rethrow, so this constructor declares none,
     * yet callers can still receive XmlPullParserException or IOException at runtime.
     */
    @SuppressWarnings("unchecked")
    public TrackingEventList(XmlPullParser p) {
        try {
            p.require(XmlPullParser.START_TAG, null, "TrackingEvents");
            while (p.next() != XmlPullParser.END_TAG) {
                if (p.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = p.getName();
                if (name != null && name.equals("Tracking")) {
                    p.require(XmlPullParser.START_TAG, null, "Tracking");
                    trackingEvents.add(new TrackingEvent(p));
                    p.require(XmlPullParser.END_TAG, null, "Tracking");
                } else {
                    skip(p);
                }
            }
        } catch (Throwable x) {
            // rethrow never returns; the throw only tells the compiler this path ends.
            throw rethrow(x);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public TrackingEventList(XmlPullParser p, int type) throws IOException, XmlPullParserException {
        // type 1 parses <Icons>, any other value parses <CreativeExtensions>
        if (type != 1) {
            // Replaces the list made by the field initializer; the Icons branch keeps that initial
            // list.
            trackingEvents = new ArrayList();
            p.require(XmlPullParser.START_TAG, null, "CreativeExtensions");
            while (p.next() != XmlPullParser.END_TAG) {
                if (p.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = p.getName();
                if (name != null && name.equals("CreativeExtension")) {
                    p.require(XmlPullParser.START_TAG, null, "CreativeExtension");
                    trackingEvents.add(new CreativeExtension(p));
                    p.require(XmlPullParser.END_TAG, null, "CreativeExtension");
                } else {
                    skip(p);
                }
            }
        } else {
            p.require(XmlPullParser.START_TAG, null, "Icons");
            while (p.next() != XmlPullParser.END_TAG) {
                if (p.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = p.getName();
                if (name != null && name.equals("Icon")) {
                    p.require(XmlPullParser.START_TAG, null, "Icon");
                    trackingEvents.add(new Icon(p));
                    p.require(XmlPullParser.END_TAG, null, "Icon");
                } else {
                    skip(p);
                }
            }
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the erased cast performs no
        // check, so the original exception object propagates unchanged.
        throw (T) thrown;
    }

}
