// Stand-in for the playback progress poll of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): run by NetVideoPlayer's timer, it hands the shared player's position to the
// view on the view's own thread.
package ads.network;

import android.media.MediaPlayer;

import com.net.ad.widget.video.NetVideoPlayer;

import java.util.TimerTask;

public final class ProgressTask extends TimerTask {

    public final NetVideoPlayer player;

    public ProgressTask(NetVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.handler.post(() -> updateProgress(player));
    }

    /** Reports percent, position and duration (seconds) while the view is the one that plays (state 2). */
    public static void updateProgress(NetVideoPlayer player) {
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        MediaPlayer mediaPlayer = manager.mediaPlayer;
        if (mediaPlayer == null || manager.videoPlayer != player || player.uiState != 2) {
            return;
        }
        try {
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                player.dispatchProgress((int) (position * 100L / duration), position / 1000, duration / 1000);
            }
        } catch (Exception e) {
            manager.notifyError(e.getMessage());
        }
    }
}
