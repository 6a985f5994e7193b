package mraid.commands;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.webrendering.mraid.POBVideoPlayerActivity;

/**
 * Class used to listen the completion of a Video Activity playing MRAID video ad.
 *
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener{

    public final POBVideoPlayerActivity activity;

    /**
     * Constructor
     * @param activity {@link POBVideoPlayerActivity}
     */
    public VideoCompletionListener(@NonNull POBVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Completion only sets BJK. The activity is not finished here, and this listener keeps a
        // strong reference to it.
        activity.BJK = true;
    }
}
