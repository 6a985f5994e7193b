/*
 * Plays one downloaded VAST video in full screen and turns its playback into tracking pixels and
 * EventBus reports. onCreate reads the extras, starts the end-image download and the first-frame
 * extraction in the background, then builds the player; the listeners it creates are handed the
 * activity, whose state and static handlers are public. The progress timer runs on its own thread
 * and hops to the main thread for each tick. The EnumSets reported and tracked make every report
 * and pixel list go out at most once per activity, and the finished flag stops progress, timeout
 * and resume work after the end.
 */
package com.adv.ortb.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ad.video.CoverBitmapListener;
import ad.video.VideoErrorListener;
import ad.video.VideoFrameExtractor;
import ad.video.VideoPlayerListener;
import ad.video.VideoViewClickListener;
import ad.video.VideoViewTapListener;

import com.adv.ortb.video.event.VideoReportEvent;
import com.adv.ortb.video.event.VideoTrackEvent;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tic.tac.toe.xoxo.xo.two.player.R;

/**
 * Full-screen player of a downloaded VAST video (extras from VideoAdLoader.startVideoActivity).
 * Everything follows the player's state through VideoPlayerListener: ready reports display and
 * fires the start pixels, the progress timer fires the quartile pixels and offers skip after
 * SKIP_AFTER_MS, the end fires the complete pixels and reports complete and reward. The close
 * button reports close; closed before the end it is a skip, with no reward. Each report and each
 * pixel list goes out once.
 */
public class VideoAct extends Activity {
    /**
     * Position in ms from which the close button turns into a skip button.
     */
    public static final long SKIP_AFTER_MS = 5000;
    /**
     * One static thread for the pixels of all instances: requests go out one at a time in
     * submission order and outlive the activity.
     */
    private static final ExecutorService PIXELS = Executors.newSingleThreadExecutor();

    public ExoPlayer player;
    public Player.Listener playerListener;
    public String videoPath, clickPath, endImageUrl, errorUrl;
    /**
     * videoDuration is in seconds; onProgress prefers it over the player's duration when it is
     * positive.
     */
    public int videoDuration, adInfo;
    public ArrayList<String> clickTrackingUrls, startTrackingUrls, firstQTrackingUrls, midTrackingUrls,
            thirdQTrackingUrls, completeTrackingUrls;
    public Bitmap coverBitmap, firstFrame;
    public Handler timeoutHandler;
    public long playStartTime;
    public Timer progressTimer;
    public boolean finished, muted;
    public int reloadCount;
    /**
     * Reports already posted; postReportEvent drops repeats, so the close from the button and the
     * one from onDestroy count once.
     */
    public final EnumSet<VideoReportEvent> reported = EnumSet.noneOf(VideoReportEvent.class);
    public final EnumSet<VideoTrackEvent> tracked = EnumSet.noneOf(VideoTrackEvent.class);
    public SurfaceView surfaceView;
    public ImageView endImage;
    public TextView timeText, soundText, closeButton;

    // Playback that has not ended 45 s after it became ready may be closed.
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                showCloseButton(R.string.ortb_video_close);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // A missing bundle becomes an empty one, so the getters below give null strings and lists
        // and 0 numbers.
        if (extras == null) {
            extras = new Bundle();
        }
        videoPath = extras.getString("videoPath");
        clickPath = extras.getString("clickPath");
        videoDuration = extras.getInt("videoDuration");
        endImageUrl = extras.getString("endImageUrl");
        errorUrl = extras.getString("errorUrl");
        adInfo = extras.getInt("adType");
        clickTrackingUrls = extras.getStringArrayList("clickTrackingUrls");
        startTrackingUrls = extras.getStringArrayList("startTrackingUrls");
        firstQTrackingUrls = extras.getStringArrayList("firstQTrackingUrls");
        midTrackingUrls = extras.getStringArrayList("midTrackingUrls");
        thirdQTrackingUrls = extras.getStringArrayList("thirdQTrackingUrls");
        completeTrackingUrls = extras.getStringArrayList("completeTrackingUrls");

