/*
 * Declares an init step and two shareApp overloads keyed by a numeric platform; the second adds a
 * title and a message type.
 */
package com.common.route.share;

import router.provider.AdPlatformBase;

public interface ShareProvider extends AdPlatformBase {
    void init();
    void shareApp(final int platform, final String content, final String desc, final String path, final String[] imagePath);
    void shareApp(final int platform, final String title, final String content, final String path, final String[] imagePath, final int messageType);
}
