/*
 * Declares a feedback provider with a boolean query on whether feedback is shown and a call that
 * shows it given a Context.
 */
package com.common.route.feedback;

import android.content.Context;

import router.provider.AdPlatformBase;

public interface FeedBackProvider extends AdPlatformBase {
    /*****************Feedback_begin*******************/
    boolean isShowFeedback();
    void showFeedback(Context context);
    /*****************Feedback_end*******************/
}
