package ads.openwrap;

import androidx.annotation.NonNull;

import app.adsize.AdError2;

import com.pubmatic.sdk.openwrap.core.POBBidEvent;

/**
 * Listener for bid events.
 */
public interface BidEventListener {

    /**
     * Notifies a bid-won event.
     *
     * @param wrapper bid event
     * @param bid     winning bid
     */
    void onBidWon(@NonNull POBBidEvent wrapper, @NonNull AdError2 bid);

    /**
     * Notifies a bid-lost event.
     *
     * @param wrapper bid event
     * @param bid     losing bid
     */
    void onBidLost(@NonNull POBBidEvent wrapper, @NonNull Bid bid);
}
