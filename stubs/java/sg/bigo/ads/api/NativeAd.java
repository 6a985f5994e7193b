// Stand-in for the Bigo Ads SDK native ad: placeholder texts, a placeholder in the media view.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import adstub.Placeholder;

public class NativeAd extends Ad {

    /**
     * These getters return fixed placeholder texts, whereas the real SDK returns the loaded ad's
     * own creative type, title and other assets.
     */
    public String getCreativeType() {
        return "image";
    }

    public String getTitle() {
        return "Bigo native ad";
    }

    public String getDescription() {
        return "Placeholder ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Bigo";
    }

    public String getWarning() {
        return "";
    }

    public boolean hasIcon() {
        return false;
    }

    public void registerViewForInteraction(ViewGroup container, MediaView mediaView, View iconView, View optionsView,
            List<View> clickableViews) {
        if (mediaView != null) {
            mediaView.removeAllViews();
            mediaView.addView(Placeholder.banner(mediaView.getContext(), "Bigo"));
        }
        if (clickableViews != null) {
            for (View v : clickableViews) {
                v.setOnClickListener(c -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                });
            }
        }
        if (listener != null) {
            listener.onAdImpression();
        }
    }
}
