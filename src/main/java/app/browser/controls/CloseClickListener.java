/*
 * Finishes the activity given at construction on any click, whichever view was clicked.
 */
package app.browser.controls;

import android.view.View;

import com.pubmatic.sdk.common.browser.POBInternalBrowserActivity;

public class CloseClickListener implements View.OnClickListener {

    public final POBInternalBrowserActivity activity;

    public CloseClickListener(POBInternalBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
