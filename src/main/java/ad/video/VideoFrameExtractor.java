/*
 * Runnable that reads the closest sync frame at time 0 of the file at activity.videoPath into
 * activity.firstFrame, then shuts down the given executor; a missing file leaves firstFrame
 * unchanged.
 */
package ad.video;

import android.media.MediaMetadataRetriever;

import app.ads.FileUtils2;

import com.adv.ortb.video.VideoAct;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class VideoFrameExtractor implements Runnable {
    public final VideoAct activity;
    public final ExecutorService executor;

    public VideoFrameExtractor(VideoAct activity, ExecutorService executor) {
        this.activity = activity;
        this.executor = executor;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Grab the first frame of the video file, if it exists
            if (new File(activity.videoPath).exists()) {
                retriever.setDataSource(activity.videoPath);
                activity.firstFrame = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
        } finally {
            // In finally, so the retriever is released even if reading the frame throws.
            FileUtils2.releaseQuietly(retriever);
        }
        // Outside the finally block, so an exception above skips the shutdown.
        executor.shutdown();
    }
}
