package vast;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.UUID;

import app.error.AdStatus;

/**
 * One VAST ad to load: source is the VAST document's text, id tells the ad apart in VastAdRegistry.
 */
public class VastAd {

    public final String id = UUID.randomUUID().toString();
    public final String source;
    public VastAd(@NonNull String source) {
        this.source = source;
    }

    /**
     * Parses the document and tells the listener; text that is not a VAST document fails the load.
     */
    public void load(Context context, String source, VastLoadListener listener) {
        try {
            new app.drarilor.VastAd(source);
        } catch (Exception e) {
            listener.onVastLoadFailed(this, AdStatus.parseFailure("Invalid VAST: " + e.getMessage()));
            return;
        }
        listener.onVastLoaded(this);
    }
}
