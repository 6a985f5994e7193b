/*
 * Parses a Verification element: it reads the text of its JavaScriptResource and
 * VerificationParameters children through readText and sends any other child element to skip.
 * Neither that text nor the vendor and apiFramework attributes is kept in a field.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Verification extends VastElement {

	public Verification(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		parser.getAttributeValue(null, "vendor");
		// No start-tag check is made here, because AdVerifications has already required the
		// Verification start tag before calling this constructor.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// Starts by looking for the entry tag
			if (name != null && name.equals("JavaScriptResource")) {
				parser.require(XmlPullParser.START_TAG, null, "JavaScriptResource");
				parser.getAttributeValue(null, "apiFramework");
				this.readText(parser);
				parser.require(XmlPullParser.END_TAG, null, "JavaScriptResource");
			} else if (name != null && name.equals("VerificationParameters")) {
				parser.require(XmlPullParser.START_TAG, null, "VerificationParameters");
				this.readText(parser);
				parser.require(XmlPullParser.END_TAG, null, "VerificationParameters");
			} else {
				this.skip(parser);
			}
		}
	}

}
