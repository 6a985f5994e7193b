/*
 * Pairs an event type with the URL to call for it. Both fields are required and final.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.NonNull;

public class OMTracking {
    @NonNull public final OMEventType eventType;
    @NonNull public final String trackingURL;

    public OMTracking(@NonNull final OMEventType eventType, @NonNull final String trackingURL) {
        this.eventType = eventType;
        this.trackingURL = trackingURL;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the event type is quoted in the output.
        return "OMTracking{" +
                "eventType='" +
                eventType +
                '\'' +
                ", trackingURL=" +
                trackingURL +
                '}';
    }
}
