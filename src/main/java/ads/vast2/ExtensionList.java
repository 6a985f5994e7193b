/*
 * Gathers the Extension children of an Extensions element, one Extension object per child in
 * document order; other children go to skip, and non-tag events such as whitespace text are passed
 * over.
 */
package ads.vast2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExtensionList extends VastElement {
    public ArrayList<Extension> extensions = new ArrayList<Extension>();

    public ExtensionList(XmlPullParser p) throws XmlPullParserException, IOException {
        p.require(XmlPullParser.START_TAG, null, "Extensions");
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = p.getName();
            if (name != null && name.equals("Extension")) {
                p.require(XmlPullParser.START_TAG, null, "Extension");
                extensions.add(new Extension(p));
                // Checked so that an Extension that stops short of its end tag fails here, instead
                // of letting the loop end early on a nested end tag.
                p.require(XmlPullParser.END_TAG, null, "Extension");
            } else {
                skip(p);
            }
        }
    }

}
