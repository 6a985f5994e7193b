/*
 * Runs a single zip extraction as a Runnable and reports the outcome through
 * GameCallback.onZipResult. A start path beginning with "@assets/" is read from the app's bundled
 * assets, and any other path from the file system. An empty path or an UnZipException reports code
 * 0 with a message; success reports code 1 with the extracted folder path.
 */
package app.reflect;

import android.text.TextUtils;

import app.callback.GameCallback;

import com.common.common.zipfile.UnZipException;

public class UnzipTask implements Runnable {
    public final ZipResultListener listener;
    public final String unzipPath;
    public final String startPath;

    public UnzipTask(AnnotationReflector annotationReflector, String startPath, String outputPath, ZipResultListener zipResultListener) {
        this.startPath = startPath;
        this.unzipPath = outputPath;
        this.listener = zipResultListener;

    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(this.startPath)) {

                String unzipPath = startPath.startsWith("@assets/") ? ZipExtractor.unzipAsset(this.startPath, this.unzipPath) : ZipExtractor.unzipFile(this.startPath, this.unzipPath);
                GameCallback.getInstance().onZipResult(1, unzipPath);
            } else {
                GameCallback.getInstance().onZipResult(0, "zipPath is null");
            }
        } catch (UnZipException e) {
            e.printStackTrace();
            // Only UnZipException is caught, so any other exception leaves run without a result
            // callback.
            GameCallback.getInstance().onZipResult(0, e.getMessage());

        }
    }
}
