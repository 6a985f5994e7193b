package rating;

import com.common.common.OnlineConfig;

/**
 * Reports that the app-rating (comment) prompt was shown, as a "comment_show" event.
 */
public class WatchProviderHolder {

    public static void onCommentShown() {
        OnlineConfig.onNewEvent("comment_show");
    }
}
