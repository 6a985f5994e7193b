/*
 * Process-wide lookup of VAST ads by their id string, held in a WeakHashMap so that registration
 * does not keep an ad alive once nothing else refers to it.
 */
package vast;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class VastAdRegistry {

    public static final Map<VastAd, Boolean> ads = new WeakHashMap<>();

    /**
     * Registering the same ad again keeps a single entry.
     */
    public synchronized static void register(@Nullable VastAd ad) {
        ads.put(ad, true);
    }

    @Nullable
    public synchronized static VastAd findById(@Nullable String id) {
        if (TextUtils.isEmpty(id))
            return null;

        // Linear scan that returns the first live ad whose id matches.
        final Set<Map.Entry<VastAd, Boolean>> entries = ads.entrySet();
        for (Map.Entry<VastAd, Boolean> entry : entries) {
            final VastAd ad = entry.getKey();
            if (ad != null && ad.id.equals(id))
                return ad;
        }

        return null;
    }

}
