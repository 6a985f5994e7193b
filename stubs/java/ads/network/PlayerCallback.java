// Stand-in for the media player's callback type of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): what MediaPlayerManager holds; PlayerCallbackAdapter is the one kind.
package ads.network;

public interface PlayerCallback {
}
