/*
 * Reads the event attribute first, while the parser still sits on the start tag where attributes
 * are available, then takes the element's text as the URL.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TrackingEvent extends VastElement {
    public String event;
    public String url;

    public TrackingEvent(XmlPullParser p) throws XmlPullParserException, IOException {
        event = p.getAttributeValue(null, "event");
        url = readText(p);
    }
}
