package com.common.route.pay;

import router.provider.AdPlatformBase;

/**
 * Route of the pay module. Nothing looks the pay module up through this route, so it
 * declares no members.
 */
public interface PayProvider extends AdPlatformBase {
}
