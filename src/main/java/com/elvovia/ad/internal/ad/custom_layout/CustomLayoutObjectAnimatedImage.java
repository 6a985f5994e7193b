/*
 * Holds the frames of an animated image, whether the animation repeats, and a period in
 * milliseconds. The image list is kept as the caller passed it.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.ad.AdImage;

import java.util.List;

public class CustomLayoutObjectAnimatedImage {
    public final boolean repeated;

    @NonNull
    public final List<AdImage> images;

    /**
     * This is a plain int with no check, so zero or negative values are stored unchanged.
     */
    public final int periodMs;

    public CustomLayoutObjectAnimatedImage(boolean repeated, @NonNull List<AdImage> images, int periodMs) {
        this.repeated = repeated;
        this.images = images;
        this.periodMs = periodMs;
    }

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutObjectAnimatedImage{" +
                "repeated=" + repeated +
                ", images=" + images +
                ", periodMs=" + periodMs +
                '}';
    }
}
