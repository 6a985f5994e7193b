package ad.response;

import app.core.AppHelper;

import java.io.File;

/**
 * The app's local storage root: its private files folder (no trailing separator), or null before the
 * application is known.
 */
public class FileDirs {
    public static String getLocatDirPath() {
        if (AppHelper.getApplication() == null) {
            return null;
        }
        File dir = AppHelper.getApplication().getFilesDir();
        return dir == null ? null : dir.getAbsolutePath();
    }
}
