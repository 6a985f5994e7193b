/*
 * On click, builds a Play Store details link from the current ad's bundle, opens it through
 * DeviceInfo3, and then reports the click to the presenter.
 */
package app.interstitial;

import android.view.View;

import androidx.annotation.NonNull;

import ads.bid.BidResult;
import app.core2.DeviceInfo3;

public class InstallClickListener implements View.OnClickListener {

    public final InterstitialPresenter presenter;

    public InstallClickListener(InterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(@NonNull View v) {
        String url = null;
        BidResult ad2= presenter.ad;
        if (ad2 != null) {
            url = String.format("https://play.google.com/store/apps/details?id=%s", ad2.getBundle());
        }
        // With no ad the url stays null, so the click neither opens anything nor gets reported.
        if (url != null) {
            DeviceInfo3.openUrl(presenter.context, url, true);
            presenter.onAdClicked();
        }
    }
}
