/*
 * Reads an IconClickTracking element the same way as Impression, so its text ends up in uri.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IconClickTracking extends Impression {

	public IconClickTracking(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		super(parser);
	}

}
