package ads.adapter;

import android.content.Context;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.synovan.adapters.AppInitManager;

/**
 * Amazon APS registration with the app key in FIRSTID; the mediation network is MAX or AdMob.
 */
public class AmazonSdkManager extends AppInitManager {
    private static volatile AmazonSdkManager instance = null;

    private AmazonSdkManager() {
        TAG = "AmazonSdkManager ";
    }

    public static AmazonSdkManager getInstance() {
        if (null == instance) {
            synchronized (AmazonSdkManager.class) {
                if (null == instance) {
                    instance = new AmazonSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        AdRegistration.getInstance(FIRSTID, context);
        if (AdRegistration.isInitialized()) {
            OnInitSuccess("");
        } else {
            OnInitFaile("empty Amazon app key");
        }
    }

    public void setMaxMediation(boolean max) {
        AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(max ? DTBAdNetwork.MAX : DTBAdNetwork.ADMOB));
    }

    /** The bid's price point as a number; 0 when it is missing or not a number. */
    public static double getPrice(String pricePoint) {
        if (pricePoint == null) {
            return 0;
        }
        try {
            return Double.parseDouble(pricePoint.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
