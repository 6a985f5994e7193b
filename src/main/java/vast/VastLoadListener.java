/*
 * Receives the result of loading a VAST ad: loaded, or failed with an AdStatus.
 */
package vast;

import androidx.annotation.NonNull;

import app.error.AdStatus;

public interface VastLoadListener {

    void onVastLoaded(@NonNull VastAd ad);

    void onVastLoadFailed(@NonNull VastAd ad, @NonNull AdStatus error);

}
