/*
 * Plays a full-screen video ad described by the "videoData" intent extra and reports each stage to
 * a VideoAdCallback that VideoAdManager returns for the data's callbackKey. onCreate checks the
 * intent and calls initViews. initViews wires the click handlers, calls setupPlayer to size and
 * start the player, and fills the landing container with HTML, an image card, a banner or a plain
 * image. setupPlayer plays a cached file if one exists and otherwise streams the URL under a
 * 60-second timeout; stopPlayback tears the player down, reveals the landing container and shows
 * the close button a second later. Ad-area clicks go through onAdClick, and onDestroy releases the
 * player, drops the callback and clears pending handler work.
 */
package com.net.ad.activity;

import ads.network.AdCardView;
import ads.network.AdChoiceInfo;
import ads.network.ActionCallback;
import ads.network.ActivityTracker;
import ads.network.AdInfo;
import ads.network.AdLogger;
import ads.network.BannerAdView;
import ads.network.CacheConfig;
import ads.network.ClickTracker;
import ads.network.ImageLoader;
import ads.network.NetImageLoader;
import ads.network.LoadingView;
import ads.network.MediaPlayerManager;
import ads.network.SafeWebView;
import ads.network.VideoAdCallback;
import ads.network.VideoAdManager;
import ads.network.VideoData;
import ads.network.VideoProgressReporter;
import ads.network.WebViewHost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.net.R;
import com.net.ad.view.AdChoiceView;
import com.net.ad.widget.XCRoundRectImageView;
import com.net.ad.widget.video.NetVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NetVideoActivity extends Activity implements View.OnClickListener {

    public ViewGroup companionContainer;
    public ImageView voiceView;
    public TextView timeView;
    public ImageView closeView;
    public NetVideoPlayer videoPlayer;
    public VideoData videoData;
    public AdCardView endCardView;
    public BannerAdView bannerView;
    /**
     * Self reference assigned in onCreate; the layout and image-loading code reads resources and
     * contexts through it.
     */
    public NetVideoActivity activity;
    public LoadingView loadingView;
    public FrameLayout landContainer;
    public VideoAdCallback adCallback;
    /**
     * Inverse of the "isReward" extra, so a missing extra (read as false) leaves this true.
     */
    public boolean isNotReward = false;
    public boolean isFinished = false;
    public Handler handler;
    /**
     * Lets onVideoLoadTimeout report the timeout failure at most once, even though its
     * stopPlayback call runs every time.
     */
    public volatile boolean timedOut = false;
    /**
     * When true, the next onResume fires resumeTrackUrls once and clears the flag.
     */
    public boolean pendingResume = false;
    public int playState = -1;
    public boolean hasStarted = false;

    /**
     * Static helper that does nothing once the activity is finishing or before initViews has
     * created the loading view; any exception from show or hide is swallowed.
     */
    public static void setLoadingVisible(NetVideoActivity activity, boolean visible) {
        Objects.requireNonNull(activity);
        try {
            if (activity.loadingView != null && !activity.isFinishing()) {
                if (visible) {
                    activity.loadingView.show();
                } else {
                    activity.loadingView.hide();
                }
            }
        } catch (Exception e) {
            Objects.requireNonNull(AdLogger.getInstance());
        }
    }

    /**
     * Returns the value it stored so a caller can set the flag inside an expression.
     */
    public static boolean setPendingResume(NetVideoActivity activity, boolean pendingResume) {
        activity.pendingResume = pendingResume;
        return pendingResume;
    }

    // Marks the video as finished so that a click on the time view ends playback
    public static boolean setFinished(NetVideoActivity activity, boolean finished) {
        activity.isFinished = finished;
        return finished;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Hides only the status bar before the content is set; onWindowFocusChanged later replaces
        // these flags with the immersive set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.net_activity_video);
        // Bound to the main looper so the timeout and close-button runnables touch views on the UI
        // thread.
        handler = new Handler(activity.getMainLooper());
        boolean ready = false;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                videoData = intent.getParcelableExtra("videoData");
                isNotReward = !intent.getBooleanExtra("isReward", false);
                // Playback is attempted only when the data, its video URL and its callback key are
                // all present; the callback itself may still be null if the manager holds none for
                // that key.
                if (videoData != null && !TextUtils.isEmpty(videoData.videoUrl)
                        && !TextUtils.isEmpty(videoData.callbackKey)) {
                    adCallback = VideoAdManager.getInstance().getCallback(videoData.callbackKey);
                    ready = true;
                }
            }
        } catch (Exception e) {
            Objects.requireNonNull(AdLogger.getInstance());
        }
        // Without usable data the activity closes before any view is bound, so none of the later
        // methods run.
        if (!ready) {
            if (adCallback != null) {
                adCallback.onVideoAdPlayFailed(1007, "play failure");
            }
            finish();
            return;
        }
        // The show event is sent before the views are built, so it is reported even if initViews
        // fails part way.
        if (adCallback != null) {
            adCallback.onVideoAdPlayShow();
        }
        initViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pendingResume) {
            pendingResume = false;
            if (videoData != null) {
                ActivityTracker.getInstance().track(videoData.resumeTrackUrls);
            }
        }
        // Pause and resume act on the player held by MediaPlayerManager, not on the videoPlayer
        // field, and set its paused flag before the call.
        NetVideoPlayer player = MediaPlayerManager.getInstance().videoPlayer;
        if (player != null) {
            player.paused = false;
            player.resume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        NetVideoPlayer player = MediaPlayerManager.getInstance().videoPlayer;
        if (player != null) {
            player.paused = true;
            player.pause();
        }
    }

    /**
     * The whole setup runs in one try block, so an exception at any step silently skips every step
     * after it, including playback if it comes before setupPlayer.
     */
    public final void initViews() {
        try {
            videoPlayer = findViewById(R.id.nm_video_view);
            timeView = findViewById(R.id.nm_video_time);
            voiceView = findViewById(R.id.nm_voice);
            closeView = findViewById(R.id.nm_ad_close);
            landContainer = findViewById(R.id.fl_land_container);
            AdChoiceView adChoiceView = findViewById(R.id.nm_view_ad_choice);
            companionContainer = findViewById(R.id.nm_companion);
            XCRoundRectImageView icon = findViewById(R.id.nm_icon);
            TextView title = findViewById(R.id.nm_title);
            TextView subtitle = findViewById(R.id.nm_desc);
            TextView action = findViewById(R.id.nm_action);

            // The close button starts hidden and is revealed only by showCloseButton, one second
            // after stopPlayback.
            companionContainer.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
            voiceView.setVisibility(View.GONE);
            videoPlayer.setCoverViewSwitch(false);
            videoPlayer.setProgressViewSwitch(false);

            loadingView = new LoadingView(this);
            loadingView.contentView.setIconRes(R.drawable.net_ad_loading);
            loadingView.contentView.setText(getString(R.string.net_ad_video_loading));
            // Starts hidden and non-cancelable; setupPlayer shows it only when the video is
            // streamed rather than read from cache.
            loadingView.visible = false;
            loadingView.cancelable = false;

            closeView.setOnClickListener(this);
            companionContainer.setOnClickListener(this);
            action.setOnClickListener(this);
            videoPlayer.setOnClickListener(this);
            voiceView.setOnClickListener(this);
            timeView.setOnClickListener(this);
            landContainer.setOnClickListener(this);

            View container = findViewById(R.id.nm_video_container);
            container.setOnClickListener(this);

            // Must run before the companion check below because it sets videoHeight.
            setupPlayer();

            // Example: with a 1920 px screen the limit is 1280, so a 607 px player shows the
            // companion strip, while a video sized to the full screen height keeps it hidden.
            if (videoData.adInfo != null && videoHeight < activity.getResources().getDisplayMetrics().heightPixels * 2 / 3) {
                AdInfo info = videoData.adInfo;
                companionContainer.setVisibility(View.VISIBLE);
                title.setText(info.title);
                subtitle.setText(info.description);
                action.setText(getString(R.string.net_video_click_btn));
                NetImageLoader.with(activity).load(info.imageUrl).into(icon);
            }

            AdChoiceInfo info = videoData.choiceInfo;
            if (info != null && adChoiceView != null) {
                adChoiceView.setChoiceView(info);
            }

            // The landing content is chosen in priority order: HTML markup, then a card or banner
            // built from adInfo, then a bare ratio image; stopPlayback makes this container
            // visible.
            if (landContainer != null) {
                if (videoData.webContent != null && !TextUtils.isEmpty(videoData.webContent.html)) {
                    SafeWebView webView = new SafeWebView(this);
                    webView.loadHtml(videoData.webContent.html);
                    ViewGroup.LayoutParams webParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    landContainer.addView(webView, webParams);
                    // Any link the page reports counts as an ad click; the reported URL is not
                    // passed on.
                    webView.setWebViewHost(new WebViewHost() {
                        @Override
                        public void onHostClick(String url) {
                            onAdClick();
                        }
                    });
                } else {
                    if (videoData.adInfo != null) {
                        VideoData.Ratio adRatio = videoData.ratio;
                        // Integer math: widthRatio 1, screen width 1080 and divisor 2 give r_width
                        // 1080 and r_height 540.
                        int r_width = adRatio.widthRatio * activity.getResources().getDisplayMetrics().widthPixels;
                        int r_height = r_width / adRatio.divisor;

                        // Continuing the example, 540 is below half of a 1920 px screen (960), so
                        // the full-size card is used; without an image URL, or with a taller
                        // result, a vertically centred banner is used instead.
                        if (!TextUtils.isEmpty(adRatio.imageUrl) && r_height < activity.getResources().getDisplayMetrics().heightPixels * 0.5) {
                            endCardView = new AdCardView(this);
                            endCardView.bind(videoData.ratio.imageUrl, videoData.adInfo, view -> onAdClick());
                            FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                            );
                            landContainer.addView(endCardView, cardParams);
                        } else {
                            bannerView = new BannerAdView(this);
                            bannerView.bind(videoData.adInfo, view -> onAdClick());
                            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                            );
                            bannerParams.gravity = Gravity.CENTER_VERTICAL;
                            landContainer.addView(bannerView, bannerParams);
                        }
                    } else if (videoData.ratio != null && !TextUtils.isEmpty(videoData.ratio.imageUrl)) {
                        ImageView img = new ImageView(this);
                        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        NetImageLoader.with(activity).load(videoData.ratio.imageUrl).into(img);
                        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                        );
                        landContainer.addView(img, imgParams);
                    }

                }
                FrameLayout.LayoutParams companionParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                companionParams.gravity = Gravity.BOTTOM;
            }
        } catch (Exception e) {
            Objects.requireNonNull(AdLogger.getInstance());
        }
    }

    public int videoHeight;

    /**
     * Sizes the player, picks a cached file or the remote URL, and starts playback; an unsupported
     * path ends the ad at once through stopPlayback.
     */
    public final void setupPlayer() {
        try {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            int width = Integer.parseInt(videoData.videoWidth);
            int aspect = Integer.parseInt(videoData.videoAspect);
            // Example: videoWidth "9", videoAspect "16" and a 1080 px screen width give 9 * 1080 /
            // 16 = 607 px. If either string fails to parse, the exception is caught and
            // videoHeight keeps its default of 0, which later passes the companion height check.
            int height = width * screenWidth / aspect;
            ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
            // A player that would be taller than the screen keeps its layout height, and
            // videoHeight records the screen height instead.
            if (height < screenHeight) {
                params.height = height;
                videoPlayer.setLayoutParams(params);
                videoHeight = height;
            } else {
                videoHeight = screenHeight;
            }
        } catch (Exception e) {
            Objects.requireNonNull(AdLogger.getInstance());
        }

        String localPath = null;
        boolean isLocal = false;

        try {
            // The cache file is located from the cache directory and the video URL; if it exists,
            // the local path is played, otherwise the URL is streamed. If this lookup throws,
            // localPath stays null and the check below fails.
            CacheConfig config = CacheConfig.from(this);
            ImageLoader loader = new ImageLoader(config.cacheDir, videoData.videoUrl, false);
            File cacheFile = loader.buildCacheFile(this);
            if (cacheFile.exists()) {
                Objects.requireNonNull(AdLogger.getInstance());
                isLocal = true;
                localPath = cacheFile.getPath();
            } else {
                Objects.requireNonNull(AdLogger.getInstance());
                localPath = videoData.videoUrl;
            }
        } catch (Exception e) {
            Objects.requireNonNull(AdLogger.getInstance());
        }

        // Only paths containing ".mp4", ignoring case, are played; any other path jumps straight
        // to the end state and reports failure 1007 with the path.
        boolean shouldPlay = !TextUtils.isEmpty(localPath) && localPath.toLowerCase().contains(".mp4");
        if (!shouldPlay) {
            stopPlayback();
            if (adCallback != null) {
                adCallback.onVideoAdPlayFailed(1007, "mimetype unsupport:" + localPath);
            }
            return;
        }

        try {
            videoPlayer.setUp(localPath,
                    new VideoProgressReporter(this));
            videoPlayer.play();
            // Streaming shows the loading view and starts the 60-second timeout, while cached
            // playback shows neither.
            if (!isLocal && loadingView != null) {
                scheduleTimeout();
                loadingView.show();
            }
        } catch (Exception e) {
            Objects.requireNonNull(AdLogger.getInstance());
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending runnable on this handler, including a
     * queued showCloseButton, so only one timeout is ever pending.
     */
    public final void scheduleTimeout() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::onVideoLoadTimeout, 60_000);
        }
    }

    /**
     * Playback is torn down on every call, but the failure callback fires only on the first one.
     */
    private void onVideoLoadTimeout() {
        stopPlayback();
        if (!timedOut) {
            timedOut = true;

            if (adCallback != null) {
                adCallback.onVideoAdPlayFailed(1007, "video loading timeout");
            }
        }
    }

    /**
     * Moves the screen from playback to its end state. It has no guard against repeat calls, so
     * each call posts another showCloseButton and sends another onVideoAdPlayStop.
     */
    public final void stopPlayback() {
        // The loading view is handled in its own try block so that a failure there does not stop
        // the player release and view changes below.
        try {
            if (loadingView != null) {
                loadingView.hide();
                loadingView.release();
            }
        } catch (Exception e) {
            Objects.requireNonNull(AdLogger.getInstance());
        }
        try {
            if (videoPlayer != null) {
                videoPlayer.release();
            }
            timeView.setVisibility(View.GONE);
            voiceView.setVisibility(View.GONE);
            landContainer.setVisibility(View.VISIBLE);

            // Whichever of the card or banner initViews built gets a bounce on its action view to
            // draw attention once the video is gone.
            if (endCardView != null) {
                Animation animation = AnimationUtils.loadAnimation(endCardView.getContext(), R.anim.net_bounce);
                endCardView.actionView.startAnimation(animation);
            }

            if (bannerView != null) {
                Animation animation = AnimationUtils.loadAnimation(bannerView.getContext(), R.anim.net_bounce);
                bannerView.actionView.startAnimation(animation);
            }

            companionContainer.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            // The close button appears 1000 ms after playback stops; onDestroy clears this
            // runnable if the activity goes away first.
            handler.postDelayed(this::showCloseButton, 1000);
            if (adCallback != null) {
                adCallback.onVideoAdPlayStop();
            }
        } catch (Exception e) {
            Objects.requireNonNull(AdLogger.getInstance());
        }
    }

    @Override
    public final void onDestroy() {
        try {
            NetVideoPlayer.releaseCurrentPlayer();
            // Removing the callback from the manager stops later lookups with the same key from
            // reaching this activity's listener.
            if (videoData != null && !TextUtils.isEmpty(videoData.callbackKey)) {
                VideoAdManager.getInstance().removeCallback(videoData.callbackKey);
            }
            if (adCallback != null) {
                // onVideoAdClosed fires here, and the field is then nulled so no further events
                // reach the listener.
                adCallback.onVideoAdClosed();
                adCallback = null;
            }
            if (handler != null) {
                // Drops a pending timeout or close-button runnable so neither runs against a
                // destroyed activity.
                handler.removeCallbacksAndMessages(null);
            }
            if (loadingView != null) {
                loadingView.release();
            }
        } catch (Exception ex) {
            Objects.requireNonNull(AdLogger.getInstance());
        }

        // Called outside the try block so the framework teardown runs even when cleanup throws.
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home presses are consumed, which leaves the close button as the way out once
        // playback has stopped.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showCloseButton() {
        closeView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // setSystemUiVisibility replaces the whole flag set, so the FULLSCREEN flag from
            // onCreate is dropped here in favour of hiding navigation in sticky immersive mode; it
            // is reapplied whenever the window regains focus.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }
    }

    @Override
    public void onClick(View view) {
        // Branches that set no list of their own pass this empty list to the tracker; unknown view
        // ids return before any tracking.
        List<String> urls = new ArrayList<>();
        if (view.getId() == R.id.nm_voice) { // 声音控制
            if (videoPlayer != null) {
                // Toggles sound based on the player's current volumeOn state and fires the
                // tracking list that matches the new state.
                if (videoPlayer.volumeOn) {
                    videoPlayer.setVolume(false);
                    voiceView.setImageDrawable(getResources().getDrawable(R.drawable.net_voice_off));
                    if (videoData != null) {
                        urls = videoData.voiceOffTrackUrls;
                    }
                } else {
                    videoPlayer.setVolume(true);
                    voiceView.setImageDrawable(getResources().getDrawable(R.drawable.net_voice_on));
                    if (videoData != null) {
                        urls = videoData.voiceOnTrackUrls;
                    }
                }
            }
        } else if (view.getId() == R.id.nm_ad_close) { // 视频播放结束关闭按钮
            finish();
        } else if (view.getId() == R.id.fl_land_container) { // 卡片
            onAdClick();
        } else if (view.getId() == R.id.nm_companion) { // 处于播放中的关联广告图
            onAdClick();
        } else if (view.getId() == R.id.nm_action) { // icon附属下载按钮
            onAdClick();
        } else if (view.getId() == R.id.nm_video_view
                || view.getId() == R.id.nm_video_container) { // 视频播放区域
            onAdClick();
        } else if (view.getId() == R.id.nm_video_time) {
            // The time view does nothing until setFinished has marked the video finished; after
            // that a tap stops playback and fires timeTrackUrls.
            if (!isFinished) {
                return;
            }

            stopPlayback();
            if (videoData != null) {
                urls = videoData.timeTrackUrls;
            }
        } else {
            return;
        }
        ActivityTracker.getInstance().track(urls);
    }

    /**
     * Notifies the callback first, then hands the landing URL, deep link and first click URL to
     * ClickTracker, and fires tracking URLs according to the outcome.
     */
    public final void onAdClick() {
        if (adCallback != null) {
            adCallback.onVideoAdPlayClicked();
        }
        if (videoData != null) {
            List<String> urls = videoData.clickUrls;
            // Only the first click URL is used; a null or empty list passes null.
            String url = urls != null && urls.size() > 0 ? videoData.clickUrls.get(0) : null;
            ClickTracker.track(this, videoData.landingUrl, url, videoData.deepLink, new ActionCallback() {
                @Override
                public void onCancel() {
                    Objects.requireNonNull(AdLogger.getInstance());
                }

                @Override
                public void onResult(boolean success, String errorMsg) {
                    // On success, successTrackUrls are fired; on failure, failTrackUrls are first
                    // combined with the error message by buildUrls and then fired.
                    if (success) {
                        ActivityTracker.getInstance().track(videoData.successTrackUrls);
                    } else {
                        List<String> urls = ActivityTracker.getInstance().buildUrls(videoData.failTrackUrls, errorMsg);
                        ActivityTracker.getInstance().track(urls);
                    }
                }
            });
        }
    }
}
