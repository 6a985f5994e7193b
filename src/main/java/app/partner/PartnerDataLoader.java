package app.partner;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.models.POBProfileInfo;

import app.adsize.AdError2;

/**
 * Loads the client-side partner data of an ad request.
 */
public class PartnerDataLoader {

    public interface Listener {
        void onPartnerDataLoaded(@NonNull POBProfileInfo profileInfo);

        void onPartnerDataFailed(@NonNull AdError2 error);
    }
}
