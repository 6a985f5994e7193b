/*
 * Click listener that turns every click on the view it is attached to into a close() call on the
 * held activity.
 */
package app.listener;

import android.view.View;

import com.common.webview.BaseWebViewActivity;

public class CloseClickListener implements View.OnClickListener {

    public final BaseWebViewActivity activity;

    public CloseClickListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}
