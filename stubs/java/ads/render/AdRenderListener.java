package ads.render;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.bid.BidResult;
import app.adsize.AdError2;

/*
 * Stand-in for the renderer listener of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree):
 * what a full-screen renderer tells its owner, as reward.skip.RewardedSkipController implements it.
 */
public interface AdRenderListener {

    void onAdRendered(@NonNull View view, @Nullable BidResult ad);

    void onShowError(@NonNull AdError2 error);

    void onShow();

    void onAdExpired();

    void onAdClicked();

    void updateBackButton(boolean enable);

    void onLayoutChanged(int orientation);
}
