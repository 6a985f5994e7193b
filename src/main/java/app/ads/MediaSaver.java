/*
 * Writes data into shared media storage and reports the outcome through ResultCallback. copyFile
 * checks the source, copies it byte for byte to a target path, then asks the media scanner to
 * index the target. saveToMediaStore inserts a new image row in MediaStore under a uniquified
 * display name and streams an InputStream into the URI it gets back. Both do their copying on the
 * calling thread.
 */
package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.ads.dispatch.ConcatUtils;
import app.ads.dispatch.MiscUtils;
import permission.PermissionContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class MediaSaver {

    /**
     * Volatile, together with the double check in getInstance, so only one instance is built even
     * when several threads make the first call at once.
     */
    public static volatile MediaSaver instance;

    public static MediaSaver getInstance() {
        if (instance == null) {
            synchronized (MediaSaver.class) {
                if (instance == null) {
                    instance = new MediaSaver();
                }
            }
        }
        return instance;
    }


    /** The copy waiting for a storage permission answer (request code 2333). */
    public PermissionContext pendingPermission;

    /**
     * 复制文件，并更新系统媒体库
     *
     * @param inputFile     输入文件
     * @param outputFile    输出文件
     * @param isForceCopy   为true时先删除已存在的输出文件
     * @param resultCallback ret=1:失败 ret=2:成功
     */
    public void copyFile(Context context, File inputFile, File outputFile, Boolean isForceCopy, ResultCallback resultCallback) {
        // The three source checks fail fast with code 1 before any output directory or file is
        // touched.
        if (!inputFile.exists()) {
            resultCallback.onResult(1);
            return;
        }

        if (!inputFile.isFile()) {
            resultCallback.onResult(1);
            return;
        }
        if (!inputFile.canRead()) {
            resultCallback.onResult(1);
            return;
        }
        // Creates missing parent folders so the FileOutputStream below can open the target.
        if (!outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }

        if (outputFile.exists() && isForceCopy) {
            outputFile.delete();
        }

        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(inputFile);
            fosto = new FileOutputStream(outputFile);
            byte[] bt = new byte[1024];
            int c = 0;

            // read returns -1 at end of stream, which ends the loop; each pass writes only the c
            // bytes actually read into the 1 KB buffer.
            while ((c = fosfrom.read(bt)) > 0) {
                //将内容写入新文件
                fosto.write(bt, 0, c);
            }

            // Success is reported before the streams are closed in finally, so a close error is
            // only printed and does not change the result.
            resultCallback.onResult(2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            resultCallback.onResult(1);
        } catch (IOException e) {
            e.printStackTrace();
            resultCallback.onResult(1);
        } finally {
            if (fosfrom != null) {
                try {
                    fosfrom.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fosto != null) {
                try {
                    fosto.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs after the streams are closed, whether the copy succeeded or failed, so the scanner
        // sees the final file contents.
        MediaScannerConnection.scanFile(
                context,
                new String[]
                        {
                                outputFile.getAbsolutePath()
                        },
                null,
                null);
    }

    /**
     * 保存输入流中的数据到系统相册
     *
     * @param fileName 文件名，时间戳会插入到第一个"."之前
     */
    public final void saveToMediaStore(Context context, InputStream in, String fileName, ResultCallback callback) {
        ContentValues contentValues = new ContentValues();
        // The suffix joins the current milliseconds with a random number from 0 to 99, which makes
        // a repeated name unlikely to collide.
        String timestamp = ConcatUtils.concatInt("" + System.currentTimeMillis(), new Random().nextInt(100));
        // fileName must contain a dot, because with none indexOf gives -1 and substring throws.
        // The suffix goes before the first dot, so a.b.png becomes a, then the suffix, then
        // .b.png.
        int firstIndex = fileName.indexOf(".");
        String byMentTempFileName = fileName.substring(0, firstIndex) + timestamp + fileName.substring(firstIndex);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, byMentTempFileName);


        // From Android Q the row takes a path relative to shared storage; older versions need the
        // absolute DATA path under the Pictures folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            //兼容小于androidQ的版本，提供绝对路径存储
            contentValues.put(MediaStore.Images.Media.DATA, MiscUtils.concatThree(new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator), Environment.DIRECTORY_PICTURES, File.separator, byMentTempFileName));
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // A null URI means the insert failed, and only the failure is reported.
        if (uri != null) {
            OutputStream outputStream = null;
            try {
                // 创建输输出流
                outputStream = context.getContentResolver().openOutputStream(uri);
                // 创建缓存数组
                byte[] bytes = new byte[1024]; // 1kb
                int len;
                // Copies in 1 KB chunks, flushing after each write, until read reports end of
                // stream.
                do {
                    // 读取数据，如果到达文件的末尾，则会返回 -1
                    len = in.read(bytes);
                    if (len != -1) {
                        // 写入缓存数组中的数据
                        outputStream.write(bytes, 0, len);
                        // 确保全部输出
                        outputStream.flush();
                    }
                } while (len != -1);
                callback.onResult(2);
                // 关闭输入流和输出流
                in.close();
                outputStream.close();
            } catch (Exception e) {
                callback.onResult(1);
                e.printStackTrace();
            } finally {
                // 注意关闭流
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            callback.onResult(1);
        }
    }

    /**
     * Gets the result of a save: 1 failed, 2 saved.
     */
    public interface ResultCallback {
        void onResult(int status);
    }

}
