package ads.vast2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A <Creative> (its body in creative) or a <CompanionAds> list (its entries in companions).
 */
public class AdMediaList extends VastElement {
    public Creative creative;
    public ArrayList<Companion> companions = new ArrayList<Companion>();

    @SuppressWarnings("unchecked")
    public AdMediaList(XmlPullParser p) throws XmlPullParserException, IOException {
        if ("CompanionAds".equals(p.getName())) {
            companions = new TrackingEvents(p, 2).items;
        } else {
            creative = new Creative(p);
        }
    }
}
