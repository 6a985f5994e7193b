package app.progress;

import android.view.View;
import android.view.ViewGroup;

/**
 * View tree helpers of the banner views.
 */
public class ViewHelper {

    /**
     * Takes the view out of its parent; a view without a parent stays as it is.
     */
    public static void removeView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
