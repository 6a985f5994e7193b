/*
 * Holds a text element of a custom layout: the text, its colors, gravity, frame and bold flags, an
 * optional font size and an optional horizontal spacing value. The constructor takes nullable
 * gravity and flags and fills in defaults for them. So gravity, isRenderFrame and isBold always
 * end up set, while fontSize and tvsHackHorizontalSpace may stay null.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomLayoutObjectText {
    @NonNull
    public final String text;

    @NonNull
    public final String textColorArgb;

    @NonNull
    public final String backgroundColorArgb;

    @NonNull
    public final TextGravity gravity;

    /**
     * Stored as a primitive, so the nullable constructor argument must be resolved to a value
     * first.
     */
    public final boolean isRenderFrame;

    public final boolean isBold;

    /**
     * Unlike the flags, no default is chosen here; null is kept so that readers can tell the size
     * is missing.
     */
    @Nullable
    public final Integer fontSize;

    @Nullable
    public final Integer tvsHackHorizontalSpace;

    public CustomLayoutObjectText(@NonNull String text,
                                  @NonNull String textColorArgb,
                                  @NonNull String backgroundColorArgb,
                                  @Nullable TextGravity gravity,
                                  @Nullable Boolean isRenderFrame,
                                  @Nullable Boolean isBold,
                                  @Nullable Integer fontSize,
                                  @Nullable Integer tvsHackHorizontalSpace) {
        this.text = text;
        this.textColorArgb = textColorArgb;
        this.backgroundColorArgb = backgroundColorArgb;

        // When no gravity is given it falls back to CENTER.
        if (gravity != null) {
            this.gravity = gravity;
        } else {
            this.gravity = TextGravity.CENTER;
        }
        // A null Boolean falls back to true for isRenderFrame and to false for isBold, so passing
        // null, null gives a framed, non-bold text.
        this.isRenderFrame = isRenderFrame != null ? isRenderFrame : true;
        this.isBold = isBold != null ? isBold : false;
        this.fontSize = fontSize;
        this.tvsHackHorizontalSpace = tvsHackHorizontalSpace;
    }

    @Override
    public String toString() {
        // The output prints gravity, isRenderFrame and fontSize inside single quotes, including a
        // null font size.
        return "CustomLayoutObjectText{" +
                "text='" + text + '\'' +
                ", textColorArgb='" + textColorArgb + '\'' +
                ", backgroundColorArgb='" + backgroundColorArgb + '\'' +
                ", gravity='" + gravity + '\'' +
                ", isRenderFrame='" + isRenderFrame + '\'' +
                ", fontSize='" + fontSize + '\'' +
                ", tvsHackHorizontalSpace=" + tvsHackHorizontalSpace +
                '}';
    }
}
