package app.provider;

import android.content.Context;

import com.common.route.feedback.FeedBackProvider;

/**
 * Fallback (@Logger) FeedBackProvider, used when no feedback module is registered: the
 * feedback entry is hidden and showing it does nothing.
 */
public class DefaultFeedBackProvider implements FeedBackProvider {

    @Override
    public boolean isShowFeedback() {
        return false;
    }

    @Override
    public void showFeedback(Context context) {
    }
}
