/*
 * Embeds a video surface, cover image and progress spinner in a frame, and drives playback through
 * the shared MediaPlayerManager singleton, which holds one media player and the one NetVideoPlayer
 * registered to it. setUp stores the source and callback and moves to idle. play then clears any
 * earlier session, registers this view, adds a fresh VideoLayout whose surface listener belongs to
 * the manager, and takes transient audio focus and keep-screen-on. Every state change goes through
 * setUIState, which toggles the spinner and cover and starts or stops a 500 ms ProgressTask timer,
 * while dispatchProgress turns reported percentages into a gap-free sequence up to 100 for the
 * callback. stopPlayback, release and reset undo the session.
 */
package com.net.ad.widget.video;

import ads.network.ActivityCallback;
import ads.network.ActivityTracker;
import ads.network.ActivityUtil;
import ads.network.AdSdk;
import ads.network.MediaPlayerManager;
import ads.network.PlayerCallbackAdapter;
import ads.network.ProgressTask;
import ads.network.VideoLayout;
import ads.network.VideoProgressReporter;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.net.R;
import com.net.ad.activity.NetVideoActivity;

import java.util.Objects;
import java.util.Timer;

public class NetVideoPlayer extends FrameLayout {

    /**
     * Playback phases stored in uiState; the value -1 is used alongside them for a view with no
     * session, which is the initial value and what reset and releaseCurrentPlayer set.
     */
    private static final class VideoPlayState {
        static final int IDLE = 0, PREPARING = 1, PLAYING = 2, BUFFERING = 3, PAUSE = 4, COMPLETE = 5, ERROR = 6;
    }

    /**
     * Public copy of VideoPlayState.IDLE's value, assigned in the static block below.
     */
    public static final int STATE_IDLE;

    static {
        STATE_IDLE = 0;
    }

    public String url;
    /**
     * Must be a VideoProgressReporter, because pause, resume and dispatchProgress cast it to that
     * type whenever it is non-null.
     */
    public ActivityCallback callback;

    public VideoLayout textureView;
    public ImageView coverView;
    public FrameLayout containerView;
    public ProgressBar progressBar;
    /**
     * Runs ProgressTask while playing; it is created only in the PLAYING branch of setUIState and
     * dropped by cancelTimer.
     */
    public Timer progressTimer;
    public Context context;
    /**
     * Bound to the looper of the thread that built the view; releaseCurrentPlayer drops everything
     * still queued on it.
     */
    public Handler handler;

    //UI State
    public volatile int uiState = -1;

    public boolean progressViewEnabled = true;
    public boolean coverViewEnabled = true;

    /**
     * Last percent passed to the callback by dispatchProgress, with -1 meaning none yet; idle,
     * preparing, error and reset set it back to -1 so a new run reports from 0.
     */
    public volatile int bufferedPercent = -1;
    public volatile boolean volumeOn = true;
    public volatile boolean prepared = false;
    /**
     * Checked by resume together with the PAUSE state; reset sets it to false.
     */
    public volatile boolean paused = false;

    /**
     * Records the new state and adjusts the views for it; the spinner and cover are touched only
     * when their switches are on, so a disabled view stays hidden.
     */
    private void setUIState(int state) {
        uiState = state;

        switch (uiState) {
            case -1:
                if (progressViewEnabled) {
                    progressBar.setVisibility(GONE);
                }

                if (coverViewEnabled) {
                    coverView.setVisibility(VISIBLE);
                }
                break;
            case VideoPlayState.IDLE: {
                bufferedPercent = -1;

                if (progressViewEnabled) {
                    progressBar.setVisibility(GONE);
                }
                break;
            }
            case VideoPlayState.PREPARING:
                bufferedPercent = -1;

                if (progressViewEnabled) {
                    progressBar.setVisibility(VISIBLE);
                }
                break;
            case VideoPlayState.PLAYING:
                // Cancelling first keeps a repeated PLAYING from leaving an older timer running;
                // the new one fires ProgressTask at once and then every 500 ms.
                cancelTimer();
                progressTimer = new Timer();
                progressTimer.schedule(new ProgressTask(this), 0, 500);
                break;
            case VideoPlayState.BUFFERING: {
                if (progressViewEnabled) {
                    progressBar.setVisibility(VISIBLE);
                }
                break;
            }
            case VideoPlayState.PAUSE:
                cancelTimer();
                break;
            case VideoPlayState.COMPLETE:
                cancelTimer();

                if (progressViewEnabled) {
                    progressBar.setVisibility(GONE);
                }

                if (!coverViewEnabled) {
                    break;
                }
                coverView.setVisibility(VISIBLE);

                break;
            case VideoPlayState.ERROR:
                cancelTimer();
                bufferedPercent = -1;

                if (progressViewEnabled) {
                    progressBar.setVisibility(GONE);
                }

                if (coverViewEnabled) {
                    coverView.setVisibility(VISIBLE);
                }

                break;
        }
    }

