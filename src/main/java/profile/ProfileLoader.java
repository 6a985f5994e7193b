package profile;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.models.POBProfileInfo;

import app.adsize.AdError2;

/**
 * Loads the client-side partner profile of an ad request.
 */
public class ProfileLoader {

    public interface Listener {
        void onProfileLoaded(@NonNull POBProfileInfo profileInfo);

        void onPartnerDataFailed(@NonNull AdError2 adError2);
    }
}
