/*
 * Adds nothing to Impression; the parser is handed straight to the superclass constructor, which
 * does all parsing.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Verification2 extends Impression {
    public Verification2(XmlPullParser p) throws IOException, XmlPullParserException {
        super(p);
    }
}
