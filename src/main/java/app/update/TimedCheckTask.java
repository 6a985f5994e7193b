/*
 * A chain step that sends DevicePerformanceHelper's collection messages and then passes control to
 * the next step.
 */
package app.update;

import app.ads.DevicePerformanceHelper;
import app.chain.ChainRunner;
import callback.Listener;

public class TimedCheckTask implements Listener {
    @Override
    public void dispatch(Payload payload) {
        DevicePerformanceHelper dph = DevicePerformanceHelper.getInstance();
        if(dph.collectEnabled) {
            // Sent immediately on every dispatch while collection is enabled.
            dph.handler.sendEmptyMessage(100);
        }
        dph = DevicePerformanceHelper.getInstance();
        boolean enabled = dph.collectEnabled;
        int period = dph.collectPeriod;
        boolean running = dph.running;
        // schedule the delayed message only once
        if(enabled && !running) {
            dph.running = true;
            // The period is in seconds. For example, 30 gives a 30000 ms delay. Setting running
            // first makes later dispatches skip this, and this class never clears it.
            dph.handler.sendEmptyMessageDelayed(101, period * 1000L);
        }
        ((ChainRunner) payload).runNext();
    }
}
