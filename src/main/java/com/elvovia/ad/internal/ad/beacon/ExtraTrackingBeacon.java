/*
 * Pairs an extra tracking event type with the URL to hit for it, plus an optional condition that
 * describes when it counts. Every field is final, so a beacon can't change after it is built.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExtraTrackingBeacon {
    @NonNull public final ExtraTrackingEventType extraTrackingEventType;
    @NonNull public final String url;
    /**
     * The condition may be null, and toString then prints it as null.
     */
    @Nullable public final BeaconCondition beaconCondition;

    public ExtraTrackingBeacon(@NonNull ExtraTrackingEventType extraTrackingEventType,
                               @NonNull String url, @Nullable BeaconCondition beaconCondition) {
        this.extraTrackingEventType = extraTrackingEventType;
        this.url = url;
        this.beaconCondition = beaconCondition;
    }

    @NonNull
    @Override
    public String toString() {
        return "ExtraTrackingBeacon{" +
                "extraTrackingEventType=" + this.extraTrackingEventType +
                ", beaconCondition=" + this.beaconCondition +
                ", url='" + this.url + '\'' +
                '}';
    }
}
