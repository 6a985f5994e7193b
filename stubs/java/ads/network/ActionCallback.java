// Stand-in for the click-action callback of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): the outcome of opening an ad's click target.
package ads.network;

public interface ActionCallback {

    void onCancel();

    void onResult(boolean success, String errorMsg);
}
