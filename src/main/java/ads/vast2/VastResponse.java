/*
 * Top of the parse: starting from a <VAST> start tag, it parses Ad children into ads and also
 * parses Error children, sending any other child element to skip. Each child constructor starts on
 * the child's start tag and must stop on its end tag, as the require calls around it check.
 */
package ads.vast2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VastResponse extends VastElement {

	public VastResponse(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		// Make sure what we're parsing is a <VAST> tag.
		parser.require(XmlPullParser.START_TAG, null, "VAST");
		parser.getAttributeValue(null, "version");

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// Starts by looking for the entry tag
			if (name != null && name.equals("Error")) {
				parser.require(XmlPullParser.START_TAG, null, "Error");
				new Error(parser);
				parser.require(XmlPullParser.END_TAG, null, "Error");
			} else if (name != null && name.equals("Ad")) {
				// The list is created at the first Ad, so ads stays null rather than empty when no
				// Ad appears.
				if (ads == null)
					ads = new ArrayList<Ad2>();
				parser.require(XmlPullParser.START_TAG, null, "Ad");
				this.ads.add(new Ad2(parser));
				parser.require(XmlPullParser.END_TAG, null, "Ad");
			} else {
				skip(parser);
			}
		}
	}

	public ArrayList<Ad2> ads;

}
