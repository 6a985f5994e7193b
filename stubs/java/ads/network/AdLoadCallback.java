// Stand-in for the offer-load callback of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree).
package ads.network;

import java.util.List;

public interface AdLoadCallback {
    void onLoaded(List<AdInfo2> offers);

    void onFailure(int code, String message);
}
