/*
 * Builds the mediaFiles list from a MediaFiles element: each MediaFile child becomes a MediaFile2,
 * in document order, and any other child is skipped.
 */
package ads.vast2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MediaFileList extends VastElement {
    public ArrayList<MediaFile2> mediaFiles = new ArrayList<MediaFile2>();

    public MediaFileList(XmlPullParser p) throws XmlPullParserException, IOException {
        p.require(XmlPullParser.START_TAG, null, "MediaFiles");
        while (p.next() != XmlPullParser.END_TAG) {
            // Text, comments and whitespace between children arrive as non-start events and are
            // ignored, so only tags are dispatched.
            if (p.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = p.getName();
            if (name != null && name.equals("MediaFile")) {
                p.require(XmlPullParser.START_TAG, null, "MediaFile");
                mediaFiles.add(new MediaFile2(p));
                p.require(XmlPullParser.END_TAG, null, "MediaFile");
            } else {
                skip(p);
            }
        }
    }
}
