/*
 * On any click, calls the static POBInternalBrowserActivity.qs with the activity given at
 * construction, ignoring the clicked view.
 */
package app.browser.controls;

import android.view.View;

import com.pubmatic.sdk.common.browser.POBInternalBrowserActivity;

public class BrowserBackClickListener implements View.OnClickListener {

    public final POBInternalBrowserActivity activity;

    public BrowserBackClickListener(POBInternalBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        POBInternalBrowserActivity.qs(activity);
    }
}
