// Stand-in for the video activity's player callback of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): playback failures end the video, and progress shows the seconds
// left in the time view; the end of the video makes the time view the skip control (setFinished).
package ads.network;

import android.view.View;

import com.net.ad.activity.NetVideoActivity;

public final class VideoProgressReporter implements ActivityCallback {

    public final NetVideoActivity activity;

    public VideoProgressReporter(NetVideoActivity activity) {
        this.activity = activity;
    }

    public void onPlayFailed(String message) {
        activity.stopPlayback();
        if (activity.adCallback != null) {
            activity.adCallback.onVideoAdPlayFailed(1007, message);
        }
    }

    public void updateProgress(int percent, int progress, int duration) {
        if (activity.timeView != null) {
            activity.timeView.setVisibility(View.VISIBLE);
            activity.timeView.setText(String.valueOf(Math.max(0, duration - progress)));
        }
        if (activity.voiceView != null) {
            activity.voiceView.setVisibility(View.VISIBLE);
        }
        if (percent >= 100) {
            NetVideoActivity.setFinished(activity, true);
        }
    }
}
