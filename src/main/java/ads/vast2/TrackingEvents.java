/*
 * Parses a container element into items, and type chooses which one: 1 expects a TrackingEvent
 * element and collects its Tracking children as TrackingEvent objects, while any other value
 * expects CompanionAds and collects its Companion children as Companion objects. In both cases any
 * other child element goes to skip.
 */
package ads.vast2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TrackingEvents extends VastElement {

	/**
	 * Declared as a raw list because its entries are TrackingEvent or Companion objects, depending
	 * on type.
	 */
	public ArrayList items = new ArrayList();

	public TrackingEvents(XmlPullParser parser, int type)
			throws IOException, XmlPullParserException {
		if (type == 1) {
			parser.require(XmlPullParser.START_TAG, null, "TrackingEvent");
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if (name != null && name.equals("Tracking")) {
					parser.require(XmlPullParser.START_TAG, null, "Tracking");
					items.add(new TrackingEvent(parser));
					parser.require(XmlPullParser.END_TAG, null, "Tracking");
				} else
					skip(parser);
			}
		} else {
			items = new ArrayList();
			parser.require(XmlPullParser.START_TAG, null, "CompanionAds");
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if (name != null && name.equals("Companion")) {
					parser.require(XmlPullParser.START_TAG, null, "Companion");
					this.items.add(new Companion(parser));
					parser.require(XmlPullParser.END_TAG, null, "Companion");
				} else {
					skip(parser);
				}
			}
		}
	}
}
