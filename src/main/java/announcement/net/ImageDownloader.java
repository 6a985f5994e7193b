/*
 * Downloads one image with an HTTP GET and saves it in the app's external files directory as the
 * given name plus .png. Because it is a Runnable doing network I/O, it must run off Android's main
 * thread. Results are posted back through the Activity's UI thread: the name on success, or code
 * -1 with the id on any IOException. Both streams are closed in the finally block whichever way
 * the download ends.
 */
package announcement.net;

import app.ads.dispatch.TextBuilders;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader implements Runnable {
    public final String url;
    public final String name;
    public final Context context;
    public final ResultCallback callback;
    public final String id;
    /**
     * Read timeout in milliseconds; zero or a negative value leaves the connection's default read
     * timeout in place.
     */
    private final long timeout;

    public ImageDownloader(String url, Context context, String name, long timeout, ResultCallback callback, String id) {
        this.url = url;
        this.timeout = timeout;
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void run() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(5 * 1000);
            if (timeout > 0) {
                // The value is clamped so that a long above Integer.MAX_VALUE does not wrap when
                // it is cast to int.
                conn.setReadTimeout((int) Math.min(timeout, Integer.MAX_VALUE));
            }
            conn.setRequestMethod("GET");
            is = conn.getInputStream();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // An existing file with the same name is overwritten.
            File file = new File(context.getExternalFilesDir(null), name + ".png");
            fos = new FileOutputStream(file);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                System.currentTimeMillis();

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(name);
                        }
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // The failure message names the image by its id.
                        callback.onFailed("-1", TextBuilders.newBuilder("id:").append(id).toString());
                    }
                }
            });
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
