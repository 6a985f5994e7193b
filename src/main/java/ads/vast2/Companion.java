/*
 * Parses a <Companion> element: it reads the size attributes, then walks the children to the
 * matching end tag, keeping the StaticResource and tracking events and skipping the rest.
 */
package ads.vast2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A <Companion> (end card): its image in mediaFile, its tracking events (creativeView).
 */
public class Companion extends VastElement {
    public int width, height;
    public MediaFile mediaFile;
    @SuppressWarnings("rawtypes")
    public ArrayList trackingEvents = new ArrayList();

    public Companion(XmlPullParser p) throws XmlPullParserException, IOException {
        width = toInt(p.getAttributeValue(null, "width"));
        height = toInt(p.getAttributeValue(null, "height"));
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = p.getName();
            if ("StaticResource".equals(name)) {
                mediaFile = new MediaFile(p);
            } else if ("TrackingEvents".equals(name)) {
                // A second TrackingEvents block replaces the first rather than adding to it.
                trackingEvents = new TrackingEventList(p).trackingEvents;
            } else {
                skip(p);
            }
        }
    }

    /**
     * Null, blank or non-numeric text gives 0, since null throws inside the try. Surrounding
     * spaces are trimmed, so " 320 " gives 320.
     */
    static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
