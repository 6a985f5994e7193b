// Stand-in for the video ad's listener of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): the events NetVideoActivity and MediaPlayerManager report.
package ads.network;

public interface VideoAdCallback {

    void onVideoAdPlayShow();

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onVideoAdPlayStop();

    void onVideoAdPlayFailed(int code, String message);

    void onVideoAdPlayClicked();

    void onVideoAdClosed();
}
