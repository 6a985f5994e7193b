/*
 * Pairs a foreground image and a background image for a progress bar element. Both are required
 * and final.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.ad.AdImage;

public class CustomLayoutObjectProgressBar {
    @NonNull
    public final AdImage foregroundImage;

    @NonNull
    public final AdImage backgroundImage;

    /**
     * Both images are stored as given and no check is made here.
     */
    public CustomLayoutObjectProgressBar(@NonNull AdImage foregroundImage, @NonNull AdImage backgroundImage) {
        this.foregroundImage = foregroundImage;
        this.backgroundImage = backgroundImage;
    }

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutObjectProgressBar{" +
                "foregroundImage=" + foregroundImage +
                ", backgroundImage=" + backgroundImage +
                '}';
    }
}
