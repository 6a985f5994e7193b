package ad.response;

import android.content.Context;

import java.io.File;

import app.core.AppHelper;

/**
 * Where the house-ad files (config archives, videos, images) are kept.
 */
public class FileDirs {

    /**
     * The app's external files directory, or its internal files directory when external storage
     * isn't available; null before the application exists. No trailing separator.
     */
    public static String getLocatDirPath() {
        Context context = AppHelper.getApplication();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir == null ? null : dir.getAbsolutePath();
    }
}
