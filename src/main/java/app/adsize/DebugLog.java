package app.adsize;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.models.POBDeviceInfo;

/**
 * Holds the device description that ad requests read.
 */
public class DebugLog {
    @Nullable
    public static POBDeviceInfo deviceInfo;
}
