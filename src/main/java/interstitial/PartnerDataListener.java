/*
 * Passes the outcome of a partner-data request back to the StringCipher instance given to the
 * constructor. Both callbacks end with the static StringCipher.notifyLoaded on that instance, so
 * loading continues whether the request fails or succeeds. Only onSuccess first writes the
 * returned profile to the instance's profileInfo field.
 */
package interstitial;

import androidx.annotation.NonNull;

import app.adsize.AdError2;
import app.adsize.AdSize2;
import app.adsize.DebugLog;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.common.models.POBDeviceInfo;
import com.pubmatic.sdk.common.models.POBProfileInfo;
import com.pubmatic.sdk.openwrap.core.POBRequest;

import java.util.Objects;

/**
 * Receives the result of client-side partner data loading and continues the interstitial load
 * whether it succeeded or failed.
 */
public class PartnerDataListener implements app.partnerdata.StringCipher.DataCallback {
    public final StringCipher interstitial;

    @Override
    public void onError(@NonNull AdError2 error) {
        StringCipher stringCipher = interstitial;
        // Throws NullPointerException here, before logging, if the constructor was given no
        // instance.
        Objects.requireNonNull(stringCipher);
        POBLog.debug("POBInterstitial", "Client-side partner data loading is failed with error = %s", error.message);
        StringCipher.notifyLoaded(stringCipher);
    }

    @Override
    public void onSuccess(@NonNull POBProfileInfo profileInfo) {
        StringCipher stringCipher = interstitial;
        // Set before notifyLoaded so the next step can read the profile; the error path leaves
        // this field unchanged.
        stringCipher.profileInfo = profileInfo;
        POBDeviceInfo deviceInfo = DebugLog.deviceInfo;
        StringCipher.notifyLoaded(stringCipher);
    }

    public PartnerDataListener(StringCipher stringCipher, POBRequest request, AdSize2[] adSizes) {
        interstitial = stringCipher;
    }
}
