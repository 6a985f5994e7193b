/*
 * Loads a native ad without any network request: NastParams reads the ad assets from the mediation
 * parameters, and their values are copied into a NativeAdapter that is handed straight to the
 * callback. If NastParams judges the request invalid, load returns without calling onAdLoaded;
 * isValid is given the callback for that case.
 */
package app.ads.bidmachine;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.bidmachine.ContextProvider;
import io.bidmachine.ImageDataImpl;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.ads.networks.nast.NastParams;
import io.bidmachine.nativead.NativeNetworkAdapter;
import io.bidmachine.unified.UnifiedMediationParams;
import io.bidmachine.unified.UnifiedNativeAd;
import io.bidmachine.unified.UnifiedNativeAdCallback;
import io.bidmachine.unified.UnifiedNativeAdRequestParams;

public class BidMachineNativeAd extends UnifiedNativeAd {

    @Override
    public void load(@NonNull ContextProvider contextProvider,
                     @NonNull UnifiedNativeAdCallback callback,
                     @NonNull UnifiedNativeAdRequestParams adRequestParams,
                     @NonNull UnifiedMediationParams mediationParams,
                     @NonNull NetworkAdUnit networkAdUnit) throws Throwable {
        NastParams nastParams = new NastParams(mediationParams);
        // An early return means the callback never receives onAdLoaded from this method.
        if (!nastParams.isValid(adRequestParams, callback)) {
            return;
        }

        // Each setter returns the adapter, so the whole chain builds one object. The icon and main
        // image are wrapped by URL in ImageDataImpl, and no images are fetched here.
        NativeNetworkAdapter adapter = new NativeAdapter()
                .setTitle(nastParams.title)
                .setDescription(nastParams.description)
                .setCallToAction(nastParams.callToAction)
                .setRating(nastParams.rating)
                .setIcon(new ImageDataImpl(nastParams.iconUrl))
                .setMainImage(new ImageDataImpl(nastParams.imageUrl))
                .setVideoUrl(nastParams.videoUrl)
                .setVideoAdm(nastParams.videoAdm)
                .setClickUrl(nastParams.clickUrl)
                .setNetworkControlLoadingAssets(false);
        callback.onAdLoaded(adapter);
    }


    /**
     * The private constructor means only load in this class can create adapters.
     */
    public static final class NativeAdapter extends NativeNetworkAdapter {

        private NativeAdapter() {
        }

        @Override
        public boolean hasVideo() {
            // True when either video field has text. For example, an empty videoAdm with a set
            // videoUrl gives true, while both null or empty gives false.
            return !TextUtils.isEmpty(getVideoAdm()) || !TextUtils.isEmpty(getVideoUrl());
        }

    }

}
