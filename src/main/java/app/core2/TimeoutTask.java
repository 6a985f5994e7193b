/*
 * Runs when its timer expires and passes the owner's timeout callback, wrapped in a Runnable, to a
 * utility method.
 */
package app.core2;

import com.pubmatic.sdk.common.utility.UhGv_2;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    public final TimeoutHandler owner;

    public TimeoutTask(TimeoutHandler host) {
        this.owner=host;
    }

    /**
     * Runs on the Timer's own thread, and onTimeout is reached only through this Runnable.
     */
    @Override
    public void run() {
        // Deliver the timeout callback through the SDK utility
        UhGv_2.dGIUz(new Runnable() {
            @Override
            public void run() {
                owner.listener.onTimeout();
            }
        });


    }
}