        setContentView(R.layout.ortb_video_act);
        surfaceView = findViewById(R.id.ortb_video_surface);
        endImage = findViewById(R.id.ortb_video_end);
        timeText = findViewById(R.id.ortb_video_time);
        soundText = findViewById(R.id.ortb_video_sound);
        closeButton = findViewById(R.id.ortb_video_close);
        surfaceView.setOnClickListener(new VideoViewClickListener(this));
        endImage.setOnClickListener(new VideoViewClickListener(this));
        soundText.setOnClickListener(new VideoViewTapListener(this));
        // The button posts the close itself; whether it was a skip is left to the subscriber of
        // the report.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postReportEvent(VideoReportEvent.CLOSE_EVENT);
                finish();
            }
        });

        if (!TextUtils.isEmpty(endImageUrl)) {
            // Max width and height 0 make Volley decode the end image at full size; RGB_565 halves
            // its memory.
            VolleySingleton.getInstance(this).addToRequestQueue(new ImageRequest(endImageUrl,
                    new CoverBitmapListener(this), 0, 0, ImageView.ScaleType.FIT_CENTER,
                    Bitmap.Config.RGB_565, new VideoErrorListener(this)));
        }
        if (videoPath != null) {
            // The extractor runs on its own single thread and is also given that executor.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new VideoFrameExtractor(this, executor));
        }
        initPlayer();
    }

    private void initPlayer() {
        player = new ExoPlayer.Builder(this).build();
        player.setVideoSurfaceView(surfaceView);
        // The current mute choice is applied, so a player rebuilt by reloadAd keeps it.
        player.setVolume(muted ? 0f : 1f);
        playerListener = new VideoPlayerListener(this);
        player.addListener(playerListener);
        // A null path becomes an empty file path rather than a null URI.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(videoPath == null ? "" : videoPath))));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A finished video is not set to play again when the activity comes back.
        if (player != null && !finished) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Timers stop before the player is released, and releasePlayer nulls the player, so a
        // progress tick already posted to the main thread returns early in onProgress.
        stopTimers();
        releasePlayer();
        // Leaving by back or by the system counts as a close as well.
        postReportEvent(VideoReportEvent.CLOSE_EVENT);
        super.onDestroy();
    }

    public void postReportEvent(VideoReportEvent event) {
        // EnumSet.add returns false for an event already posted, which ends the call.
        if (!reported.add(event)) {
            return;
        }
        // An error report also fires the error URL once, as a one-item pixel list.
        if (event == VideoReportEvent.SHOW_ERROR_EVENT && !TextUtils.isEmpty(errorUrl)) {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(errorUrl);
            firePixels(urls);
        }
        EventBus.getDefault().post(event);
    }

    public void postTrackEvent(VideoTrackEvent event) {
        if (!tracked.add(event)) {
            return;
        }
        switch (event) {
            case START_EVENT:
                firePixels(startTrackingUrls);
                break;
            case FIRST_QUARTILE_EVENT:
                firePixels(firstQTrackingUrls);
                break;
            case MIDPOINT_EVENT:
                firePixels(midTrackingUrls);
                break;
            case THIRD_QUARTILE_EVENT:
                firePixels(thirdQTrackingUrls);
                break;
            case COMPLETE_EVENT:
                firePixels(completeTrackingUrls);
                break;
            case CLICK_EVENT:
                firePixels(clickTrackingUrls);
                break;
        }
    }

    private static void firePixels(final ArrayList<String> urls) {
        // A list missing from the extras sends nothing; blank entries are skipped.
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            PIXELS.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the response code is read, which is enough for the request to be
                        // sent; the body is ignored and the connection closed.
                        HttpURLConnection connection = (HttpURLConnection) new URL(url.trim()).openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception e) {
                        // A pixel that cannot be sent is dropped.
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread once a second while playing: quartile pixels, remaining time, skip.
     */
    public void onProgress() {
        if (player == null || finished) {
            return;
        }
        long position = player.getCurrentPosition();
        // Example: videoDuration 20 gives total 20000 ms; at position 5000, 5000*4 >= 20000 fires
        // the first quartile.
        long total = videoDuration > 0 ? videoDuration * 1000L : player.getDuration();
        if (total > 0) {
            if (position * 4 >= total) {
                postTrackEvent(VideoTrackEvent.FIRST_QUARTILE_EVENT);
            }
            if (position * 2 >= total) {
                postTrackEvent(VideoTrackEvent.MIDPOINT_EVENT);
            }
            // Integer checks avoid fractions: the third quartile fires once position*4 reaches
            // total*3, e.g. 15000*4 = 60000 = 20000*3.
            if (position * 4 >= total * 3) {
                postTrackEvent(VideoTrackEvent.THIRD_QUARTILE_EVENT);
            }
            // Remaining seconds rounded up: position 14500 of 20000 gives (5500 + 999) / 1000 = 6.
            timeText.setText(String.valueOf(Math.max(0, (total - position + 999) / 1000)));
        }
        // Measured from the start of the video, independent of total; e.g. position 5000 shows the
        // skip text.
        if (position >= SKIP_AFTER_MS) {
            showCloseButton(R.string.ortb_video_skip);
        }
    }

    private void showCloseButton(int text) {
        closeButton.setText(text);
        closeButton.setVisibility(View.VISIBLE);
    }

    private void stopTimers() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }

    public void detachListener(Player.Listener listener) {
        if (player != null) {
            player.removeListener(listener);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * After a playback error: one more try with a new player, then the ad may only be closed.
     */
    public void reloadAd() {
        stopTimers();
        // Post-increment: the first error (count 0) rebuilds the player, any later one (count 1 or
        // more) only shows the close button.
        if (reloadCount++ < 1) {
            initPlayer();
        } else {
            showCloseButton(R.string.ortb_video_close);
        }
    }

    /**
     * Played to the end: complete pixels, complete and reward reports, the end card and close.
     */
    public static void finishPlayback(VideoAct act) {
        // Guards against a second end event; the flag also stops onProgress, the timeout and
        // onResume.
        if (act.finished) {
            return;
        }
        act.finished = true;
        act.stopTimers();
        // The quartiles are fired first so a video that ends between ticks still sends them in
        // order; ones already sent are dropped by tracked.
        act.postTrackEvent(VideoTrackEvent.FIRST_QUARTILE_EVENT);
        act.postTrackEvent(VideoTrackEvent.MIDPOINT_EVENT);
        act.postTrackEvent(VideoTrackEvent.THIRD_QUARTILE_EVENT);
        act.postTrackEvent(VideoTrackEvent.COMPLETE_EVENT);
        act.postReportEvent(VideoReportEvent.COMPLETE_EVENT);
        act.postReportEvent(VideoReportEvent.REWARD_EVENT);
        // The downloaded end image wins over the extracted first frame; with neither, no end card
        // is shown.
        Bitmap end = act.coverBitmap != null ? act.coverBitmap : act.firstFrame;
        if (end != null) {
            act.endImage.setImageBitmap(end);
            act.endImage.setVisibility(View.VISIBLE);
        }
        act.timeText.setVisibility(View.GONE);
        act.showCloseButton(R.string.ortb_video_close);
    }

    public static void onVideoClick(VideoAct act) {
        // Click pixels and the click report go out once, but the click URL opens on every click.
        act.postTrackEvent(VideoTrackEvent.CLICK_EVENT);
        act.postReportEvent(VideoReportEvent.CLICK_EVENT);
        if (!TextUtils.isEmpty(act.clickPath)) {
            try {
                // A failure to open the URL is swallowed, so the click stays reported.
                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(act.clickPath)));
            } catch (Exception e) {
                // No browser: the click is still reported.
            }
        }
    }

    /**
     * Sound on/off.
     */
    public static void onVideoTap(VideoAct act) {
        act.muted = !act.muted;
        if (act.player != null) {
            act.player.setVolume(act.muted ? 0f : 1f);
        }
        // The label follows the new state, sound off while muted.
        act.soundText.setText(act.muted ? R.string.ortb_video_sound_off : R.string.ortb_video_sound_on);
    }

    public static class ProgressTask extends TimerTask {
        private final VideoAct activity;

        public ProgressTask(VideoAct activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The timer thread must not touch the views or the player, so each tick runs
            // onProgress on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onProgress();
                }
            });
        }
    }
}
