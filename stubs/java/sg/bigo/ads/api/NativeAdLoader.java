// Stand-in for the Bigo Ads SDK Native ad loader: a placeholder ad for a non-empty slot id.
package sg.bigo.ads.api;

public class NativeAdLoader {

    private final AdLoadListener<NativeAd> listener;

    NativeAdLoader(AdLoadListener<NativeAd> listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        Ad.deliver(request.slotId, new NativeAd(), listener);
    }

    public static class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
