/*
 * Starts the camera, album picker and system crop screen for the game stage, and shrinks a chosen
 * image before handing its path on. The camera and album entry points check permissions first; if
 * one is missing they only request it and return, so the caller has to call them again after the
 * permission result. Every file goes into the external cache, or the internal cache when there is
 * none, under a fixed name that each run overwrites. Other apps reach those files through
 * FileProvider Uris with the authority package name + ".fileprovider".
 */
package app.picker;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Camera, album and crop requests of the game stage (MainGameActivity). Results come back to
 * MainGameActivity.onActivityResult: camera 9801 (cache "temp_img.jpg"), album 9802, crop 9701
 * (cache "temp_img_after_crop.jpg"); permission requests use 9901 (camera) and 9902 (album).
 */
public class ImagePicker {
    /** Longest side of an image handed to the game. */
    private static final int MAX_SIDE = 1280;

    /**
     * READ_MEDIA_IMAGES is used only when both the device and the app's target SDK are 33 or
     * higher. For example, an app targeting 31 on an API 33 device still asks for
     * WRITE_EXTERNAL_STORAGE.
     */
    private static String storagePermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    private static boolean granted(Context context, String permission) {
        // Below API 23, permissions are granted at install time, so there is nothing to check at
        // runtime.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the image storage permission (READ_MEDIA_IMAGES from API 33, else write storage) is held. */
    public static boolean hasStoragePermission(Activity activity) {
        return granted(activity, storagePermission(activity));
    }

    /** Same permission as hasStoragePermission; used by the album flow. */
    public static boolean checkStoragePermission(Activity activity) {
        return hasStoragePermission(activity);
    }

    private static File cacheFile(Activity activity, String name) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead.
        File dir = activity.getExternalCacheDir();
        return new File(dir == null ? activity.getCacheDir() : dir, name);
    }

    private static Uri shareableUri(Activity activity, File file) {
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            // no FileProvider declared for this package: a file Uri works below API 24
            return Uri.fromFile(file);
        }
    }

    public static void startCamera(Activity activity) {
        String storage = storagePermission(activity);
        // Camera and storage are requested together under a single request code, even when only
        // one of them is missing.
        if (!granted(activity, Manifest.permission.CAMERA) || !granted(activity, storage)) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA, storage}, 9901);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to temp_img.jpg rather than returning a thumbnail
        // in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareableUri(activity, cacheFile(activity, "temp_img.jpg")));
        // These flags let the camera app write through the content Uri given in EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, 9801);
    }

    public static void startGalleryPick(Activity activity) {
        if (!granted(activity, storagePermission(activity))) {
            activity.requestPermissions(new String[]{storagePermission(activity)}, 9902);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 9802);
    }

    public static void startCrop(Activity activity, int aspectX, int aspectY, File file) {
        File out = cacheFile(activity, "temp_img_after_crop.jpg");
        // If no activity handles this action, startActivityForResult throws, the catch below
        // swallows it, and no 9701 result ever comes back.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(shareableUri(activity, file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image arrives in the output file instead of in the
        // result extras.
        intent.putExtra("return-data", false);
        Uri outUri = shareableUri(activity, out);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // Grant flags cover the data Uri and Uris in the clip data, so the output Uri is put here
        // too, letting the crop app write to it.
        intent.setClipData(ClipData.newRawUri("", outUri));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, 9701);
        } catch (Exception e) {
            // no crop activity on this device: nothing is started
        }
    }

    /**
     * Scales the image so its longest side is at most MAX_SIDE, writes it to the cache
     * ("temp_img_scaled.jpg") and hands the path to the callback; "" when it can't be decoded.
     */
    public static void deliverImage(Activity activity, Uri uri, ScaleCallback callback) {
        if (callback == null) {
            return;
        }
        String path = "";
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the image size and allocates no pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            // The sample size doubles until the longest side fits. For example, at 4000x3000: 4000
            // becomes 2000, then 1000, so the sample is 4 and the image decodes at about 1000x750.
            // If the size can't be read, the width is -1, the loop never runs, and the full decode
            // below yields null.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                // The stream is opened again because the bounds pass has already consumed the
                // first one.
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap != null) {
                File out = cacheFile(activity, "temp_img_scaled.jpg");
                try (FileOutputStream os = new FileOutputStream(out)) {
                    // The image is saved as JPEG at quality 90, replacing the previous
                    // temp_img_scaled.jpg.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
                // The bitmap is recycled once it has been written, since only its file path is
                // handed on.
                bitmap.recycle();
                path = out.getAbsolutePath();
            }
        } catch (Exception e) {
            path = "";
        }
        callback.onResult(path);
    }

    static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK opens the settings page in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
