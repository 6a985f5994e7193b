// Stand-in for the bitmap memory cache of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree): one LRU cache of a few megabytes keyed by string.
package ads.network;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache {

    public static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private BitmapCache() {
    }
}
