// Stand-in for the BidMachine SDK native (nast) ad fields read from the mediation parameters.
package io.bidmachine.ads.networks.nast;

import android.text.TextUtils;

import io.bidmachine.unified.UnifiedMediationParams;
import io.bidmachine.unified.UnifiedNativeAdCallback;
import io.bidmachine.unified.UnifiedNativeAdRequestParams;

public class NastParams {

    public final String title;
    public final String description;
    public final String callToAction;
    public final float rating;
    public final String iconUrl;
    public final String imageUrl;
    public final String videoUrl;
    public final String videoAdm;
    public final String clickUrl;

    public NastParams(UnifiedMediationParams params) {
        title = params.getString("title");
        description = params.getString("description");
        callToAction = params.getString("cta");
        String r = params.getString("rating");
        float parsed;
        try {
            parsed = r == null ? 0f : Float.parseFloat(r);
        } catch (NumberFormatException e) {
            parsed = 0f;
        }
        rating = parsed;
        iconUrl = params.getString("icon");
        imageUrl = params.getString("image");
        videoUrl = params.getString("video");
        videoAdm = params.getString("video_adm");
        clickUrl = params.getString("clickurl");
    }

    /** A native ad needs a title and a click target. */
    public boolean isValid(UnifiedNativeAdRequestParams requestParams, UnifiedNativeAdCallback callback) {
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(clickUrl);
    }
}
