/*
 * Initializes Audience Network and reports success or failure to the AppInitManager base. It also
 * supplies the bidder token that bidding requests carry. One shared instance is created lazily by
 * getInstance.
 */
package ads.adapter;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.synovan.adapters.AppInitManager;

/**
 * Audience Network init and the bidder token its bidding adapters send.
 */
public class FacebookSdkManager extends AppInitManager {
    private static volatile FacebookSdkManager instance = null;

    private FacebookSdkManager() {
        TAG = "FacebookSdkManager ";
    }

    public static FacebookSdkManager getInstance() {
        if (null == instance) {
            synchronized (FacebookSdkManager.class) {
                if (null == instance) {
                    instance = new FacebookSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        AudienceNetworkAds.initialize(context);
        // Success is judged by isInitialized right after initialize returns, since no completion
        // listener is passed.
        if (AudienceNetworkAds.isInitialized(context)) {
            OnInitSuccess("");
        } else {
            OnInitFaile("Audience Network init failed");
        }
    }

    /**
     * Asks BidderTokenProvider on every call; nothing is cached here, so each bid request gets a
     * freshly fetched token.
     */
    public String getFaceBookToken(Context context) {
        return BidderTokenProvider.getBidderToken(context);
    }
}
