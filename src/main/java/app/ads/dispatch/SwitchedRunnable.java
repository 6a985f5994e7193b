/*
 * Stores a target and two arguments as plain Object fields and makes one static call with them
 * when run is invoked. Kinds 0 and 1 cast both arguments to String. Any other kind casts them to a
 * Context and a UhGv_2 for the final call, and a wrong type fails only inside run.
 */
package app.ads.dispatch;

import ads.network.RetryingRequester;

import android.content.Context;

import com.my.tracker.obfuscated.q0;

import io.bidmachine.ads.networks.notsy.InternalNotsyAd;

public final class SwitchedRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public SwitchedRunnable(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RetryingRequester.reportFailureViaBridge((RetryingRequester) this.target, (String) this.arg1, (String) this.arg2);
                return;
            case 1:
                q0.nq((q0) this.target, (String) this.arg1, (String) this.arg2);
                return;
            // Reached for every kind except 0 and 1.
            default:
                InternalNotsyAd.nq((InternalNotsyAd) this.target, (Context) this.arg1, (io.bidmachine.ads.networks.notsy.UhGv_2) this.arg2);
        }
    }
}
