/*
 * Walks an element's children until its end tag. Each child is dispatched by name to a parser that
 * leaves the parser on that child's end tag, and unknown children are skipped whole. Lists collect
 * every Impression, ClickTracking, TrackingEvents block and CompanionAds, while each single-valued
 * field keeps its last occurrence.
 */
package ads.vast2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Body of an <InLine>, <Wrapper> or <Creative> element. The children of <Linear> and
 * <VideoClicks> are read into the same object, so a creative holds its duration, media files,
 * tracking events and clicks directly.
 */
public class Creative extends VastElement {
    public Error errorText;
    public TextElement adTagUri;
    public TextElement duration;
    public CreativeList creatives;
    public MediaFileList mediaFiles;
    public ClickThrough clickThrough;
    public ArrayList<Impression> impressions = new ArrayList<Impression>();
    public ArrayList<ClickTracking> clickTrackings = new ArrayList<ClickTracking>();
    @SuppressWarnings("rawtypes")
    public ArrayList trackingEvents = new ArrayList();
    // One entry per <CompanionAds>.
    public ArrayList<AdMediaList> mediaLists = new ArrayList<AdMediaList>();

    public Creative(XmlPullParser p) throws XmlPullParserException, IOException {
        parse(p);
    }

    @SuppressWarnings("unchecked")
    private void parse(XmlPullParser p) throws XmlPullParserException, IOException {
        // Stops at the first END_TAG, which ends the element this call started in, since every
        // child is consumed up to its own end tag.
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = p.getName();
            // The recursive call reads the wrapper's children and returns on its end tag, after
            // which this loop continues with the next sibling.
            if ("Linear".equals(name) || "VideoClicks".equals(name)) {
                parse(p);
            } else if ("Error".equals(name)) {
                errorText = new Error(p);
            } else if ("VASTAdTagURI".equals(name)) {
                adTagUri = new TextElement(p);
            } else if ("Duration".equals(name)) {
                duration = new TextElement(p);
            } else if ("Impression".equals(name)) {
                impressions.add(new Impression(p));
            } else if ("Creatives".equals(name)) {
                creatives = new CreativeList(p);
            } else if ("MediaFiles".equals(name)) {
                mediaFiles = new MediaFileList(p);
            } else if ("TrackingEvents".equals(name)) {
                // Events from several TrackingEvents blocks are merged here, unlike in Companion,
                // where the last block wins.
                trackingEvents.addAll(new TrackingEventList(p).trackingEvents);
            } else if ("ClickThrough".equals(name)) {
                clickThrough = new ClickThrough(p);
            } else if ("ClickTracking".equals(name)) {
                clickTrackings.add(new ClickTracking(p));
            } else if ("CompanionAds".equals(name)) {
                mediaLists.add(new AdMediaList(p));
            } else {
                // Unknown children are skipped with all their content, so the loop never sees
                // their inner tags.
                skip(p);
            }
        }
    }
}
