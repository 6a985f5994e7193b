/*
 * Adds nothing to Impression; construction hands the parser to the superclass, which performs all
 * parsing.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Impression2 extends Impression {
    public Impression2(XmlPullParser p) throws XmlPullParserException, IOException {
        super(p);
    }
}
