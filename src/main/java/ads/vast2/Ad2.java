/*
 * Parses one <Ad> element, keeping an InLine child as a Creative in inLine or a Wrapper child as
 * an AdWrapper in wrapper, and sending any other child element to skip.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Ad2 extends VastElement {


	public Ad2(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		// Make sure what we're parsing is an <Ad> tag.
		parser.require(XmlPullParser.START_TAG, null, "Ad");
		parser.getAttributeValue(null, "id");
		parser.getAttributeValue(null, "sequence");

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// Starts by looking for the entry tag
			if (name != null && name.equals("InLine")) {
				parser.require(XmlPullParser.START_TAG, null, "InLine");
				inLine = new Creative(parser);
				parser.require(XmlPullParser.END_TAG, null, "InLine");
			} else if (name != null && name.equals("Wrapper")) {
				parser.require(XmlPullParser.START_TAG, null, "Wrapper");
				wrapper = new AdWrapper(parser);
				parser.require(XmlPullParser.END_TAG, null, "Wrapper");
			} else {
				this.skip(parser);
			}
		}

	}

	/**
	 * Null when the Ad has no InLine child; if there are several, the last one parsed replaces the
	 * earlier ones.
	 */
	public Creative inLine;
	public AdWrapper wrapper;
}
