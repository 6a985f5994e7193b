/*
 * Abstract main-thread callback that receives a possibly null bid and a completion notice.
 */
package ads.openwrap;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

@MainThread
public abstract class BidCallback {

    public abstract void onBidReady(@Nullable Bid bid);

    public abstract void onComplete();
}
