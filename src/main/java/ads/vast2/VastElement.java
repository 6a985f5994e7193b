package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the VAST element parsers: each parser starts on its element's start tag and leaves the
 * parser on the matching end tag.
 */
public class VastElement {

    /**
     * Reads the element's text (CDATA included, trimmed) and moves to its end tag; an empty element
     * gives "".
     */
    protected String readText(XmlPullParser p) throws IOException, XmlPullParserException {
        String result = "";
        if (p.next() == XmlPullParser.TEXT) {
            result = p.getText();
            p.nextTag();
        }
        return result == null ? "" : result.trim();
    }

    /**
     * Skips the current element with all its children.
     */
    protected void skip(XmlPullParser p) throws XmlPullParserException, IOException {
        if (p.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (p.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    throw new XmlPullParserException("unexpected end of document");
            }
        }
    }
}
