// Stand-in for the image-load callbacks of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree).
package ads.network;

public final class ImageLoadCallbacks {

    private ImageLoadCallbacks() {
    }

    public interface LoadListener {
        void onLoaded();
    }
}
