/*
 * On open, builds an install view whose clicks go to InstallClickListener, adds it to the
 * presenter's overlay, and registers it as a friendly obstruction when the MRAID view provides an
 * obstruction listener. On close, it closes the full-screen activity keyed by the presenter's hash
 * code.
 */
package app.interstitial;

import android.widget.FrameLayout;

import com.pubmatic.sdk.common.viewability.POBObstructionUpdateListener;
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity;

import app.ads3.CloseCallback;
import app.ads3.InstallView;

public class EndCardListener implements CloseCallback {

    public final InterstitialPresenter presenter;

    public EndCardListener(InterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOpen() {
        InstallView installView = new InstallView(presenter.context);
        installView.setInstallButtonClickListener(new InstallClickListener(presenter));
        FrameLayout overlay = presenter.overlay;
        // Without an overlay the install view is created but never attached or registered.
        if (overlay != null) {
            overlay.addView(installView);
            com.pubmatic.sdk.webrendering.mraid.UhGv_2 mraidView = presenter.mraidView;
            if (mraidView != null) {
                POBObstructionUpdateListener.POBFriendlyObstructionPurpose purpose = POBObstructionUpdateListener.POBFriendlyObstructionPurpose.OTHER;
                POBObstructionUpdateListener obstructionListener = mraidView.Bu;
                // Registering the view as a friendly obstruction keeps viewability measurement
                // from treating it as covering the ad.
                if (obstructionListener != null) {
                    obstructionListener.addFriendlyObstructions(installView, purpose);
                }
            }
        }
    }

    @Override
    public void onClose() {
        POBFullScreenActivity.closeActivity(presenter.context, presenter.hashCode());
    }
}
