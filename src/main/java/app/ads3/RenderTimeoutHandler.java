/*
 * On a render timeout, builds an error with code 1009 whose message quotes the owner's
 * timeoutSeconds. It then cancels the owner's timeout and passes the error to the owner's view
 * callback if one is set.
 */
package app.ads3;

import app.adsize.AdError2;
import app.core2.TimeoutHandler;
import ads.listener.AdViewCallback;

/**
 * Handles render timeout
 */
public class RenderTimeoutHandler implements TimeoutHandler.TimeoutListener {
    
    public final AdEventReporter owner;

    public RenderTimeoutHandler(AdEventReporter owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeout() {
        AdError2 adError = new AdError2(1009,
                String.format("Unable to render creative within %s seconds.", owner.timeoutSeconds));

        owner.cancelTimeout();

        // Notify parent
        AdViewCallback callback = owner.viewCallback;
        if (callback != null) {
            callback.setListener(adError);
        }
    }
    
}
