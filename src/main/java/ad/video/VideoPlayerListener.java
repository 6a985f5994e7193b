/*
 * Drives the video activity from ExoPlayer callbacks. The first ready state starts a 45-second
 * timeout, reports the show and starts a once-per-second progress task. The ended state reports
 * completion and finishes playback. A playback error reports the failure, detaches this listener,
 * releases the player and asks the activity to reload the ad.
 */
package ad.video;

import android.os.Handler;

import com.adv.ortb.video.VideoAct;
import com.adv.ortb.video.event.VideoReportEvent;
import com.adv.ortb.video.event.VideoTrackEvent;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.Timer;

public class VideoPlayerListener implements Player.Listener {

    public final VideoAct activity;

    /**
     * Guards the ready branch so later STATE_READY callbacks, such as after rebuffering, do not
     * restart the timers or repeat the reports.
     */
    private boolean readyHandled;

    public VideoPlayerListener(VideoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY && !readyHandled) { // 视频准备播放
            readyHandled = true;
            activity.timeoutHandler = new Handler();
            activity.playStartTime = System.currentTimeMillis();
            // Runs the activity's timeoutRunnable 45000 ms after playback first becomes ready.
            activity.timeoutHandler.postDelayed(activity.timeoutRunnable, 45000);
            AdRequestInterceptor.reportVideoRotate(activity.adInfo, "VIDEO_SHOW");
            activity.postReportEvent(VideoReportEvent.DISPLAY_EVENT); // 监控上报
            activity.postTrackEvent(VideoTrackEvent.START_EVENT); // 开始追踪
            activity.progressTimer = new Timer();
            // First tick runs at once (delay 0), then every 1000 ms on the Timer's own thread.
            activity.progressTimer.schedule(new VideoAct.ProgressTask(activity), 0, 1000); // 每秒执行一次
        } else if (state == Player.STATE_ENDED) { // 视频播放完成
            AdRequestInterceptor.reportVideoRotate(activity.adInfo, "VIDEO_COMPLETE");
            VideoAct.finishPlayback(activity);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        activity.postReportEvent(VideoReportEvent.SHOW_ERROR_EVENT); // 监控上报
        AdRequestInterceptor.reportVideoError(activity.adInfo, "VIDEO_PLAY_ERROR", ""); // 上报视频错误事件
        activity.detachListener(activity.playerListener);
        activity.releasePlayer();
        // Cleared so that a ready state after a reload is handled again if this listener is
        // attached once more.
        readyHandled = false;
        activity.reloadAd();
    }

}
