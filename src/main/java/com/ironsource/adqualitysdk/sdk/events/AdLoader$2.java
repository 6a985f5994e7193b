/*
 * Network callback that starts the fetch. Only when the check succeeds and Config is enabled does
 * it launch an AdLoader$2$1 task through Decoder.execute with url, request, key and callback;
 * otherwise the callback is not called from here.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class AdLoader$2 implements Network.Callback {
    public final AdLoader owner;
    private String url;
    private AdRequest request;
    private String key;
    private ResultCallback callback;

    public AdLoader$2(AdLoader owner, String url, AdRequest request, String key, ResultCallback callback) {
        this.owner = owner;
        this.url = url;
        this.request = request;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success) {
        if (Config.getInstance().isEnabled() && success) {
            Decoder.execute(new AdLoader$2$1(this), this.url, this.request, this.key, this.callback);
        }
    }
}
