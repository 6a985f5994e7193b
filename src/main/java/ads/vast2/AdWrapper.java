package ads.vast2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A <Wrapper>: its VASTAdTagURI names the next VAST document of the chain; its impressions and
 * tracking events count as well.
 */
public class AdWrapper extends Creative {

    public AdWrapper(XmlPullParser p) throws XmlPullParserException, IOException {
        super(p);
    }
}
