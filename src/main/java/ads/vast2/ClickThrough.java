/*
 * Reads a click-through element the same way as Impression, so its text ends up in uri.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ClickThrough extends Impression {

	public ClickThrough(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		super(parser);
	}

}
