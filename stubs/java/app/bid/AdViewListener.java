package app.bid;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.bid.BidResult;
import app.adsize.AdError2;

/*
 * Stand-in for the renderer listener of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree):
 * what a full-screen renderer tells its owner, as app.interstitial.InterstitialPresenter implements it.
 */
public interface AdViewListener {

    void onAdRendered(@NonNull View view, @Nullable BidResult ad);

    void onAdError(@NonNull AdError2 error);

    void onAdShown();

    void onAdDismissed();

    void onAdClicked();

    void onAdExpired();

    void onAppLeaving();

    void updateBackButton(boolean canGoBack);
}
