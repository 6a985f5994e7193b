// Stand-in for the Bigo Ads SDK banner ad: a plain placeholder view.
package sg.bigo.ads.api;

import android.view.View;

import adstub.Placeholder;

public class BannerAd extends Ad {

    private View view;

    /**
     * Here a gray placeholder strip, where the real SDK returns the loaded ad's own view.
     */
    public View adView() {
        if (view == null && !destroyed) {
            view = Placeholder.banner(null, "Bigo banner");
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            view.post(() -> {
                if (listener != null) {
                    listener.onAdImpression();
                }
            });
        }
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        view = null;
    }
}
