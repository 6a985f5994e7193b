package ads.response;

import app.drarilor.VastAd;

import com.adv.ortb.video.parser.exception.AdException;

/**
 * Result of a VAST wrapper chain: the error, or the first and the last parsed document.
 */
public class AdResponse {
    public AdException error;
    public VastAd[] nodes;

    public AdResponse(AdException error) {
        this.error = error;
    }

    public AdResponse(VastAd[] nodes) {
        this.nodes = nodes;
    }
}
