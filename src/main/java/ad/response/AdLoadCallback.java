package ad.response;

import java.util.List;

/**
 * Result of an AdLoader2 request: one ad (request), a list of ads (requestFeed), or the reason
 * none came.
 */
public interface AdLoadCallback {

    void onRecieveSuccess(AdInfo2 adInfo);

    void onRecieveSuccess(List<AdInfo2> adInfos);

    void onRecieveFailed(String reason);
}
