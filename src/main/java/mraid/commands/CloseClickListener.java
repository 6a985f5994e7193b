/*
 * Finishes the video player activity it was built with as soon as the view it is attached to is
 * clicked, with no check on the view.
 */
package mraid.commands;

import android.view.View;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.webrendering.mraid.POBVideoPlayerActivity;

/**
 * Closes activity on click
 */
public class CloseClickListener implements View.OnClickListener {

    public final POBVideoPlayerActivity activity;

    /**
     * Constructor
     * @param activity {@link POBVideoPlayerActivity}
     */
    public CloseClickListener(@NonNull POBVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closing the whole activity is the only effect, so any view using this listener acts as a
        // close button.
        activity.finish();
    }
}
