// Stand-in for the image-loading entry of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree): hands each URL to the SDK's own ImageLoader (memory cache on).
package ads.network;

import android.content.Context;

public final class NetImageLoader {

    public final Context context;

    private NetImageLoader(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static NetImageLoader with(Context context) {
        return new NetImageLoader(context);
    }

    public ImageLoader load(String url) {
        return new ImageLoader(context, url == null ? "" : url, true);
    }
}
