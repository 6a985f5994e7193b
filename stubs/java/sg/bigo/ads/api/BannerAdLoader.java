// Stand-in for the Bigo Ads SDK Banner ad loader: a placeholder ad for a non-empty slot id.
package sg.bigo.ads.api;

public class BannerAdLoader {

    private final AdLoadListener<BannerAd> listener;

    BannerAdLoader(AdLoadListener<BannerAd> listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        Ad.deliver(request.slotId, new BannerAd(), listener);
    }

    public static class Builder {
        private AdLoadListener<BannerAd> listener;

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoader build() {
            return new BannerAdLoader(listener);
        }
    }
}
