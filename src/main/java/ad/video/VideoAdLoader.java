/*
 * Loads a VAST video ad and launches its player. load() creates a VastLoader whose callback, once
 * the VAST is parsed, names a local file and starts DownloadTask to copy the media URL into the
 * app's files directory. On success the task records the duration through computeDuration, sets
 * videoPath and calls onAdLoad. startVideoActivity then registers an event-bus subscriber that
 * wraps eventListener, and packs the click, tracking, companion and error URLs into a Bundle to
 * launch VideoAct. release() deletes the file, cancels the parse and download tasks and
 * unregisters the subscriber. The expected order is load, wait for onAdLoad, set eventListener,
 * call startVideoActivity, and finally call release.
 */
package ad.video;

import ads.vast.VastLoader;

import ads.vast2.Ad2;
import ads.vast2.ClickTracking;
import ads.vast2.Companion;
import ads.vast2.Impression;
import ads.vast2.TrackingEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import app.ads.FileUtils2;
import app.drarilor.VastAd;
import app.drarilor.DrariLorLoader;

import com.adv.ortb.video.VideoAct;
import com.common.common.UserApp;
import com.safedk.android.utils.Logger;

import videoreport.VideoReportEventHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class VideoAdLoader {

    /**
     * Replaced on each load; both the VAST callback's onError and the DownloadTask use it.
     */
    public AdLoadListener2 adListener;
    /**
     * The most recently started download; release cancels it and reports a timeout if it is still
     * RUNNING.
     */
    public DownloadTask downloadTask;
    /**
     * Wrapped by the subscriber in startVideoActivity, so it must be set before that call.
     */
    public AdEventListener eventListener;
    public Context context;
    /**
     * An adType of 4 selects "video" in the file name and any other value selects "inter"; the
     * value also goes into every report and into the bundle.
     */
    public int adType;
    /**
     * url is the VAST address given to parseResponse; fileName is built in onVastParsed; videoPath
     * is set only after a successful download.
     */
    public String url, fileName, videoPath;
    /**
     * cancelled is set by release and stops onVastParsed from starting a download; downloaded
     * becomes true only in a successful onPostExecute.
     */
    public boolean cancelled, downloaded;
    /**
     * duration is in whole seconds from computeDuration and stays 0 until a download succeeds;
     * adIdPrefix is the first part of the file name.
     */
    public int loadCount, duration, adIdPrefix;
    /**
     * Created anew by each load; startVideoActivity and computeDuration read its parsed nodes.
     */
    public VastLoader vastParser;
    /**
     * Registered in startVideoActivity and unregistered in release.
     */
    public VideoReportEventHandler subscriber;

    /**
     * Joins the current app's files directory and fileName, so fileName "12video.mp4" resolves to
     * that file directly inside the files directory.
     */
    public static String getFilePath(VideoAdLoader videoAdLoader) {
        return UserApp.curApp().getFilesDir().getAbsolutePath() + File.separator + videoAdLoader.fileName;
    }

    /**
     * Only stores the arguments; nothing is fetched until load is called.
     */
    public VideoAdLoader(Context context, String url, int adType, int adIdPrefix) {
        this.context = context;
        this.url = url;
        this.adType = adType;
        this.adIdPrefix = adIdPrefix;
    }

    /**
     * Returns whole seconds. The VAST text is tried first: "00:01:30" parses to 90000 ms and gives
     * 90. With no current node the result is -1, with empty text -1, and with unparsable text 0.
     * Any result of 0 or below falls back to the downloaded file, so the file must already be
     * written when this is called.
     */
    public static int computeDuration(VideoAdLoader videoAdLoader) {
        VastAd currentNode = videoAdLoader.vastParser.currentNode;
        int duration;
        if (currentNode != null) {
            String durationText = currentNode.getDuration(currentNode, 0);
            long durationMillis;
            if (TextUtils.isEmpty(durationText)) {
                durationMillis = -1L;
            } else {
                // The VAST duration is given as HH:mm:ss
                DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
                // With UTC the parsed Date's epoch milliseconds equal the elapsed time; a local
                // zone would add or subtract its offset.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = null;
                try {
                    date = format.parse(durationText);
                } catch (ParseException e) {
                    e.getMessage();
                }
                // A failed parse leaves date null, which gives 0 so that the fallback below runs.
                durationMillis = date != null ? date.getTime() : 0L;
            }
            // Truncates toward zero, so 90500 ms gives 90.
            duration = (int) (durationMillis / 1000L);
        } else {
            duration = -1;
        }
        if (duration <= 0) {
            // Fall back to the length of the downloaded video file
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(getFilePath(videoAdLoader));
                // The value read under key 9 is parsed as an integer and divided by 1000, so
                // "15500" gives 15.
                duration = Integer.parseInt(retriever.extractMetadata(9)) / 1000;
            } finally {
                // The retriever is released even when setDataSource or parsing throws. The
                // exception still reaches the caller, where doInBackground's catch turns it into a
                // failed download.
                FileUtils2.releaseQuietly(retriever);
            }
        }
        return duration;
    }

    /**
     * Needs a successful load, because vastParser must be non-null. The context must be an
     * Activity, because it is cast for the launch.
     */
    public void startVideoActivity() {
        ArrayList<String> targetUrls;
        String errorUrl = null;
        // The subscriber stored in the field is the one release later unregisters.
        subscriber = new VideoReportEventHandler(eventListener);
        // Register the report subscriber on the event bus
        EventBus.getDefault().register(subscriber);
        // Without a companion or media file, the end image URL stays empty.
        String endImageUrl = "";
        Companion companion = vastParser.bestMediaFile;
        if (companion != null && companion.mediaFile != null) {
            endImageUrl = companion.mediaFile.text;
        }
        String endImageTrack = "";
        if (companion != null) {
            ArrayList companionEvents = companion.trackingEvents;
            if (companionEvents != null) {
                Iterator it2 = companionEvents.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    TrackingEvent trackingEvent = (TrackingEvent) it2.next();
                    // Only the first creativeView URL of the companion is kept, because the loop
                    // breaks on it.
                    if (trackingEvent.event.equals("creativeView")) {
                        endImageTrack = trackingEvent.url;
                        break;
                    }
                }
            }
        }
        VastAd vastAd = vastParser.previousNode;
        // Without a previous node there is no click-through, and an empty path is sent.
        String clickPath = vastAd != null ? vastAd.getClickThrough(vastAd, 0) : "";
        VastAd vastAd2 = vastParser.previousNode;
        // An empty list stands in when there is no node, so the loop below adds nothing.
        ArrayList clickTrackings = vastAd2 != null ? vastAd2.getClickTrackings(vastAd2, 0) : new ArrayList();
        ArrayList<String> clickTrackingUrls = new ArrayList<>();
        Iterator it3 = clickTrackings.iterator();
        while (it3.hasNext()) {
            clickTrackingUrls.add(((ClickTracking) it3.next()).uri);
        }
        VastAd vastAd3 = vastParser.previousNode;
        // With a node, errorUrl comes from the first ad's inline error text and stays null if the
        // ad, inLine or errorText is missing; without a node it is empty.
        if (vastAd3 != null) {
            Ad2 ad = vastAd3.adChain.ads.get(0);
            if (!(ad == null || ad.inLine == null || ad.inLine.errorText == null)) {
                errorUrl = ad.inLine.errorText.text;
            }
        } else {
            errorUrl = "";
        }
        VastAd vastAd4 = vastParser.previousNode;
        ArrayList impressions = vastAd4 != null ? vastAd4.getImpressions(vastAd4, 0) : new ArrayList();
        VastAd vastAd5 = vastParser.previousNode;
        ArrayList trackingEvents = vastAd5 != null ? vastAd5.getTrackingEvents(vastAd5, 0) : new ArrayList();
        ArrayList<String> startTrackingUrls = new ArrayList<>();
        ArrayList<String> firstQTrackingUrls = new ArrayList<>();
        ArrayList<String> midTrackingUrls = new ArrayList<>();
        ArrayList<String> thirdQTrackingUrls = new ArrayList<>();
        ArrayList<String> completeTrackingUrls = new ArrayList<>();
        // The companion's creativeView URL goes to the front of the completion list, ahead of any
        // "complete" events.
        if (!TextUtils.isEmpty(endImageTrack)) {
            completeTrackingUrls.add(endImageTrack);
        }
        // Impression URLs are added before the "start" tracking events, so both are pinged at
        // start.
        Iterator it4 = impressions.iterator();
        while (it4.hasNext()) {
            startTrackingUrls.add(((Impression) it4.next()).uri);
        }
        Iterator it5 = trackingEvents.iterator();
        while (true) {
            if (!it5.hasNext()) {
                break;
            }
            TrackingEvent trackingEvent = (TrackingEvent) it5.next();
            String eventName = trackingEvent.event;
            switch (eventName) {
                case "thirdQuartile":
                    targetUrls = thirdQTrackingUrls;
                    break;
                case "firstQuartile":
                    targetUrls = firstQTrackingUrls;
                    break;
                case "midpoint":
                    targetUrls = midTrackingUrls;
                    break;
                case "start":
                    targetUrls = startTrackingUrls;
                    break;
                // Only "complete" goes to the completion list; other events are not pinged here.
                case "complete":
                    targetUrls = completeTrackingUrls;
                    break;
                default:
                    continue;
            }
            // Reached only for the five listed events, because the default branch continues the
            // loop first.
            targetUrls.add(trackingEvent.url);
        }
        // The values go into the intent extras under these keys; videoDuration is the seconds
        // value stored by the download task.
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", this.videoPath);
        bundle.putString("clickPath", clickPath);
        bundle.putInt("videoDuration", this.duration);
        bundle.putString("endImageUrl", endImageUrl);
        bundle.putString("endImageTrack", endImageTrack);
        bundle.putStringArrayList("clickTrackingUrls", clickTrackingUrls);
        bundle.putStringArrayList("startTrackingUrls", startTrackingUrls);
        bundle.putStringArrayList("firstQTrackingUrls", firstQTrackingUrls);
        bundle.putStringArrayList("midTrackingUrls", midTrackingUrls);
        bundle.putStringArrayList("thirdQTrackingUrls", thirdQTrackingUrls);
        bundle.putStringArrayList("completeTrackingUrls", completeTrackingUrls);
        bundle.putInt("adType", this.adType);
        bundle.putString("errorUrl", errorUrl);
        Intent intent = new Intent(this.context, VideoAct.class);
        intent.putExtras(bundle);
        // The cast here is why context must be an Activity.
        safeStartActivity((Activity) this.context, intent);
    }

    /**
     * cancelled is set first, so a VAST result that arrives later starts no download. A running
     * download is reported as VIDEO_DOWNLOAD_TIMEOUT before it is cancelled with interruption
     * allowed.
     */
    public void release() {
        this.cancelled = true;
        if (this.videoPath != null) {
            File file = new File(this.videoPath);
            if (file.exists()) {
                file.delete();
            }
        }
        VastLoader vastLoader = this.vastParser;
        // Each link of the chain is checked for null, because release may run before parsing has
        // created its task.
        if (!(vastLoader == null || vastLoader.parser == null)) {
            DrariLorLoader drariLorLoader = vastLoader.parser;
            if (!(drariLorLoader == null || drariLorLoader.taskHolder == null)) {
                AsyncTask asyncTask = drariLorLoader.taskHolder.task;
                if (asyncTask != null) {
                    asyncTask.cancel(true);
                }
            }
        }
        // The isRegistered check lets release run before startVideoActivity or more than once.
        if (EventBus.getDefault().isRegistered(this.subscriber)) {
            EventBus.getDefault().unregister(this.subscriber);
        }
        DownloadTask downloadTask2 = this.downloadTask;
        if (downloadTask2 != null && downloadTask2.getStatus() == AsyncTask.Status.RUNNING) {
            AdRequestInterceptor.reportVideoError(this.adType, "VIDEO_DOWNLOAD_TIMEOUT", "");
            this.downloadTask.cancel(true);
        }
    }

    /**
     * Each call counts itself, replaces the listener and builds a fresh VastLoader. Success leads
     * through onVastParsed and DownloadTask to onAdLoad; a VAST error calls onAdFail directly.
     */
    public void load(AdLoadListener2 adListener) {
        loadCount++;
        this.adListener = adListener;
        VastLoader vastLoader = new VastLoader(new VastLoader.VastCallback() {
            // Reports the VAST error code with an empty detail string, then reports failure to the
            // current listener.
            public void onError(String errorCode, String info) {
                AdRequestInterceptor.reportVideoError(VideoAdLoader.this.adType, errorCode, "");
                VideoAdLoader.this.adListener.onAdFail();
            }

            // The url parameter is the media URL chosen by the parser; when release has already
            // run, nothing is downloaded.
            public void onVastParsed(String url) {
                if (!VideoAdLoader.this.cancelled) {
                    VideoAdLoader videoAdLoader = VideoAdLoader.this;
                    String fileName2 = "";
                    if (!TextUtils.isEmpty(url)) {
                        // The extension is the text after the last dot in the last path segment, or mp4
                        // if there is no dot. For example, prefix 12, adType 4 and ".../a.mp4"
                        // give "12video.mp4"; any other adType gives "12inter.mp4".
                        int pointIndex = url.lastIndexOf(".");
                        // When the only dot lies in the host name it comes before the last slash,
                        // so the name gets mp4.
                        if (pointIndex > url.lastIndexOf("/")) {
                            fileName2 = url.substring(pointIndex + 1);
                        } else {
                            fileName2 = "mp4";
                        }
                        fileName2 = videoAdLoader.adIdPrefix + (videoAdLoader.adType == 4 ? "video" : "inter") + "." + fileName2;
                    }
                    // An empty media URL leaves fileName empty; the path then resolves to the
                    // files directory itself, isInFilesDir rejects it and the load fails.
                    videoAdLoader.fileName = fileName2;
                    AdRequestInterceptor.reportVideoRotate(VideoAdLoader.this.adType, "VIDEO_DOWNLOAD");
                    // The task takes the listener current at this moment and the media URL rather
                    // than the VAST URL.
                    VideoAdLoader.this.downloadTask = new DownloadTask(VideoAdLoader.this.adListener, url);
                    VideoAdLoader.this.downloadTask.execute();
                }
            }
        });
        // Stored before parsing starts so that release can reach this parser's task.
        vastParser = vastLoader;
        AdRequestInterceptor.reportVideoRotate(this.adType, "VAST_PARSER");
        DrariLorLoader drariLorLoader = vastLoader.parser;
        // When there is no parser, nothing is parsed and no listener method is called from here.
        if (drariLorLoader != null) {
            drariLorLoader.parseResponse(this.url);
        }
    }

    /**
     * Writes a fixed log line, then returns silently for a null intent; otherwise it starts the
     * activity.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }


    /**
     * Inner task that writes the outer loader's duration, videoPath and downloaded fields.
     */
    public class DownloadTask extends AsyncTask {

        public AdLoadListener2 listener;
        public String url;

        public DownloadTask(AdLoadListener2 adListener, String url) {
            this.listener = adListener;
            this.url = url;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            InputStream input = null;
            OutputStream output = null;
            File file = new File(VideoAdLoader.getFilePath(VideoAdLoader.this));
            // Checked before any network or file access, so a name that resolves outside the files
            // directory never creates a file.
            if (!isInFilesDir(file)) {
                return Boolean.FALSE;
            }
            try {
                // An older file with the same name is removed so that the copy starts empty.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                input = new URL(this.url).openConnection().getInputStream();
                output = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while (true) {
                    int byteCount = input.read(buffer);
                    if (byteCount == -1) {
                        break;
                    }
                    // Only byteCount bytes are written, so a short final read is not padded with
                    // stale buffer data.
                    output.write(buffer, 0, byteCount);
                }
                // Computed after the whole file is written, because the fallback in
                // computeDuration reads that file.
                VideoAdLoader.this.duration = VideoAdLoader.computeDuration(VideoAdLoader.this);
                Boolean bool = true;
                // A failure while closing is ignored, and the download still counts as successful.
                try {
                    input.close();
                    output.close();
                } catch (Exception exception) {
                    exception.getMessage();
                }
                return bool;
            } catch (Exception exception2) {
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    exception2.getMessage();
                    Boolean bool2 = false;
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (Exception exception3) {
                        exception3.getMessage();
                    }
                    return bool2;
                } catch (Throwable th) {
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (Exception exception4) {
                        exception4.getMessage();
                    }
                    throw th;
                }
            } catch (Throwable th2) {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception exception5) {
                    exception5.getMessage();
                }
                throw th2;
            }
        }

        /**
         * Canonical paths resolve ".." and links before comparing. Requiring the base plus a
         * separator rejects both the directory itself and a sibling such as files2; an IOException
         * also rejects the file.
         */
        private boolean isInFilesDir(File file) {
            try {
                String base = UserApp.curApp().getFilesDir().getCanonicalPath();
                String target = file.getCanonicalPath();
                return target.startsWith(base + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public void onPostExecute(Object validData) {
            if ((Boolean) validData) {
                VideoAdLoader.this.videoPath = VideoAdLoader.getFilePath(VideoAdLoader.this);
                VideoAdLoader.this.downloaded = true;
                this.listener.onAdLoad();
                return;
            }
            // The media URL is included in the error report so the failed file can be identified.
            AdRequestInterceptor.reportVideoError(VideoAdLoader.this.adType, "VIDEO_DOWNLOAD_ERROR", this.url);
            this.listener.onAdFail();
        }
    }
}
