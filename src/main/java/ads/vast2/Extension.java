/*
 * Parses an <Extension> element, handing an AdVerifications child to its own parser and sending
 * any other child element to skip.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Extension extends VastElement {

	public Extension(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		parser.getAttributeValue(null, "type");
		parser.require(XmlPullParser.START_TAG, null, "Extension");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// Starts by looking for the entry tag
			if (name != null && name.equals("AdVerifications")) {
				parser.require(XmlPullParser.START_TAG, null, "AdVerifications");
				// The result is not stored, but the call still has to leave the parser on the
				// child's end tag, which the next require checks.
				new AdVerifications(parser);
				parser.require(XmlPullParser.END_TAG, null, "AdVerifications");
			} else {
				this.skip(parser);
			}
		}
	}

}
