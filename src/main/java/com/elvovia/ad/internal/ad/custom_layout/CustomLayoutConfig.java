/*
 * Describes a custom layout as a width and height plus a list of objects to draw and a list of
 * click definitions, all set once by the constructor.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import java.util.List;

public class CustomLayoutConfig {
    public final int width;
    public final int height;
    @NonNull
    public final List<CustomLayoutObject> objects;
    @NonNull
    public final List<CustomLayoutClick> clicks;

    public CustomLayoutConfig(int width, int height, @NonNull List<CustomLayoutObject> objects, @NonNull List<CustomLayoutClick> clicks) {
        this.width = width;
        this.height = height;
        // Both lists are stored by reference and not copied, so later changes to the caller's
        // lists show through here.
        this.objects = objects;
        this.clicks = clicks;
    }

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutConfig{" +
                "width=" + width +
                ", height=" + height +
                ", objects=" + objects +
                ", clicks=" + clicks +
                '}';
    }
}
