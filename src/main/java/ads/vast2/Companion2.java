/*
 * Parses entirely through the TextElement constructor, passing the parser on unchanged and adding
 * no state of its own.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Companion2 extends TextElement {
    public Companion2(XmlPullParser p) throws XmlPullParserException, IOException {
        super(p);
    }
}
