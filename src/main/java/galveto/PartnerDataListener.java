/*
 * Receives the outcome of client-side partner data loading for one rewarded ad. On success the
 * profile info is stored on the ad in qVy before RwLIt runs. On failure the error is logged and
 * RwLIt still runs on the same ad, so the load continues whether or not partner data arrived.
 */
package galveto;

import app.adsize.AdError2;
import app.adsize.AdSize2;
import app.adsize.DebugLog;
import profile.ProfileLoader;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.common.models.POBDeviceInfo;
import com.pubmatic.sdk.common.models.POBProfileInfo;
import com.pubmatic.sdk.openwrap.core.POBRequest;

import java.util.Objects;

public class PartnerDataListener implements ProfileLoader.Listener {
    public final com.pubmatic.sdk.rewardedad.UhGv_2 owner;

    /**
     * Constructor.
     *
     * @param rewardedAd rewarded ad to notify
     * @param request    ad request, not used
     * @param sizes      ad sizes, not used
     */
    public PartnerDataListener(com.pubmatic.sdk.rewardedad.UhGv_2 rewardedAd, POBRequest request, AdSize2[] sizes) {
        owner = rewardedAd;
    }

    @Override
    
    public void onProfileLoaded(@NonNull POBProfileInfo profileInfo) {
        owner.qVy = profileInfo;
        POBDeviceInfo
                deviceInfo = DebugLog.deviceInfo;
        com.pubmatic.sdk.rewardedad.UhGv_2.RwLIt(owner);
    }

    @Override
    public void onPartnerDataFailed(@NonNull AdError2 adError2) {
        // Throws NullPointerException before anything is logged if the constructor was given a
        // null ad.
        Objects.requireNonNull(owner);
        POBLog.debug("POBRewardedAd", "Client-side partner data loading is failed with error = %s"
                , adError2.message);
        com.pubmatic.sdk.rewardedad.UhGv_2.RwLIt(owner);
    }
}