    /**
     * Cancels the progress timer.
     */
    public final void cancelTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Pauses the video.
     */
    public final void pause() {
        // There is nothing to pause when no session exists.
        if (uiState == -1) {
            return;
        }

        if (uiState == VideoPlayState.IDLE ||
                uiState == VideoPlayState.ERROR ||
                uiState == VideoPlayState.COMPLETE) {
            // With no active media, pausing tears down the shared player instead, and stopPlayback
            // resets whichever view is registered with the manager, not necessarily this one.
            stopPlayback();
        } else {
            MediaPlayerManager mediaPlayerManager = MediaPlayerManager.getInstance();

            if (mediaPlayerManager.mediaPlayer != null) {
                try {
                    // Only a playing player is paused, but the state still moves to PAUSE even if
                    // nothing was playing.
                    if (mediaPlayerManager.mediaPlayer.isPlaying()) {
                        mediaPlayerManager.mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    Objects.requireNonNull(AdSdk.getInstance());
                    // Player errors are forwarded through the manager rather than thrown to the
                    // caller.
                    mediaPlayerManager.notifyError(e.getMessage());
                }
            }

            setUIState(NetVideoPlayer.VideoPlayState.PAUSE);

            if (callback != null) {
                VideoProgressReporter reporter = (VideoProgressReporter) callback;
                // Flags the hosting activity so it knows playback awaits a resume, then fires the
                // ad's pause trackers.
                NetVideoActivity.setPendingResume(reporter.activity, true);
                if (reporter.activity.videoData != null) {
                    ActivityTracker.getInstance().track(reporter.activity.videoData.pauseTrackers);
                }
            }
        }
    }

    /**
     * Resumes the video.
     */
    public final void resume() {
        // Both checks must hold; a PAUSE state alone does not restart the media player.
        if (uiState == NetVideoPlayer.VideoPlayState.PAUSE
                && paused) {
            MediaPlayerManager mediaPlayerManager = MediaPlayerManager.getInstance();

            if (mediaPlayerManager.mediaPlayer != null) {
                try {
                    mediaPlayerManager.mediaPlayer.start();
                } catch (Exception e) {
                    Objects.requireNonNull(AdSdk.getInstance());
                    mediaPlayerManager.notifyError(e.getMessage());
                }
            }

            setUIState(NetVideoPlayer.VideoPlayState.PLAYING);

            if (callback != null) {
                // Clears the pending-resume flag that pause set on the activity.
                NetVideoActivity.setPendingResume(((VideoProgressReporter) callback).activity, false);
            }
        }
    }

    /**
     * Plays the video.
     */
    public final void play() {
        // A view with no session starts only if a url is set; it first moves to IDLE so the branch
        // below runs.
        if (uiState == -1) {
            if (!TextUtils.isEmpty(url)) {
                setUIState(VideoPlayState.IDLE);
            } else {
                return;
            }
        }

        if (uiState == VideoPlayState.IDLE
                || uiState == VideoPlayState.COMPLETE
                || uiState == VideoPlayState.ERROR) {
            // Releases any previous session, resetting the old registered view, before this view
            // registers itself with the shared manager.
            stopPlayback();
            setUIState(VideoPlayState.PREPARING);

            MediaPlayerManager mediaPlayerManager = MediaPlayerManager.getInstance();

            mediaPlayerManager.dataSource = url;
            mediaPlayerManager.playerCallback = new PlayerCallbackAdapter(this);
            mediaPlayerManager.videoPlayer = this;

            // A new VideoLayout is made on each start, so the manager's surface listener sees a
            // newly attached texture; the old layout is detached first.
            if (textureView != null) {
                containerView.removeView(textureView);
            }
            textureView = new VideoLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , Gravity.CENTER);

            textureView.setSurfaceTextureListener(MediaPlayerManager.getInstance().surfaceListener);
            containerView.addView(textureView, layoutParams);

            try {
                AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

                // API 26 and above need an AudioFocusRequest, while older releases use the
                // listener-based call; both ask for transient focus.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioFocusRequest focusRequest=new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                            .setOnAudioFocusChangeListener(audioFocusListener)
                            .build();
                    am.requestAudioFocus(focusRequest);
                } else {
                    am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                }
                // Any exception from the focus or window calls is caught, which leaves the
                // preparing state and the new surface in place.
                ActivityUtil.getActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
                Objects.requireNonNull(AdSdk.getInstance());
            }

        } else if (uiState == VideoPlayState.PAUSE) {
            // Preparing, playing and buffering states fall through unchanged, and a paused video
            // is resumed instead of reloaded.
            resume();
        }

    }

    /**
     * Stops the video playback.
     *
     */
    public static void stopPlayback() {
        // Order matters: the registered view is reset while the manager still references it, and
        // only then are the surface and view references cleared.
        MediaPlayerManager.getInstance().release();

        if (MediaPlayerManager.getInstance().videoPlayer != null) {
            MediaPlayerManager.getInstance().videoPlayer.reset();
        }

        MediaPlayerManager.getInstance().surfaceTexture = null;
        MediaPlayerManager.getInstance().videoPlayer = null;
    }

    /**
     * Puts the registered view into the no-session state, releases the shared player through it
     * and drops its pending handler work.
     */
    public static void releaseCurrentPlayer() {
        NetVideoPlayer currentPlayer = MediaPlayerManager.getInstance().videoPlayer;
        if (currentPlayer != null) {
            currentPlayer.setUIState(-1);
            currentPlayer.release();
            try {
                currentPlayer.handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                Objects.requireNonNull(AdSdk.getInstance());
            }
        }
    }

    /**
     * Turning the switch off hides the spinner now and makes later state changes leave it alone;
     * turning it on shows nothing until a state that displays the spinner.
     */
    public void setProgressViewSwitch(boolean enabled) {
        progressViewEnabled = enabled;

        if (!enabled) {
            progressBar.setVisibility(GONE);

            try {
                progressBar.clearAnimation();
            } catch (Exception e) {
                Objects.requireNonNull(AdSdk.getInstance());
            }

        }
    }

    /**
     * Bound once per view but delegates to a static handler, so focus changes always act on the
     * manager's registered view.
     */
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener = NetVideoPlayer::handleAudioFocusChange;

    public static void handleAudioFocusChange(int focusChange) {
        try {
            // A transient loss pauses the registered view only if its media player is actually
            // playing, and a permanent loss ends the session; any other change, including
            // regaining focus, is ignored.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                MediaPlayerManager mediaPlayerManager = MediaPlayerManager.getInstance();
                boolean playing;
                try {
                    MediaPlayer mediaPlayer = mediaPlayerManager.mediaPlayer;
                    playing = mediaPlayer != null && mediaPlayer.isPlaying();
                } catch (Exception e) {
                    playing = false;
                }
                if (playing && MediaPlayerManager.getInstance().videoPlayer
                        != null) {
                    MediaPlayerManager.getInstance().videoPlayer.pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                stopPlayback();
            }
        } catch (Exception e) {
            Objects.requireNonNull(AdSdk.getInstance());
        }
    }

    public NetVideoPlayer(Context context) {
        super(context);
        initViews(context);
    }

    public NetVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NetVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Initialize the player layout.
     */
    public final void initViews(Context context) {
        this.context = context;
        // Looper.myLooper() returns the looper of the constructing thread, which for a view is
        // normally the main thread.
        handler=new Handler(Looper.myLooper());

        // The inflated layout must supply the container, cover and progress ids, since later code
        // uses these views without null checks.
        inflate(context, R.layout.net_video_player, this);
        containerView = findViewById(R.id.nm_video_container);
        coverView = findViewById(R.id.nm_video_cover);
        progressBar = findViewById(R.id.nm_video_progress);

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Must run before play: it supplies the url that play checks and moves the state to IDLE so
     * play starts a new session.
     */
    public final void setUp(String url, ActivityCallback callback) {
        this.url = url;
        this.callback = callback;
        setUIState(VideoPlayState.IDLE);
    }

    /**
     * Remove {@link NetVideoPlayer#textureView} from {@link NetVideoPlayer#containerView} and reset the state.
     */
    public final void reset() {
        // Returns to the no-session state, which shows the cover when enabled, then undoes the
        // timer, counters, surface listener and container children that play set up.
        setUIState(-1);

        cancelTimer();

        bufferedPercent = -1;
        volumeOn = true;
        paused = false;

        try {
            if (textureView != null) {
                textureView.setSurfaceTextureListener(null);
            }

            containerView.removeAllViews();
        } catch (Exception e) {
            Objects.requireNonNull(AdSdk.getInstance());
        }

        try {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // Gives up the focus requested in play and lets the screen turn off again.
            am.abandonAudioFocus(audioFocusListener);

            ActivityUtil.getActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            Objects.requireNonNull(AdSdk.getInstance());
        }
    }

    /**
     * Releases the shared player only when some view is registered, which need not be this one,
     * and resets this view in any case.
     */
    public final void release() {
        if (MediaPlayerManager.getInstance().videoPlayer != null) {
            MediaPlayerManager.getInstance().release();
            MediaPlayerManager.getInstance().surfaceTexture = null;
            MediaPlayerManager.getInstance().videoPlayer = null;
        }

        reset();
    }

    public ImageView getVideoCoverView() {
        return coverView;
    }

    /**
     * Set the switch of the {@link NetVideoPlayer#coverView}.
     *
     * @param enabled whether the cover view may be shown
     */
    public void setCoverViewSwitch(boolean enabled) {
        coverViewEnabled = enabled;

        if (!enabled) {
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored when no view is registered; volumeOn changes only when the manager reports that the
     * volume was applied.
     */
    public void setVolume(boolean turnOn) {
        if (MediaPlayerManager.getInstance().videoPlayer == null) {
            return;
        }
        if (turnOn) {
            if (!MediaPlayerManager.getInstance().setVolume(1, 1)) {
                return;
            }
            volumeOn = true;
        } else {
            if (!MediaPlayerManager.getInstance().setVolume(0, 0)) {
                return;
            }
            volumeOn = false;
        }
    }

    /**
     * Lets callers outside the class drive the private setUIState.
     */
    public static void setPlayerUIState(NetVideoPlayer videoPlayer, int uiState) {
        videoPlayer.setUIState(uiState);
    }

    /**
     * Reports every integer percent after the last reported value up to percent, so skipped values
     * are filled in: with bufferedPercent 10 and percent 13 the callback gets 11, 12 and 13, and
     * bufferedPercent becomes 13. Negative or non-increasing percents report nothing here.
     */
    public final void dispatchProgress(int percent,int progress,int duration) {
        if (percent >= 0 && percent > bufferedPercent) {
            for (int j=bufferedPercent+1; j<=percent; j++) {
                // Stops at 100; returning here leaves bufferedPercent unchanged.
                if (j > 100) {
                    return;
                }
                if (callback != null) {
                    ((VideoProgressReporter) callback).updateProgress(j, progress, duration);
                }
            }
            bufferedPercent = percent;
        }
        // When progress has reached the duration without a 100 report, the remaining values are
        // sent: with last reported 97 and percent 98, the block above sends 98, this one sends 99
        // and 100, and bufferedPercent ends at 100.
        if (percent!=100 && progress==duration && bufferedPercent<=100) {
            for (int j=bufferedPercent+1; j<=100; j++) {
                if (callback != null) {
                    ((VideoProgressReporter) callback).updateProgress(j, progress, duration);
                }
            }
            bufferedPercent = 100;
        }
    }

}
