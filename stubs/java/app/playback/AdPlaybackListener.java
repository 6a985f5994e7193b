package app.playback;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.POBDataType$POBVideoAdEventType;

/*
 * Stand-in for the video playback listener of the relocated PubMatic OpenWrap SDK copy (not served; missing from the
 * tree), as app.interstitial.InterstitialPresenter implements it.
 */
public interface AdPlaybackListener {

    void onAdCompleted();

    void onVideoEvent(@NonNull POBDataType$POBVideoAdEventType type);

    void onAdProgress(int progress);
}
