/*
 * Reports which app the user chose from the share chooser. On its first broadcast the receiver
 * unregisters itself, reads the chosen component from the intent, and logs a "share" event with
 * type "system". The event carries the target's package name, or a fixed fallback message when no
 * component is present.
 */
package app.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.common.common.OnlineConfig;

import java.util.HashMap;

public class ShareResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first means each registration handles exactly one broadcast.
        context.unregisterReceiver(this);
        ComponentName target = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        String message = "Android13，获取不到分享目标包名";
        if (target != null) {
            message = target.getPackageName();
        }
        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("type", "system");
        eventValue.put("component", message);
        OnlineConfig.onNewEvent("share", eventValue);
    }
}
