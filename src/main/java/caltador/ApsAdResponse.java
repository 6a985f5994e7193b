/*
 * Extends DTBAdResponse so its loader is an ApsAdRequest built lazily from refreshLoader with this
 * response's key and format.
 */
package caltador;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;

public class ApsAdResponse extends DTBAdResponse {
    public ApsAdFormat adFormat;
    public ApsAdRequest adRequest;
    public String publisherKey;

    @Override // com.amazon.device.ads.DTBAdResponse
    public DTBAdRequest getAdLoader() {
        return getAdRequest();
    }

    public ApsAdRequest getAdRequest() {
        // Builds and caches once refreshLoader is non-null; before that it returns null.
        if (this.adRequest == null && this.refreshLoader != null) {
            this.adRequest = new ApsAdRequest(this.refreshLoader, this.publisherKey, this.adFormat);
        }
        return this.adRequest;
    }
}
