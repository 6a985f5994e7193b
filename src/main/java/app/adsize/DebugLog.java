package app.adsize;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import com.pubmatic.sdk.common.models.POBDeviceInfo;

/**
 * Holds the device description that ad requests read, and the full-screen ad views kept for the
 * renderer that shows them, by the renderer's key.
 */
public class DebugLog {
    @Nullable
    public static POBDeviceInfo deviceInfo;

    private static DebugLog instance;

    private final Map<Integer, Object> views = new HashMap<>();

    public static synchronized DebugLog getInstance() {
        if (instance == null) {
            instance = new DebugLog();
        }
        return instance;
    }

    public void unregister(int key) {
        views.remove(key);
    }

    public void remove(int key) {
        views.remove(key);
    }
}
