/*
 * Reads the current element's text through the inherited readText helper, after looking up its
 * xmlEncoded attribute while the parser is still on the start tag.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EncodedValue extends VastElement {
    public EncodedValue(XmlPullParser p) throws XmlPullParserException, IOException {
        p.getAttributeValue(null, "xmlEncoded");
        readText(p);
    }
}
