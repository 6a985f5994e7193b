// Stand-in for the native-ad controller of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree): keeps the first offer of an answer, sizes the view by it and tells the listener.
package ads.network;

import android.content.Context;

import com.net.api.INativeView;
import com.net.api.NetAdError;
import com.net.api.NetNativeAdListener;

import java.util.List;

public final class NativeAdLoader2 implements AdLoadCallback {

    public final Context context;
    public INativeView nativeView;
    public NetNativeAdListener listener;
    public String placementId;
    public AdInfo2 currentAd;

    public NativeAdLoader2(Context context, INativeView nativeView) {
        this.context = context;
        this.nativeView = nativeView;
    }

    public boolean isAdAvailable() {
        return currentAd != null;
    }

    public void reportError(int code, String message) {
        if (listener != null) {
            listener.onAdLoadFailed(placementId, new NetAdError(code, message));
        }
    }

    @Override
    public void onLoaded(List<AdInfo2> offers) {
        currentAd = offers.get(0);
        NativeOffer offer = currentAd.nativeOffer;
        if (nativeView != null && offer != null) {
            nativeView.onAddView(offer.sizeType, offer.message == null ? "" : offer.message);
        }
        if (listener != null) {
            listener.onAdLoaded(placementId);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        reportError(code, message);
    }
}
