/*
 * Describes a single element of a custom layout: its type, its position and size, a z-index, an
 * optional display condition and optional type-specific content. It is a plain immutable holder
 * with no checks on its values.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomLayoutObject {
    @NonNull
    public final CustomLayoutObjectType objectType;

    public final int positionX;
    public final int positionY;
    public final int width;
    public final int height;
    public final int zIndex;

    /**
     * The condition is kept as given; null is stored rather than replaced by a default.
     */
    @Nullable
    public final CustomLayoutCondition condition;

    @Nullable
    public final CustomLayoutObjectContent contentDetails;

    public CustomLayoutObject(@NonNull CustomLayoutObjectType objectType, int positionX, int positionY, int width, int height, int zIndex, @Nullable CustomLayoutCondition condition, @Nullable CustomLayoutObjectContent contentDetails) {
        this.objectType = objectType;
        this.positionX = positionX;
        this.positionY = positionY;
        this.width = width;
        this.height = height;
        // The z-index is stored unchanged, with no range check or clamping.
        this.zIndex = zIndex;
        this.condition = condition;
        this.contentDetails = contentDetails;
    }
}
