package ads;

public class AdmobAdapter$CollapsibleBannerAdListener$CollapsibleBannerLoadTask implements Runnable {
    public final AdmobAdapter$CollapsibleBannerAdListener adListener;

    public AdmobAdapter$CollapsibleBannerAdListener$CollapsibleBannerLoadTask(AdmobAdapter$CollapsibleBannerAdListener collapsibleBannerAdListener) {
        this.adListener = collapsibleBannerAdListener;
    }

    @Override
    public void run() {
        // Skips the reload if the collapsible banner is null by the time this delayed task runs.
        if (this.adListener.adapter.mCollaspBanner != null) {
            this.adListener.adapter.mCollaspBanner.loadAd(this.adListener.adapter.getCollaspBannerRequest(this.adListener.context));
            // The next load report measures its duration from this request.
            this.adListener.adapter.collaspBannerStartTime = System.currentTimeMillis();
        }
    }
}
