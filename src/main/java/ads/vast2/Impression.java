/*
 * Reads an element's text into uri, and the click, tracking and media file URL subclasses reuse
 * this constructor unchanged.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Impression extends VastElement {

	public Impression(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.getAttributeValue(null, "id");
		uri = this.readText(parser);
	}

	public String uri;

}
