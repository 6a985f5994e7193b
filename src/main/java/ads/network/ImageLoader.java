/*
 * Loads the image at a url into an ImageView or notifies a LoadListener, as an AsyncTaskBase task
 * started through AdLoader2. The url is normalized and mapped to a file in the app cache
 * directory. execute either only prefetches into that file (useMemoryCache false) or looks in
 * BitmapCache.memoryCache, then the file, then the network. Network work goes to a background
 * thread through AdLoader2.runOnBackground, and bitmaps reach the view on the main thread through
 * postBitmap. The static run* helpers are what those lambdas call.
 */
package ads.network;

import ads.network.ImageLoadCallbacks.LoadListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoader extends AsyncTaskBase {

    public final String url;
    public boolean useMemoryCache;
    /**
     * Stays null when the given url was empty; execute returns before touching it in that case.
     */
    public File cacheFile;
    public LoadListener loadListener;
    /**
     * Held softly so a pending load does not keep the view alive; showBitmap treats a cleared
     * reference as a missing view.
     */
    public SoftReference<ImageView> imageView;

    @SuppressLint("DefaultLocale")
    public ImageLoader(Context context, String url, boolean useMemoryCache) {
        this.url = normalizeUrl(url);
        this.useMemoryCache = useMemoryCache;
        if (!TextUtils.isEmpty(url)) {
            this.cacheFile = buildCacheFile(context);
        }
    }

    public final String normalizeUrl(String url) {
        return url.replaceAll(" ", "").replaceFirst("http://", "https://");
    }

    public final File buildCacheFile(Context context) {
        // The cache name is the url hashCode plus everything after the last dot. For example, hash
        // -12345 with ".../a.png" gives "-12345.png". With no dot, or a slash after the last dot,
        // the suffix is null, giving "-12345.null".
        int i = url.lastIndexOf(".");
        String suffix = i < 0 || url.indexOf('/', i) >= 0 ? null : url.substring(i + 1);
        String fileName = String.format("%d.%s", url.hashCode(), suffix);
        return new File(context.getCacheDir(), fileName);
    }

    /**
     * Clears any listener so the result goes only to the view, then queues this task.
     */
    public final void into(ImageView imageView) {
        loadListener = null;
        this.imageView = new SoftReference<>(imageView);
        AdLoader2.start(this);
    }

    @Override
    public final void onFinally() {
    }

    /**
     * Failures only notify the listener; the view is left unchanged.
     */
    @Override
    public final void onError(Throwable e) {
        if (loadListener != null) {
            loadListener.onLoaded();
        }
    }

    /**
     * Views may only be touched on the main thread, so display is posted there.
     */
    public final void postBitmap(Bitmap bitmap) {
        AdLoader2.runOnMain(() -> runShowBitmap(this, bitmap));
    }

    @Override
    public final void execute() {
        if (TextUtils.isEmpty(url)) {
            if (loadListener != null) {
                loadListener.onLoaded();
            }
            return;
        }
        // Prefetch mode: an existing cache file ends the task; otherwise the file is downloaded in
        // the background and nothing is shown.
        if (!useMemoryCache) {
            if (cacheFile.exists()) {
                AdLog.getInstance();
                return;
            }
            AdLoader2.runOnBackground(() -> runDownload(this));
        } else {
            Bitmap bm = null;
            try {
                // The memory key is the url hashCode as a string, the same key cacheBitmap writes.
                bm = BitmapCache.memoryCache.get(String.valueOf(url.hashCode()));
            } catch (Exception e) {
                AdLog.getInstance();
            }

            if (bm == null) {
                try {
                    // Falls back to the disk copy; decodeFile returns null for a missing or
                    // unreadable file, and an OutOfMemoryError is also treated as a miss.
                    bm = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                } catch (OutOfMemoryError e) {
                    AdLog.getInstance();
                }
            }

            if (bm == null) {
                // Both caches missed, so the image is fetched and decoded on a background thread,
                // and that path also shows the result and notifies the listener.
                AdLoader2.runOnBackground(() -> runDecode(this));
                return;
            }
            postBitmap(bm);

            if (loadListener != null) {
                loadListener.onLoaded();
            }
        }
    }

    /**
     * Streams the raw response bytes into cacheFile without decoding, and only a 200 response
     * writes anything. A write failure other than FileNotFoundException deletes the partial file,
     * so execute will not later treat it as cached.
     */
    private void downloadToFile() {
        AdLog.getInstance();

        InputStream inputStream = null;
        try {
            URL mURL = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
            connection.setRequestMethod("GET");
            // 设置连接超时为8秒
            connection.setConnectTimeout(8000);
            // 设置读取超时为30秒
            connection.setReadTimeout(30000);

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();

                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(cacheFile);
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, n);
                    }
                    fileOutputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    cacheFile.delete();
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable t) {
            AdLog.getInstance();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {
                AdLog.getInstance();
            }
        }
    }

    /**
     * Decodes straight from the response stream and stores the result in both caches. It then
     * posts the bitmap and notifies the listener, posting null after any failure or a non-200
     * response.
     */
    private void decodeFromNetwork() {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            URL mURL = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) mURL.openConnection();
            connection.setRequestMethod("GET");
            // 设置连接超时为8秒
            connection.setConnectTimeout(8000);
            // 设置读取超时为8秒
            connection.setReadTimeout(8000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();

                bitmap = BitmapFactory.decodeStream(inputStream);
                cacheBitmap(bitmap);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {
                AdLog.getInstance();
            }
        }
        postBitmap(bitmap);

        if (loadListener != null) {
            loadListener.onLoaded();
        }
    }

    /**
     * Stores under the hashCode key in memory, then re-encodes as PNG into cacheFile so a later
     * decodeFile can hit; the file name keeps the suffix taken from the url.
     */
    public final void cacheBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            AdLog.getInstance();
            return;
        }

        try {
            BitmapCache.memoryCache.put(String.valueOf(url.hashCode()), bitmap);
        } catch (Exception e) {
            AdLog.getInstance();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            // 写入磁盘缓存失败时忽略
        }
    }

    /**
     * With no live view the listener is notified here instead; with a view the listener is left to
     * execute or decodeFromNetwork, which call it after posting.
     */
    private void showBitmap(Bitmap bm) {
        if (imageView == null || imageView.get() == null) {
            if (loadListener != null) {
                loadListener.onLoaded();
            }
        } else {
            imageView.get().setImageBitmap(bm);
        }
    }

    public static void runDecode(ImageLoader loader) {
        loader.decodeFromNetwork();
    }

    public static void runDownload(ImageLoader loader) {
        loader.downloadToFile();
    }

    public static void runShowBitmap(ImageLoader loader, Bitmap bitmap) {
        loader.showBitmap(bitmap);
    }


}
