/*
 * Describes when a custom layout element applies: an optional time range, a sound condition and a
 * playback condition. The constructor takes nullable sound and playback conditions but swaps a
 * null for the ALWAYS value, so both of those fields are never null afterwards.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomLayoutCondition {
    /**
     * Unlike the other two conditions, a null time range is stored as null and gets no default.
     */
    @Nullable
    public final TimeRange timeRange;

    @NonNull
    public final CustomLayoutSoundCondition soundCondition;

    @NonNull
    public final CustomLayoutPlaybackCondition playbackCondition;

    public CustomLayoutCondition(@Nullable TimeRange timeRange,
                                 @Nullable CustomLayoutSoundCondition soundCondition,
                                 @Nullable CustomLayoutPlaybackCondition playbackCondition) {
        this.timeRange = timeRange;
        // A missing sound condition becomes ALWAYS, so readers never need a null check on this
        // field.
        if (soundCondition != null) {
            this.soundCondition = soundCondition;
        } else {
            this.soundCondition = CustomLayoutSoundCondition.ALWAYS;
        }

        if (playbackCondition != null) {
            this.playbackCondition = playbackCondition;
        } else {
            this.playbackCondition = CustomLayoutPlaybackCondition.ALWAYS;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutCondition{" +
                "timeRange=" + this.timeRange +
                ", soundCondition=" + this.soundCondition +
                ", playbackCondition=" + this.playbackCondition +
                '}';
    }
}
