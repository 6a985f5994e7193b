/*
 * Holds the images for a carousel element together with an optional background color string. Every
 * field is final and set once by the constructor.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ad.AdImage;

import java.util.List;

public class CustomLayoutObjectCarousel {

    @NonNull
    public final List<AdImage> images;
    /**
     * The color string is not parsed or checked here, and when it is null toString prints null.
     */
    @Nullable
    public final String backgroundColor;

    public CustomLayoutObjectCarousel(@NonNull List<AdImage> images, @Nullable String backgroundColor) {
        this.images = images;
        this.backgroundColor = backgroundColor;
    }

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutObjectCarousel{" +
                "images=" + this.images +
                "," +
                "backgroundColor=" + this.backgroundColor +
                "}";
    }
}
