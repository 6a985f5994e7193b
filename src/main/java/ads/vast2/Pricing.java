/*
 * Reads a Pricing element's model and currency attributes and its text through readText, but keeps
 * none of them in a field.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Pricing extends VastElement {

	public Pricing(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		parser.getAttributeValue(null, "model");
		parser.getAttributeValue(null, "currency");
		this.readText(parser);
	}

}
