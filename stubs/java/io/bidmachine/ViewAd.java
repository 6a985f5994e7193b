// Stand-in for the BidMachine SDK view ad base: a subclass makes the ad object for a request.
package io.bidmachine;

import android.content.Context;
import io.bidmachine.models.AdObjectParams;

public abstract class ViewAd<SelfType, AdRequestType, AdObjectType, UnifiedAdRequestParamsType, AdListenerType> {

    protected final Context context;
    protected final AdsType adsType;

    protected ViewAd(Context context, AdsType adsType) {
        this.context = context;
        this.adsType = adsType;
    }

    public abstract AdObjectType createAdObject(ContextProvider contextProvider, AdRequestType adRequest,
            NetworkAdapter adapter, AdObjectParams adObjectParams, AdProcessCallback callback);
}
