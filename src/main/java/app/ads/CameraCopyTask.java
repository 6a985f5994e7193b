package app.ads;

import android.content.Context;
import android.os.Environment;

import permission.PermissionTag;

import java.io.File;

/**
 * A copy of an image into DCIM/Camera that waits for the storage permission. It runs at once when
 * nothing is left to ask for, or from onPermissionsGranted after the request answers.
 */
public class CameraCopyTask implements PermissionTag {

    public final MediaSaver mediaSaver;
    public final Context context;
    public final String imgPath;
    public final String fileName;
    public final MediaSaver.ResultCallback resultListener;

    /**
     * @param fileName the name with its leading "/", as cut from imgPath
     */
    public CameraCopyTask(MediaSaver mediaSaver, Context context, String imgPath, String fileName,
                          MediaSaver.ResultCallback resultListener) {
        this.mediaSaver = mediaSaver;
        this.context = context;
        this.imgPath = imgPath;
        this.fileName = fileName;
        this.resultListener = resultListener;
    }

    public void execute() {
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                + "/Camera" + fileName);
        mediaSaver.copyFile(context, new File(imgPath), target, Boolean.FALSE, resultListener);
    }

    public void onPermissionsGranted() {
        execute();
    }
}
