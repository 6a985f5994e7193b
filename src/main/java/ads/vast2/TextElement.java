/*
 * Base for elements whose only content is text: the constructor stores what readText returns in
 * text.
 */
package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TextElement extends VastElement {

	public TextElement(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		text = this.readText(parser);

	}

	public String text;

}
