/*
 * Listener that fetch's fallback path places on the session queue; when its event fires, it first
 * removes itself from that queue and then asks AdLoader to retry the same request with the same
 * callback.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class AdLoader$2$1$4 implements Listener {
    private AdLoader$2$1 owner;
    private AdRequest val$request;
    private ResultCallback val$callback;

    public AdLoader$2$1$4(AdLoader$2$1 owner, AdRequest request, ResultCallback callback) {
        this.owner = owner;
        this.val$request = request;
        this.val$callback = callback;
    }

    @Override
    public final void onEvent() {
        AdLoader.getSession(this.owner.parent.owner).getQueue().remove(this);
        AdLoader.retryRequest(this.owner.parent.owner, this.val$request, this.val$callback);
    }
}
