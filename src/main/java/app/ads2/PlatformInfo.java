/*
 * Ad platform contract adding version and message strings to AdPlatformBase.
 */
package app.ads2;

import router.provider.AdPlatformBase;

public interface PlatformInfo extends AdPlatformBase {
    String getPlatformVersion();
    String getPlatformMessage();
}
