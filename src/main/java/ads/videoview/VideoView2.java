/*
 * Holds one self-served video ad at a time. load() clears the loaded flag, VideoAd2 sets it when
 * it reports the file loaded, and show() consumes it, so each load allows one show. Playback
 * happens inside this FrameLayout, which is added over the activity's content. A main-thread
 * Handler runs a once-a-second progress task that both completion and close cancel. The host must
 * forward onResume and onPause so the player resumes or pauses.
 */
package ads.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.List;

import ad.response.AdInfo2;
import ad.response.AdLoadCallback;
import ad.response.ApiAdListener;
import ad.response.RequestInitializer;
import ads.loader.AdLoader2;
import app.video.ad.VideoAd2;
import app.video.ad.VideoAdAction;

/**
 * Rewarded video of a self-served ("AdvApi") ad. load() asks the own ad server (or, for api id 21,
 * the offline config) for a "video" ad through AdLoader2 and has VideoAd2 fetch its video file;
 * show() plays it full screen over the activity. VideoAdAction fires the ad's show, progress and
 * click tracking and opens its action on a tap; the end of the video completes it (the reward) and
 * the close button, shown from the end on, closes it.
 */
public class VideoView2 extends FrameLayout {

    private static final String POSITION = "video";

    private final int apiId;
    private final String appId;
    private final String locationId;
    private final ApiAdListener listener;
    /**
     * Main-looper handler; every posted task is cancelled at once with
     * removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoAd2 videoAd;
    private VideoAdAction action;
    private VideoView player;
    private TextView close;
    /**
     * Set only by VideoAd2's load report and cleared by each load and each show, so show() plays
     * nothing until a new load succeeds.
     */
    private boolean loaded;
    /**
     * The last seconds-left value tracked, so a value is not reported twice in a row. Starting at
     * -1 makes the first check always report.
     */
    private int lastSecond = -1;

    public VideoView2(Context context, int apiId, String appId, String locationId, ApiAdListener listener) {
        super(context);
        this.apiId = apiId;
        this.appId = appId;
        this.locationId = locationId;
        this.listener = listener;
    }

    public void load() {
        // Cleared first, so a show() between loads does nothing until this request's video file is
        // ready.
        loaded = false;
        new AdLoader2(getContext(), POSITION).request(apiId, POSITION, locationId,
                RequestInitializer.getTrackURL(getContext(), POSITION, "Track_request", apiId), new AdLoadCallback() {
                    @Override
                    public void onRecieveSuccess(AdInfo2 info) {
                        // Only video ads are accepted; any other ad type fails the load.
                        if (!info.getIsVideoAd()) {
                            listener.onRecieveFailed(VideoView2.this, "ad has no video");
                            return;
                        }
                        info.setPositionType(POSITION);
                        videoAd = new VideoAd2(getContext());
                        videoAd.setVideoData(info);
                        videoAd.setVideoStateListener(new VideoAd2.VideoStateListener() {
                            @Override
                            public void LoadSuccess(Boolean state) {
                                // The flag follows the file load result, so a failed file leaves
                                // show() disabled.
                                loaded = state;
                                if (state) {
                                    listener.onRecieveSuccess(VideoView2.this);
                                } else {
                                    listener.onRecieveFailed(VideoView2.this, "video file not loaded");
                                }
                            }
                        });
                        videoAd.load();
                    }

                    // The list form of the answer is ignored; this view only handles a single ad.
                    @Override
                    public void onRecieveSuccess(List<AdInfo2> adInfos) {
                    }

                    @Override
                    public void onRecieveFailed(String reason) {
                        listener.onRecieveFailed(VideoView2.this, reason);
                    }
                });
    }

    public void show() {
        // Nothing plays unless a load succeeded, the view is not already attached, and the context
        // is an Activity to attach to.
        if (!loaded || getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        // Consumed here, so each successful load allows one show.
        loaded = false;
        action = new VideoAdAction(getContext());
        action.setBundle(bundle());
        removeAllViews();
        setBackgroundColor(Color.BLACK);
        player = new VideoView(getContext());
        player.setVideoPath(videoAd.getFilePath());
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Progress tracking stops at the end of the video.
                handler.removeCallbacksAndMessages(null);
                action.doVideoEvtTrack("complete");
                listener.onCompleted(VideoView2.this);
                // The close button appears only once the video has completed.
                close.setVisibility(VISIBLE);
            }
        });
        player.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every finger lift counts as a click, opening the ad's action and notifying the
                // listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    action.onClickAction(getContext(), null);
                    listener.onClicked(VideoView2.this);
                }
                // Consumed so the VideoView itself does not react to the touch.
                return true;
            }
        });
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        close = new TextView(getContext());
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(0x8B, 0x1A, 0x1A));
        close.setGravity(Gravity.CENTER);
        close.setVisibility(GONE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        // 36 dp in pixels, e.g. 72 px at density 2.0.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        ((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Playback starts only after the view is in the activity. The show and start tracking fire
        // next, and then the listener is told.
        player.start();
        action.doVideoShowTrack("Track_Show", null);
        action.doVideoEvtTrack("start");
        listener.onDisplayed(this);
        // The first progress check runs one second after start.
        handler.postDelayed(progress, 1000);
    }

    /** Each second, the progress tracking keyed by the seconds left. */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Seconds left, by integer division. For example, a 30 s video at 12500 ms gives
            // (30000 - 12500) / 1000 = 17.
            int left = (videoAd.getVideoDura() * 1000 - player.getCurrentPosition()) / 1000;
            if (left != lastSecond) {
                lastSecond = left;
                action.doVideoTimeTrack(String.valueOf(left));
            }
            // Reschedules itself until completion or close removes all handler tasks.
            handler.postDelayed(this, 1000);
        }
    };

    private Bundle bundle() {
        Bundle b = new Bundle();
        b.putString("videoPath", videoAd.getFilePath());
        b.putInt("videoDura", videoAd.getVideoDura());
        b.putSerializable("videoPgtMap", videoAd.getPgtMap());
        b.putSerializable("videoEvtMap", videoAd.getEvtMap());
        // Stays 0 when getUrlAtt throws NumberFormatException.
        int att = 0;
        try {
            att = videoAd.getUrlAtt();
        } catch (NumberFormatException e) {
            // the ad names no action type
        }
        b.putInt("urlAtt", att);
        b.putString("urlAtu", videoAd.getUrlAtu());
        b.putString("dpUrl", videoAd.getDeepLink());
        b.putSerializable("dpUrlList", videoAd.getDeepLinkList());
        b.putInt("clickPosType", videoAd.getClickPosType());
        b.putSerializable("trackMap", videoAd.getTrackMap());
        b.putString("positionType", POSITION);
        b.putString("dlpkg", videoAd.getDlPkg());
        b.putInt("apiId", apiId);
        return b;
    }

    private void closeAd() {
        // Progress stops before the player does, and the view leaves its parent before the
        // listener hears of the close.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.stopPlayback();
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        listener.onClosedAd(this);
    }

    public void onResume() {
        // Playback resumes only while the ad is shown and before completion; once the close button
        // appears, the finished video stays stopped.
        if (player != null && getParent() != null && close.getVisibility() != VISIBLE) {
            player.start();
        }
    }

    public void onPause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Activity results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
