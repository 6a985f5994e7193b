// Stand-in for the media player's callback of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): it ties MediaPlayerManager's events to the view that plays.
package ads.network;

import com.net.ad.widget.video.NetVideoPlayer;

public final class PlayerCallbackAdapter implements PlayerCallback {

    public final NetVideoPlayer player;

    public PlayerCallbackAdapter(NetVideoPlayer player) {
        this.player = player;
    }
}
