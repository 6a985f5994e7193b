// Stand-in for the Bigo Ads SDK loaded-ad base: a placeholder ad, loaded when the slot id is non-empty.
package sg.bigo.ads.api;

import adstub.Placeholder;

public abstract class Ad {

    protected AdInteractionListener listener;
    protected boolean destroyed;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public AdBid getBid() {
        return null;
    }

    public boolean isExpired() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Answers a load on the main thread: the ad for a non-empty slot id, an error for an empty one. */
    static <T extends Ad> void deliver(String slotId, final T ad, final AdLoadListener<T> listener) {
        if (listener == null) {
            return;
        }
        Placeholder.load(slotId, () -> listener.onAdLoaded(ad),
                () -> listener.onError(new AdError(1001, "empty slot id")));
    }

    /** Shows a full-screen placeholder; a rewarded ad rewards before it reports the close. */
    void showFullScreen(String label) {
        final AdInteractionListener l = listener;
        boolean up = Placeholder.fullScreen(null, label, () -> {
            if (l != null) {
                l.onAdOpened();
                l.onAdImpression();
            }
        }, () -> {
            if (l instanceof RewardAdInteractionListener) {
                ((RewardAdInteractionListener) l).onAdRewarded();
            }
            if (l != null) {
                l.onAdClosed();
            }
        });
        if (!up && l != null) {
            l.onAdError(new AdError(1002, "no activity to show in"));
        }
    }
}
