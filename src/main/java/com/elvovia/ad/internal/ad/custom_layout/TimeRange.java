/*
 * Holds a time range for a custom layout condition as a range type plus optional start and end
 * play times in milliseconds.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TimeRange {
    @NonNull
    public final TimeRangeType timeRangeType;

    @Nullable
    public final Integer startPlayTimeMs;

    @Nullable
    public final Integer endPlayTimeMs;

    /**
     * Either bound may be null, and no check ensures that the start comes before the end.
     */
    public TimeRange(@NonNull TimeRangeType timeRangeType, @Nullable Integer startPlayTimeMs, @Nullable Integer endPlayTimeMs) {
        this.timeRangeType = timeRangeType;
        this.startPlayTimeMs = startPlayTimeMs;
        this.endPlayTimeMs = endPlayTimeMs;
    }

    @NonNull
    @Override
    public String toString() {
        return "TimeRange{" +
                "timeRangeType=" + timeRangeType +
                ", startPlayTimeMs=" + startPlayTimeMs +
                ", endPlayTimeMs=" + endPlayTimeMs +
                '}';
    }
}
