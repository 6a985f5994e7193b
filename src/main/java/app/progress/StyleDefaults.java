package app.progress;

import android.view.Gravity;

import com.explorestack.iab.utils.IabElementStyle;

/**
 * The styles a SimpleBannerView starts from before the caller's style is put over them.
 */
public class StyleDefaults {

    // Remaining time as text in the top right corner.
    public static final IabElementStyle textStyle = new IabElementStyle();
    // A countdown circle in the top left corner.
    public static final IabElementStyle defaultStyle = new IabElementStyle();

    static {
        textStyle.style = "text";
        textStyle.gravity = Gravity.TOP | Gravity.END;
        textStyle.margin = 8;
        textStyle.padding = 4;
        defaultStyle.style = "circle";
        defaultStyle.gravity = Gravity.TOP | Gravity.START;
        defaultStyle.width = 40;
        defaultStyle.height = 40;
        defaultStyle.margin = 8;
    }
}
