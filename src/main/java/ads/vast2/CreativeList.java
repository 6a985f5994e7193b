/*
 * Collects the Creative children of a Creatives element into the creatives list in document order,
 * building an AdMediaList for each one and passing any other child to skip. The parser must start
 * on the Creatives start tag.
 */
package ads.vast2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreativeList extends VastElement {
    public ArrayList<AdMediaList> creatives = new ArrayList<AdMediaList>();

    public CreativeList(XmlPullParser p) throws XmlPullParserException, IOException {
        p.require(XmlPullParser.START_TAG, null, "Creatives");
        // The loop stops at the first end tag it meets, so each child must be consumed through its
        // own end tag for that tag to be the closing Creatives.
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = p.getName();
            if (name != null && name.equals("Creative")) {
                p.require(XmlPullParser.START_TAG, null, "Creative");
                creatives.add(new AdMediaList(p));
                p.require(XmlPullParser.END_TAG, null, "Creative");
            } else {
                skip(p);
            }
        }
    }
}
