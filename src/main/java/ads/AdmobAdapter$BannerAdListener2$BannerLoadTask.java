package ads;

public class AdmobAdapter$BannerAdListener2$BannerLoadTask implements Runnable {
    public final AdmobAdapter$BannerAdListener2 adListener;

    public AdmobAdapter$BannerAdListener2$BannerLoadTask(AdmobAdapter$BannerAdListener2 adListener2) {
        this.adListener = adListener2;
    }

    @Override
    public void run() {
        // The banner may be null by the time this delayed retry runs. Then nothing loads and the
        // start time is left alone.
        if (this.adListener.adapter.mBanner != null) {
            this.adListener.adapter.mBanner.loadAd(this.adListener.adapter.getBannerRequest(this.adListener.context, this.adListener.adapter.mDAUBannerConfig));
            // Load durations are measured from this new request.
            this.adListener.adapter.bannerStartTime = System.currentTimeMillis();
        }
    }
}
