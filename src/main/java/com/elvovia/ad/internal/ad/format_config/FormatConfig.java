/*
 * Collects the format settings for an ad: the format id, the display mode, and optional
 * format-specific, custom layout and fullscreen settings. No field is final, so callers fill them
 * in by assignment after construction.
 */
package com.elvovia.ad.internal.ad.format_config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig;
import com.elvovia.ad.internal.ad.fullscreen.FullscreenConfig;

public class FormatConfig {
    @NonNull public Integer formatId;
    @NonNull
    public DisplayMode displayMode;
    @Nullable public FormatSpecificConfig layoutType;
    @Nullable public CustomLayoutConfig customLayoutConfig;
    @Nullable
    public FullscreenConfig fullscreenConfig;

    /**
     * Only displayMode gets a value, FIVE_DEFAULT_MODE; every other field starts as null until it
     * is assigned.
     */
    public FormatConfig() {
        this.displayMode = DisplayMode.FIVE_DEFAULT_MODE;
    }
}
