// Stand-in for the video activity's callback type of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): what a NetVideoPlayer reports to; VideoProgressReporter is the one kind.
package ads.network;

public interface ActivityCallback {
}
