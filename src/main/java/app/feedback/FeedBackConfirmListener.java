/*
 * Dialog click listener that, whichever button is pressed, calls deliverFileChooserResult(null) on
 * the stored FeedBackActivity, so no file is passed back.
 */
package app.feedback;

import android.content.DialogInterface;

import com.common.activity.FeedBackActivity;

public class FeedBackConfirmListener implements DialogInterface.OnClickListener {

    public final FeedBackActivity activity;

    public FeedBackConfirmListener(final FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String tokenKey = FeedBackActivity.CSRF_TOKEN_KEY;
        this.activity.deliverFileChooserResult(null);
    }
}
