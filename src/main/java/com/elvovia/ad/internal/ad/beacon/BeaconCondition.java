/*
 * Holds the condition under which a beacon fires: which event clock to use, which measurement
 * strategy applies, a time threshold in milliseconds and a visible-area ratio threshold. Two
 * conditions count as equal when they have the same clock type, strategy, threshold time and ratio
 * in millionths. Because hashCode mixes exactly those same four values, equal conditions always
 * get equal hashes.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;

public class BeaconCondition {
    @NonNull public final EventClockType eventClockType;
    @NonNull public final MeasurementStrategy measurementStrategy;
    public final long eventThresholdMs;
    public final double eventThresholdAreaRatio;
    // ratio in millionths, compared in equals instead of the double
    public final int eventThresholdAreaRatioMillionths;

    public BeaconCondition(@NonNull EventClockType eventClockType,
                       @NonNull MeasurementStrategy measurementStrategy, long eventThresholdMs,
                       double eventThresholdAreaRatio) {
        this.eventClockType = eventClockType;
        this.measurementStrategy = measurementStrategy;
        this.eventThresholdMs = eventThresholdMs;
        this.eventThresholdAreaRatio = eventThresholdAreaRatio;
        // The cast truncates toward zero, so 0.5 becomes 500000 and 0.1234567 becomes 123456. Two
        // ratios that differ by less than one millionth can therefore map to the same value and
        // compare equal.
        this.eventThresholdAreaRatioMillionths = (int) (this.eventThresholdAreaRatio * 1_000_000);
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof check is also false for null, so equals(null) returns false without
        // throwing.
        if (!(other instanceof BeaconCondition)) {
            return false;
        }

        BeaconCondition otherBC = (BeaconCondition) other;

        // The clock type and strategy are compared by reference, while the stored double ratio is
        // never compared directly.
        return (this.eventClockType == otherBC.eventClockType &&
                this.measurementStrategy == otherBC.measurementStrategy &&
                this.eventThresholdMs == otherBC.eventThresholdMs &&
                this.eventThresholdAreaRatioMillionths == otherBC.eventThresholdAreaRatioMillionths
        );
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Each step multiplies the running total by 2969 and adds the next field's integer value;
        // the threshold time is cast to int before it is added.
        result = result * 2969 + this.eventClockType.value;
        result = result * 2969 + this.measurementStrategy.value;
        result = result * 2969 + (int) this.eventThresholdMs;
        result = result * 2969 + this.eventThresholdAreaRatioMillionths;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "BeaconCondition{" +
                "eventClockType=" + eventClockType +
                ", measurementStrategy=" + measurementStrategy +
                ", eventThresholdMs=" + eventThresholdMs +
                ", eventThresholdAreaRatio=" + eventThresholdAreaRatio +
                '}';
    }
}
