/*
 * Drives one Android MediaPlayer for an ad video drawn on a TextureView and forwards its events to
 * the player view and its activity. When the view's surface texture first becomes available,
 * prepare builds a fresh player for dataSource, attaches every listener and prepares it
 * asynchronously. The prepared listener then starts playback unless the view is paused. The info,
 * error and completion listeners update the view's UI state, the loading indicator and the
 * activity's ad callbacks, and error and completion also release the view. Every listener reads
 * the shared playerCallback, which must be a PlayerCallbackAdapter whose player callback, when
 * set, is a VideoProgressReporter.
 */
package ads.network;

import app.ads.dispatch.ConcatUtils;
import app.ads.dispatch.TextHelper;

import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.net.ad.activity.NetVideoActivity;
import com.net.ad.widget.video.NetVideoPlayer;

import java.util.Objects;

public final class MediaPlayerManager {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance hands other
     * threads a fully built object.
     */
    public static volatile MediaPlayerManager instance;
    /**
     * String handed to setDataSource; it must be set before the surface becomes available, because
     * prepare reads it then.
     */
    public String dataSource;
    /**
     * Null when no player exists; release() clears it and prepare() replaces it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Target of every player event; the listeners do nothing while it is null and cast it to
     * PlayerCallbackAdapter otherwise.
     */
    public PlayerCallback playerCallback;
    public NetVideoPlayer videoPlayer;
    /**
     * Texture the player renders into; while it is non-null, onSurfaceTextureAvailable skips
     * preparing again, and release() clears it.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Surface built over surfaceTexture, owned here and released in release().
     */
    private Surface surface;

