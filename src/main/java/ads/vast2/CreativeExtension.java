/*
 * Wraps TextElement without change; TrackingEventList builds one of these for each
 * CreativeExtension child it finds.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreativeExtension extends TextElement {
    public CreativeExtension(XmlPullParser p) throws IOException, XmlPullParserException {
        super(p);
    }
}
