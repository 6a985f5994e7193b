/*
 * Forwards visibility changes to the full-screen activity's back-button state, but only when the
 * presenter has options with autoPlay set.
 */
package app.interstitial;

import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity;

import app.ads3.PlaybackControl;

public class BackButtonListener implements PlaybackControl {

    public final InterstitialPresenter presenter;

    public BackButtonListener(InterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVisibilityChanged(boolean isShown) {
        // The presenter's hashCode selects which full-screen activity to update, the same key
        // closeActivity uses.
        if (presenter.adOptions != null && presenter.adOptions.autoPlay) { POBFullScreenActivity.updateBackButtonState(presenter.context, presenter.hashCode(), isShown); }
    }
}
