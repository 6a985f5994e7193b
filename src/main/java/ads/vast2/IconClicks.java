/*
 * Walks an <IconClicks> element, handing IconClickThrough children to CreativeExtension and
 * IconClickTracking children to IconClickTracking, and sending any other child element to skip.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IconClicks extends VastElement {

	public IconClicks(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, null, "IconClicks");
		// The loop ends at the first end tag at this depth, which is the IconClicks end tag
		// because each child parser must stop on its own end tag, as the require calls around it
		// check.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// Starts by looking for the entry tag
			if (name != null && name.equals("IconClickThrough")) {
				parser.require(XmlPullParser.START_TAG, null, "IconClickThrough");
				new CreativeExtension(parser);
				parser.require(XmlPullParser.END_TAG, null, "IconClickThrough");
			} else if (name != null && name.equals("IconClickTracking")) {
				parser.require(XmlPullParser.START_TAG, null, "IconClickTracking");
				new IconClickTracking(parser);
				parser.require(XmlPullParser.END_TAG, null, "IconClickTracking");
			} else {
				this.skip(parser);
			}
		}
	}
}
