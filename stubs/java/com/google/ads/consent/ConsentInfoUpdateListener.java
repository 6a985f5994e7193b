// Stand-in for the consent SDK's update listener (not served); the project's form of it takes the EEA answer as a boolean.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(boolean locationInEea);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
