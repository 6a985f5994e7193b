/*
 * Walks an <Icon>'s children to its end tag, parsing IconClicks and skipping everything else.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An <Icon> of <Icons>; only its clicks are read.
 */
public class Icon extends VastElement {

    public Icon(XmlPullParser p) throws XmlPullParserException, IOException {
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("IconClicks".equals(p.getName())) {
                // The parsed clicks are not kept; the call only moves the parser past the element.
                new IconClicks(p);
            } else {
                skip(p);
            }
        }
    }
}
