/*
 * Decodes image files at reduced size, and reports the largest OpenGL texture dimension, which is
 * cached in a static field shared by all callers.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;

public class BitmapUtils {

    public static int cachedMaxTextureSize = 0;

    public static Bitmap decodeSampledBitmap(String path, int sampleSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 gives a good enough quality to decrease allocation size by a 2 factor.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // BitmapFactory treats the sample size as a divisor of each dimension, so a size of 4
        // decodes a 4000 by 3000 file to 1000 by 750.
        options.inSampleSize = sampleSize;
        final Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        if ((bitmap != options.inBitmap) && (options.inBitmap != null)) {
            options.inBitmap.recycle();
            options.inBitmap = null;
        }
        // A null result is decoded once more with the same options, and that second result, which
        // may still be null, is returned directly.
        if (bitmap == null) {
            // Retry the decode once
            try {

                return BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static final int getMaxTextureSize() {
        // Cached after the first query
        if (cachedMaxTextureSize > 0) {
            return cachedMaxTextureSize;
        }
        // A zero result is not cached, so the next call queries again; the GL call itself needs a
        // current GL context on the calling thread.
        final int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return (cachedMaxTextureSize = maxSize[0]);
    }
}
