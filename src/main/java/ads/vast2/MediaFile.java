/*
 * Stores the text of a media file element in text, using the readText inherited from VastElement
 * rather than going through Impression.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MediaFile extends VastElement {

	public MediaFile(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		parser.getAttributeValue(null, "creativeType");

		text = this.readText(parser);

	}

	public String text;

}
