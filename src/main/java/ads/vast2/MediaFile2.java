package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A <MediaFile> of a linear creative: its MIME type, size and URL.
 */
public class MediaFile2 extends VastElement {
    public String type;
    public int width, height;
    public String url;

    public MediaFile2(XmlPullParser p) throws XmlPullParserException, IOException {
        type = p.getAttributeValue(null, "type");
        width = Companion.toInt(p.getAttributeValue(null, "width"));
        height = Companion.toInt(p.getAttributeValue(null, "height"));
        url = readText(p);
    }
}
