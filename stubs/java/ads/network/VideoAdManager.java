// Stand-in for the video ad registry of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): the listener of each shown video ad, by its callback key.
package ads.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoAdManager {

    private static final VideoAdManager INSTANCE = new VideoAdManager();

    private final Map<String, VideoAdCallback> callbacks = new ConcurrentHashMap<>();

    public static VideoAdManager getInstance() {
        return INSTANCE;
    }

    public VideoAdCallback getCallback(String key) {
        return callbacks.get(key);
    }

    public void removeCallback(String key) {
        callbacks.remove(key);
    }
}
