/*
 * Looks up the framework's brightness maximum by resource name once, and caches it in a static
 * field that later calls return directly.
 */
package app.ads;

import android.content.res.Resources;

/**
 * The device's maximum screen-brightness setting (config_screenBrightnessSettingMaximum), 255 when
 * the framework does not publish it.
 */
public class ScreenBrightnessConfig {
    private static int maxBrightness = -1;

    public static int getMaxBrightness() {
        if (maxBrightness <= 0) {
            int value = 255;
            try {
                Resources system = Resources.getSystem();
                int id = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
                // getIdentifier gives 0 for an unknown name, which keeps the 255 default.
                if (id != 0) {
                    value = system.getInteger(id);
                }
            } catch (Exception e) {
                value = 255;
            }
            // Non-positive values also become 255, so the cache is never read again.
            maxBrightness = value > 0 ? value : 255;
        }
        return maxBrightness;
    }
}
