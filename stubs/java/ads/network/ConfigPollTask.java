// Stand-in for the start-up poll of the NetMarvel ad SDK's statistics, whose internals were renamed into
// package ads.network (the SDK is not served and this part of it is not in the tree): every tick checks whether the ad id and channel are known; once they are, or after
// ten seconds, the timer stops and the held logs are sent.
package ads.network;

import java.util.ArrayList;
import java.util.TimerTask;

public final class ConfigPollTask extends TimerTask {

    private final SdkComponents components;
    private final long timeStart;

    public ConfigPollTask(SdkComponents components, long timeStart) {
        this.components = components;
        this.timeStart = timeStart;
    }

    @Override
    public void run() {
        boolean configured = components.isConfigured();
        if (!configured && System.currentTimeMillis() - timeStart < 10000) {
            return;
        }
        cancel();
        components.retryTimer.cancel();
        components.useCustomChannel = configured;
        ArrayList pending = components.pendingLogs;
        components.pendingLogs = null;
        if (pending != null) {
            for (Object log : pending) {
                components.enqueueLog((String) log);
            }
        }
    }
}
