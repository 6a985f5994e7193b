/*
 * Collects each Verification child of the current element into verifications, in document order,
 * and sends any other child element to skip.
 */
package ads.vast2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdVerifications extends VastElement {


	final public ArrayList<Verification> verifications = new ArrayList<Verification>();

	public AdVerifications(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		// No start-tag check is made here, because Extension has already required the
		// AdVerifications start tag before calling this constructor.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// Starts by looking for the entry tag
			if (name != null && name.equals("Verification")) {
				parser.require(XmlPullParser.START_TAG, null, "Verification");
				Verification verification = new Verification(parser);
				verifications.add(verification);
				parser.require(XmlPullParser.END_TAG, null, "Verification");
			} else {
				this.skip(parser);
			}
		}
	}

}
