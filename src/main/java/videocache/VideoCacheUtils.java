/*
 * Downloads a video into a cache directory and returns the file only when Android can make a
 * thumbnail from it, which is the test used here for a supported video. Any failure is logged and
 * gives null.
 */
package videocache;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.core.Logger;
import io.bidmachine.core.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class VideoCacheUtils {

    @Nullable
    public static File cacheVideoFile(@NonNull String videoUrl,
                                      @NonNull File path,
                                      int timeout) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The stream is opened before the cache check, so a network failure returns null even
            // when a valid cached copy exists.
            inputStream = NetworkStreams.getInputStream(videoUrl, timeout);
            String fileName = Utils.generateFileName(videoUrl);
            File videoFile = new File(path, fileName);
            // An existing non-empty file that passes the thumbnail check is reused; otherwise the
            // file is overwritten from the start.
            if (videoFile.exists() && videoFile.length() > 0 && isVideoFileSupported(videoFile)) {
                return videoFile;
            }
            fileOutputStream = new FileOutputStream(videoFile);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }
            // Closed before the check so the thumbnail reader sees the finished file; the finally
            // block closes it again.
            Utils.close(fileOutputStream);
            // A downloaded file that fails the check stays on disk, but null is returned.
            return isVideoFileSupported(videoFile) ? videoFile : null;
        } catch (Exception exception) {
            Logger.log(exception);
            return null;
        } finally {
            Utils.close(inputStream);
            Utils.close(fileOutputStream);
        }
    }

    private static boolean isVideoFileSupported(@NonNull File file) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        return bitmap != null;
    }
}
