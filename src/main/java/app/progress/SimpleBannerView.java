/*
 * Concrete banner that shows either a text banner or a countdown banner, chosen by the style kind
 * string "text". resolveStyle and createView branch on the same string. A "text" style therefore
 * gets the text defaults and the text view, and every other kind gets the default style and the
 * countdown view. setCountdown pushes progress into whichever view is currently shown.
 */
package app.progress;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.iab.utils.IabElementStyle;

public class SimpleBannerView extends AbstractBannerView<View> {

    //===========================================================================================
    // Construction
    //===========================================================================================

    public SimpleBannerView(
            @Nullable View.OnClickListener clickListener
    ) {
        super(clickListener);
    }


    @NonNull
    @Override
    public IabElementStyle resolveStyle(@NonNull Context context, @Nullable IabElementStyle style) {
        // A null style, or any kind other than "text", falls back to StyleDefaults.defaultStyle.
        if (style != null) {
            if ("text".equals(style.getStyle())) {
                return StyleDefaults.textStyle;
            }
        }
        return StyleDefaults.defaultStyle;
    }

    @NonNull
    @Override
    public View createView(@NonNull Context context, @NonNull IabElementStyle style) {
        String styleName = style.getStyle();
        // Any style name other than "text", including null, builds the countdown view.
        if ("text".equals(styleName)) {
            return new BannerViews.TextBannerView(context);
        } else { // countdown
            return new BannerViews.CountdownBannerView(context);
        }
    }

    /**
     * Does nothing when no view exists. For the text view the remaining value is duration -
     * current, so current 3 of duration 10 shows 7, and a duration of 0 blanks the text.
     */
    public void setCountdown(int current, int duration) {
        if (view instanceof BannerViews.TextBannerView) {
            BannerViews.TextBannerView textBanner = (BannerViews.TextBannerView) view;
            if (duration == 0) {
                textBanner.setText("");
            } else {
               textBanner.setRemaining(duration - current);
            }
        } else if (view instanceof BannerViews.CountdownBannerView) {
            BannerViews.CountdownBannerView countdownBanner = (BannerViews.CountdownBannerView) view;
            countdownBanner.setCountdown(current, duration);
        }
    }
}
