package rating;

import com.common.common.OnlineConfig;

/**
 * Reports the rating and share prompts the game stage showed as events.
 */
public class WatchProviderHolder {

    /** The app-rating (comment) prompt was shown. */
    public static void onCommentShown() {
        OnlineConfig.onNewEvent("comment_show");
    }

    /** A system share was requested; code 0 is the plain request. */
    public static void reportShare(int code) {
        OnlineConfig.onNewEvent("share_show", String.valueOf(code));
    }
}
