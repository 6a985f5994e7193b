// Stand-in for the PubMatic SDK's video player view (the SDK is not served; scrambled names as the callers spell
// them): nothing plays; it keeps the player state, and zL pauses a playing player.
package com.pubmatic.sdk.video.player;

public class dfqoh_2 implements POBVideoPlayer {

    private VideoPlayerState state = VideoPlayerState.STOPPED;

    public VideoPlayerState getPlayerState() {
        return state;
    }

    public void zL() {
        if (state == VideoPlayerState.PLAYING) {
            state = VideoPlayerState.PAUSED;
        }
    }
}
