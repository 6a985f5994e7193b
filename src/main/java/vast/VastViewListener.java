/*
 * Callbacks from a VastView while it plays a VAST ad: orientation requests, shown, show failure,
 * completion, finish, and clicks with an optional URL.
 */
package vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.iab.vast.activity.VastView;

import app.error.AdStatus;
import app.progress.BannerListener;

public interface VastViewListener {

    void onOrientationRequested(@NonNull VastView vastView, @NonNull VastAd ad, int requestedOrientation);

    void onShown(@NonNull VastView vastView, @NonNull VastAd ad);

    /**
     * The only callback here whose ad may be null; ShowFailedTask forwards to it.
     */
    void onShowFailed(@NonNull VastView vastView, @Nullable VastAd ad, @NonNull AdStatus error);

    void onComplete(@NonNull VastView vastView, @NonNull VastAd ad);

    void onFinish(@NonNull VastView vastView, @NonNull VastAd ad, boolean isClosedByUser);

    /**
     * The url may be null.
     */
    void onClick(@NonNull VastView vastView, @NonNull VastAd vastAd, @NonNull BannerListener bannerListener, @Nullable String url);

}
