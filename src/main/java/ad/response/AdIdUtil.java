package ad.response;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The Google advertising id for house-ad requests; "" when Play services can't give one. Blocks:
 * call it off the main thread.
 */
public class AdIdUtil {

    public static String getGoogleAdId(Context ctx) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
            String id = info == null ? null : info.getId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
