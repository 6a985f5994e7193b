package app.provider;

import app.ads2.PlatformInfo;

/**
 * Fallback (@Logger) PlatformInfo, used when no platform module is registered: no version and
 * no message.
 */
public class DefaultPlatformInfo implements PlatformInfo {

    @Override
    public String getPlatformVersion() {
        return "";
    }

    @Override
    public String getPlatformMessage() {
        return "";
    }
}
