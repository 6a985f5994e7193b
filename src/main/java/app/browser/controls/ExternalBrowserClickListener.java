/*
 * On click, walks the static listener list held by POBInternalBrowserActivity. It hands the URL
 * from the activity's Ak_3 to any listener whose hash code equals the activity's qfYT.
 */
package app.browser.controls;

import android.view.View;

import com.pubmatic.sdk.common.browser.POBInternalBrowserActivity;
import com.pubmatic.sdk.common.log.POBLog;

import java.util.List;

public class ExternalBrowserClickListener implements View.OnClickListener {

    public final POBInternalBrowserActivity activity;

    public ExternalBrowserClickListener(POBInternalBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        List<POBInternalBrowserActivity.UhGv_2> listeners = POBInternalBrowserActivity.RwLIt;
        // A null list means nothing is notified and the click has no effect.
        if (listeners != null) {
            for (POBInternalBrowserActivity.UhGv_2 listener : listeners) {
                // Only the listener registered for this activity receives the current URL
                if (activity.Ak_3 != null && listener.hashCode() == activity.qfYT) {
                    String url = activity.Ak_3.getUrl();
                    if (url != null) {
                        listener.UhGv(url);
                        continue;
                    }
                    // With no URL, only this debug line is written and the matching listener gets
                    // nothing; the loop still checks the remaining listeners.
                    POBLog.debug("POBInternalBrowserActivity", "Can't open external browser as url is not available.");
                }
            }
        }
    }
}