    /**
     * The unsynchronized check keeps later calls cheap, and the second check inside the lock stops
     * two threads from both creating an instance.
     */
    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }
    /**
     * Returns true only when a player exists and setVolume did not throw; with no player, or when
     * the call fails, it returns false.
     */
    public final boolean setVolume(float left, float right) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(left, right);
                return true;
            } catch (Exception e) {
                Objects.requireNonNull(ErrorReporter.getInstance());
            }
        }
        return false;
    }

    /**
     * On a playback error, moves the view to state 6, releases it, and reports the text "play
     * error:what=" followed by the what code to the activity callback, e.g. what=1 gives "play
     * error:what=1". Returning true marks the error as handled, which on Android keeps
     * OnCompletionListener from also being called.
     */
    public final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        public final boolean onError(MediaPlayer mp, int what, int extra) {
            if (playerCallback != null) {
                PlayerCallbackAdapter adapter = (PlayerCallbackAdapter)playerCallback;
                NetVideoPlayer.setPlayerUIState(adapter.player, 6);
                adapter.player.release();

                ActivityCallback activityCallback =adapter.player.callback;
                if (activityCallback != null) {
                    String format =ConcatUtils.concatInt("play error:what=", what);

                    VideoProgressReporter ctp = (VideoProgressReporter)activityCallback;
                    ctp.onPlayFailed(format);
                }
            }
            return true;
        }
    };
    public final MediaPlayer.OnSeekCompleteListener seekListener = mediaPlayer -> {

    };

    /**
     * Copies a new video size into the view's VideoLayout and requests a layout only when the
     * width or height actually changed, e.g. 1280x720 reported twice causes one layout pass;
     * exceptions here are caught and ignored.
     */
    public final MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (playerCallback != null) {
                PlayerCallbackAdapter adapter = (PlayerCallbackAdapter)playerCallback;
                try {
                    VideoLayout glVideoView =adapter.player.textureView;
                   if (glVideoView != null) {
                        if (glVideoView.videoWidth != width ||glVideoView.videoHeight != height) {
                           glVideoView.videoWidth=width;
                           glVideoView.videoHeight=height;
                            glVideoView.requestLayout();//强制布局修改大小
                        }
                    }
                } catch (Exception e) {
                    Objects.requireNonNull(ErrorReporter.getInstance());
                }
                ActivityCallback activityCallback = adapter.player.callback;
            }
        }
    };
    /**
     * Marks the view as prepared in every case, but starts the current singleton player only when
     * the view is not paused.
     */
    public final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        public final void onPrepared(MediaPlayer mp) {
            if (playerCallback != null) {
                PlayerCallbackAdapter adapter = (PlayerCallbackAdapter)playerCallback;
                adapter.player.prepared = true;
                if (!adapter.player.paused) {
                    MediaPlayerManager manager = MediaPlayerManager.getInstance();
                    MediaPlayer player = manager.mediaPlayer;
                    if (player != null) {
                        try {
                            player.start();
                        } catch (Exception e) {
                            Objects.requireNonNull(ErrorReporter.getInstance());
                            // A failed start goes through notifyError and returns early, so the
                            // view never reaches state 2 and the pending-resume flag is left
                            // unchanged.
                            manager.notifyError(e.getMessage());
                            return;
                        }
                    }
                    //通知为播放状态
                    NetVideoPlayer.setPlayerUIState(adapter.player, 2);
                    ActivityCallback callback =adapter.player.callback;
                    if (callback != null) {
                        // Clears the activity's pending-resume flag once playback has started.
                        NetVideoActivity.setPendingResume(((VideoProgressReporter)callback).activity, false);
                    }
                }
            }
        }
    };
    public final MediaPlayer.OnBufferingUpdateListener bufferingListener = (mediaPlayer, percent) -> {
    };

    /**
     * Handles the rendering-start, buffering-start and buffering-end codes and returns false for
     * every code.
     */
    public final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {

        public final boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (playerCallback != null) {
                PlayerCallbackAdapter adapter = (PlayerCallbackAdapter)playerCallback;
                // On the first rendered frame this branch hides the progress and cover views when
                // they are enabled, and moves state 1 or 3 to 2. It then swaps the landing
                // container for the video player, clears every pending message on the activity
                // handler and hides loading.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (adapter.player.progressViewEnabled) {
                        adapter.player.progressBar.setVisibility(View.GONE);
                    }
                    if (adapter.player.coverViewEnabled) {
                        adapter.player.coverView.setVisibility(View.GONE);
                    }
                    if (adapter.player.uiState == 1
                            || adapter.player.uiState == 3) {
                        NetVideoPlayer.setPlayerUIState(adapter.player, 2);
                    }
                    ActivityCallback activityCallback = adapter.player.callback;
                    if (activityCallback != null) {

                        VideoProgressReporter ctp = (VideoProgressReporter) activityCallback;
                        try {
                            ctp.activity.landContainer.setVisibility(View.GONE);
                            ctp.activity.videoPlayer.setVisibility(View.VISIBLE);
                            ctp.activity.handler.removeCallbacksAndMessages(null);
                            NetVideoActivity.setLoadingVisible(ctp.activity, false);
                        } catch (Exception e) {
                            Objects.requireNonNull(ErrorReporter.getInstance());
                        }
                        NetVideoActivity activity= ctp.activity;
                        // hasStarted makes onVideoAdPlayStart fire only once per activity, even if
                        // rendering starts again later.
                        if(!activity.hasStarted){
                            activity.hasStarted=true;
                            VideoAdCallback callback=activity.adCallback;
                            if(callback!=null){//首次播放后通知广告回调
                                callback.onVideoAdPlayStart();
                            }
                        }
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // Buffering start moves the view to state 3 unless it is already there, then
                    // schedules the activity's timeout and shows the loading view.
                    if (adapter.player.uiState != 3) {
                        NetVideoPlayer.setPlayerUIState(adapter.player, 3);
                    }
                    ActivityCallback activityCallback = adapter.player.callback;
                    if (activityCallback != null) {
                        VideoProgressReporter ctp = (VideoProgressReporter) activityCallback;
                        NetVideoActivity activity= ctp.activity;
                        activity.scheduleTimeout();
                        NetVideoActivity.setLoadingVisible(ctp.activity, true);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    ActivityCallback activityCallback = adapter.player.callback;
                    if (activityCallback != null) {
                        VideoProgressReporter ctp = (VideoProgressReporter) activityCallback;
                        try {
                            // Buffering end clears all pending messages and callbacks on the
                            // activity handler and hides loading, without changing the UI state
                            // here.
                            ctp.activity.handler.removeCallbacksAndMessages(null);
                            NetVideoActivity.setLoadingVisible(ctp.activity, false);
                        } catch (Exception e) {
                            Objects.requireNonNull(ErrorReporter.getInstance());
                        }
                    }
                }
            }
            return false;
        }
    };
    /**
     * When playback ends, this listener releases the player, sets the view to state 5 and stops
     * its timer, and reports full progress if buffering had not reached 100 percent. It then
     * releases the view, stops the activity's playback and fires onVideoAdPlayEnd.
     */
    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public final void onCompletion(MediaPlayer mp) {
            int completedDuration;
            // The duration is read before release() below, because release clears mediaPlayer; if
            // the read fails, it falls back to 0.
            try {
                completedDuration = mp.getDuration();
            } catch (Exception e) {
                completedDuration = 0;
            }
            release();
            if (playerCallback != null) {
                PlayerCallbackAdapter adapter = (PlayerCallbackAdapter)playerCallback;
                System.gc();
                NetVideoPlayer.setPlayerUIState(adapter.player, 5);

                adapter.player.cancelTimer();
                if(adapter.player.bufferedPercent!=100){
                    // When the singleton is this manager, release() has just cleared mediaPlayer,
                    // so the captured duration is used. Milliseconds become whole seconds by
                    // integer division: 15500 ms gives 15, dispatched as 100 percent with 15 of 15
                    // seconds.
                    MediaPlayer player = MediaPlayerManager.getInstance().mediaPlayer;
                    int duration;
                    if (player != null) {
                        try {
                            duration = player.getDuration();
                        } catch (Exception e) {
                            duration = 0;
                        }
                    } else {
                        duration = completedDuration;
                    }
                    int seconds = duration / 1000;
                    adapter.player.dispatchProgress(100, seconds, seconds);
                }

                adapter.player.release();
                ActivityCallback activityCallback =adapter.player.callback;
                if (activityCallback != null) {

                    VideoProgressReporter ctp = (VideoProgressReporter)activityCallback;
                    ctp.activity.stopPlayback();
                    VideoAdCallback callback=ctp.activity.adCallback;
                    if(callback!=null){//通知正片广告播放完成
                        callback.onVideoAdPlayEnd();
                    }
                }
            }
        }
    };

    /**
     * Detaches the surface before releasing the player, then drops surfaceTexture so the next
     * available texture triggers prepare again, and releases the owned Surface; a second call
     * finds both fields null and does nothing.
     */
    public final void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(null);
                mediaPlayer.release();
            } catch (Exception e) {
                Objects.requireNonNull(ErrorReporter.getInstance());
            }
            surfaceTexture = null;
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Shared failure path for prepare and start errors: it moves the view to state 6, releases it,
     * and reports "media play error:" joined with the message through TextHelper.joinStrings; the
     * message can be null when the exception carries none.
     */
    public final void notifyError(String message) {
        if (playerCallback != null) {
            PlayerCallbackAdapter adapter = (PlayerCallbackAdapter)playerCallback;
            NetVideoPlayer.setPlayerUIState(adapter.player, 6);
            adapter.player.release();

            ActivityCallback activityCallback = adapter.player.callback;
            if (activityCallback != null) {
                String format =TextHelper.joinStrings("media play error:", message);
                VideoProgressReporter ctp = (VideoProgressReporter)activityCallback;
                ctp.onPlayFailed(format);
            }
        }
    }

    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        public final void onSurfaceTextureSizeChanged( @NonNull SurfaceTexture surfaceTexture, int width, int height)
        {
        }

        // Returning false tells TextureView that this side is responsible for releasing the
        // SurfaceTexture, so the view does not release it on destruction.
        public final boolean onSurfaceTextureDestroyed( @NonNull SurfaceTexture surfaceTexture) {
            return false;
        }

        public final void onSurfaceTextureAvailable( SurfaceTexture surfaceTexture, int width, int height) {
            MediaPlayerManager manager = MediaPlayerManager.this;
            // prepare builds its Surface from manager.surfaceTexture, so the texture is stored
            // before the call.
            if(manager.surfaceTexture==null){//正常只需要onSurfaceTextureAvailable加载一次播放器内容
                manager.surfaceTexture=surfaceTexture;
                prepare(manager);
            }
        }

        public final void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

        }
    };
    /**
     * Rebuilds the player from scratch. It releases any previous player and creates a new
     * MediaPlayer with media/music audio attributes, no looping and the screen kept on. It then
     * attaches each listener of this manager, sets dataSource, starts asynchronous preparation and
     * binds a Surface made from surfaceTexture. Playback begins later in preparedListener, and any
     * exception, such as one from setDataSource, goes to notifyError.
     */
    public static void prepare(MediaPlayerManager manager) {
        try {
            manager.release();
            MediaPlayer mediaPlayer = new MediaPlayer();
            manager.mediaPlayer = mediaPlayer;
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
            manager.mediaPlayer.setLooping(false);
            manager.mediaPlayer.setScreenOnWhilePlaying(true);
            manager.mediaPlayer.setOnPreparedListener(manager.preparedListener);
            manager.mediaPlayer.setOnCompletionListener(manager.completionListener);
            manager.mediaPlayer.setOnBufferingUpdateListener(manager.bufferingListener);
            manager.mediaPlayer.setOnSeekCompleteListener(manager.seekListener);
            manager.mediaPlayer.setOnErrorListener(manager.errorListener);
            manager.mediaPlayer.setOnInfoListener(manager.infoListener);
            manager.mediaPlayer.setOnVideoSizeChangedListener(manager.videoSizeListener);
            manager.mediaPlayer.setDataSource(manager.dataSource);
            manager.mediaPlayer.prepareAsync();
            manager.surface = new Surface(manager.surfaceTexture);
            manager.mediaPlayer.setSurface(manager.surface);
        } catch (Exception e) {
            Objects.requireNonNull(ErrorReporter.getInstance());
            manager.notifyError(e.getMessage());
        }
    }

}
