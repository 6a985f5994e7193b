/*
 * Holds four color strings for a countdown circle: the remaining arc, the background, the progress
 * arc and the count text. All four are required and final, and each is stored exactly as given.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

public class CustomLayoutObjectCountCircle {

    @NonNull
    public final String circleRemainingColorArgb;
    @NonNull
    public final String circleBackgroundColorArgb;
    @NonNull
    public final String circleProgressColorArgb;
    @NonNull
    public final String countTextColorArgb;

    /**
     * The strings are only stored, never parsed, so a badly formed color passes through this
     * constructor unnoticed.
     */
    public CustomLayoutObjectCountCircle(@NonNull String circleRemainingColorArgb, @NonNull String circleBackgroundColorArgb, @NonNull String circleProgressColorArgb, @NonNull String countTextColorArgb) {
        this.circleRemainingColorArgb = circleRemainingColorArgb;
        this.circleBackgroundColorArgb = circleBackgroundColorArgb;
        this.circleProgressColorArgb = circleProgressColorArgb;
        this.countTextColorArgb = countTextColorArgb;
    }

    @Override
    public String toString() {
        // The output lists the four colors in field order, with none of them in quotes.
        return "CustomLayoutObjectCountCircle{" +
                "circleRemainingColorArgb=" + this.circleRemainingColorArgb +
                ", circleBackgroundColorArgb=" + this.circleBackgroundColorArgb +
                ", circleProgressColorArgb=" + this.circleProgressColorArgb +
                ", countTextColorArgb=" + this.countTextColorArgb +
                "}";
    }
}
