/*
 * Abstract base that lets banner handlers be used as a BidCallback, adding no members.
 */
package app.banner;

import ads.openwrap.BidCallback;

public abstract class BannerAdapterBase extends BidCallback {
}
