/*
 * On each click, calls reload on the activity's Ak_3 object, skipping the call while Ak_3 is null.
 */
package app.browser.controls;

import android.view.View;

import com.pubmatic.sdk.common.browser.POBInternalBrowserActivity;

public class ReloadClickListener implements View.OnClickListener {

    public final POBInternalBrowserActivity activity;

    public ReloadClickListener(POBInternalBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.Ak_3 != null) {
            activity.Ak_3.reload();
        }
    }
}
