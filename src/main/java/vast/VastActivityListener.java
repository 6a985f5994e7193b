/*
 * Callbacks for a VAST ad shown in a VastActivity: shown, failed to show, completed, clicked and
 * dismissed.
 */
package vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.iab.vast.activity.VastActivity;

import app.error.AdStatus;
import app.progress.BannerListener;

public interface VastActivityListener {

    void onVastShown(@NonNull VastActivity activity, @NonNull VastAd ad);

    /**
     * The only callback given no activity; the ad may be null here.
     */
    void onVastShowFailed(@Nullable VastAd ad, @NonNull AdStatus error);

    void onVastComplete(@NonNull VastActivity activity, @NonNull VastAd ad);

    /**
     * The url may be null.
     */
    void onVastClick(@NonNull VastActivity activity, @NonNull VastAd ad, @NonNull BannerListener listener, @Nullable String url);

    void onVastDismiss(@NonNull VastActivity activity, @Nullable VastAd ad, boolean finished);

}
