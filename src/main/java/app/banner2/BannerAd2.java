/*
 * Builds BidMachine banner ads. The constructor fixes the ad type to Banner. createAdObject asks
 * the network adapter for a unified banner, wraps it in a ViewAdObject together with the request,
 * object params and process callback, and sizes the object from the request.
 */
package app.banner2;

import android.content.Context;

import androidx.annotation.NonNull;

import io.bidmachine.AdListener;
import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdsType;
import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.ViewAd;
import io.bidmachine.ViewAdObject;
import io.bidmachine.banner.BannerRequest;
import io.bidmachine.banner.BannerSize;
import io.bidmachine.models.AdObjectParams;
import io.bidmachine.unified.UnifiedBannerAd;
import io.bidmachine.unified.UnifiedBannerAdRequestParams;

public final class BannerAd2 extends ViewAd<BannerAd2, BannerRequest,
        ViewAdObject<BannerRequest, UnifiedBannerAd, UnifiedBannerAdRequestParams>,
        UnifiedBannerAdRequestParams, AdListener<BannerAd2>> {

    public BannerAd2(@NonNull Context context) {
        super(context, AdsType.Banner);
    }

    @Override
    public ViewAdObject<BannerRequest, UnifiedBannerAd, UnifiedBannerAdRequestParams> createAdObject(
            @NonNull ContextProvider contextProvider,
            @NonNull BannerRequest adRequest,
            @NonNull NetworkAdapter handler,
            @NonNull AdObjectParams adObjectParams,
            @NonNull AdProcessCallback callback) {

        // When the adapter cannot supply a banner implementation, null is returned and no ad
        // object exists for this network.
        UnifiedBannerAd unifiedAd = handler.createBanner();
        if (unifiedAd == null) {
            return null;
        }
        ViewAdObject<BannerRequest, UnifiedBannerAd, UnifiedBannerAdRequestParams> adObject;
        adObject = new ViewAdObject<>(contextProvider, callback, adRequest, adObjectParams, unifiedAd);
        // Width and height are copied from the request's BannerSize, so the view object is laid
        // out at exactly the size the request asked for.
        BannerSize bannerSize = adRequest.getSize();
        adObject.setWidth(bannerSize.width);
        adObject.setHeight(bannerSize.height);
        return adObject;
    }
}
