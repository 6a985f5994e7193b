/*
 * Reads a companion URL element through TextElement, so its text ends up in the inherited text
 * field.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CompanionUrl extends TextElement {

	public CompanionUrl(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		super(parser);
	}

}
