/*
 * Extends the APS DTBAdRequest to carry an ApsAdFormat and publisher key and to derive the ad size
 * from that format. The constructor copies the original request through super, checks the format
 * for null, stores it and calls resolveSizes. An invalid argument or a RuntimeException from
 * sizing is reported through EventLogger rather than thrown. resolveSizes maps the format to a
 * width and height, treating BANNER_SMART as LEADERBOARD on tablets and BANNER otherwise, and
 * passes the result to setSizes.
 */
package caltador;

import analytics.EventLogger;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DtbDeviceDataRetriever;

public class ApsAdRequest extends DTBAdRequest {
    public ApsAdFormat adFormat;
    public String publisherKey;

    public ApsAdRequest(DTBAdRequest original, String publisherKey, ApsAdFormat format) {
        super(original, publisherKey);
        this.publisherKey = publisherKey;
        // The loop flags any entry that is null or a blank String; here the only entry is format.
        Object[] params = {format};
        int defaultValue = Defaults.DEFAULT_INT;
        try {
            // A null or blank argument counts as invalid
            boolean invalid = false;
            for (Object param : params) {
                if (param == null || param instanceof String && ((String) param).trim().length() == 0) {
                    invalid = true;
                    break;
                }
            }
            if (invalid) {
                throw new IllegalArgumentException("Invalid parameters passed");
            }
        } catch (IllegalArgumentException invalid) {
            // The exception is thrown and caught inside the constructor, so a null format is only
            // logged and construction goes on to store it.
            EventLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, "Invalid argument for calling the method", invalid);
        }
        try {
            this.adFormat = format;
            // With a null format the switch in resolveSizes throws a NullPointerException, which
            // lands in the catch below.
            resolveSizes();
        } catch (RuntimeException exception) {
            EventLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, "API failure:ApsAdRequest - setApsAdFormat", exception);
        }
    }

    public final void resolveSizes() {
        // These starting values remain when the format matches no case in the switches below.
        int width = 9999;
        int height = 9999;
        // BANNER_SMART is replaced by LEADERBOARD on a tablet and BANNER otherwise, giving widths
        // 728 or 320.
        ApsAdFormat adWidthFormat = this.adFormat == ApsAdFormat.BANNER_SMART ? DtbDeviceDataRetriever.isTablet() ? ApsAdFormat.LEADERBOARD : ApsAdFormat.BANNER : this.adFormat;
        switch (adWidthFormat) {
            case MREC:
                width = 300;
                break;
            case LEADERBOARD:
                width = 728;
                break;
            case REWARDED_VIDEO:
            case BANNER:
                width = 320;
                break;
        }
        // Height uses the same substitution, so a phone BANNER_SMART ends up 320 x 50 and a tablet
        // one 728 x 90.
        ApsAdFormat adHeightFormat = this.adFormat;
        if (adHeightFormat == ApsAdFormat.BANNER_SMART) {
            adHeightFormat = DtbDeviceDataRetriever.isTablet() ? ApsAdFormat.LEADERBOARD : ApsAdFormat.BANNER;
        }
        switch (adHeightFormat) {
            case MREC:
                height = 250;
                break;
            case LEADERBOARD:
                height = 90;
                break;
            case REWARDED_VIDEO:
                height = 480;
                break;
            case BANNER:
                height = 50;
                break;
        }
        // Switches on the original format: rewarded video and interstitial get an interstitial
        // size, so the 320 x 480 pair goes unused, banner formats get the computed pair, and
        // others set no sizes.
        switch (this.adFormat) {
            case REWARDED_VIDEO:
            case INTERSTITIAL:
                setSizes(new DTBAdSize.DTBInterstitialAdSize(this.publisherKey));
                return;
            case BANNER_SMART:
            case MREC:
            case LEADERBOARD:
            case BANNER:
                setSizes(new DTBAdSize(width, height, this.publisherKey));
                return;
            default:
                return;
        }
    }
}
