// Stand-in for the PubMatic SDK's video player interface (the SDK is not served): the player's state.
package com.pubmatic.sdk.video.player;

public interface POBVideoPlayer {

    enum VideoPlayerState {
        PLAYING,
        PAUSED,
        STOPPED
    }
}
