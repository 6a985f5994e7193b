// Stand-in for the download cache settings of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): the Context whose cache folder ImageLoader files downloads in.
package ads.network;

import android.content.Context;

public final class CacheConfig {

    public final Context cacheDir;

    private CacheConfig(Context cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static CacheConfig from(Context context) {
        return new CacheConfig(context.getApplicationContext() == null ? context : context.getApplicationContext());
    }
}
