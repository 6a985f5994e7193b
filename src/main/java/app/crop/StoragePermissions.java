package app.crop;

import android.Manifest;

/**
 * Permissions for reading and writing external storage.
 */
public class StoragePermissions {

    /**
     * The array is shared and mutable, so copy it before changing entries.
     */
    public static String[] PERMISSIONS= {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

}
