/*
 * Reports a dialog cancel to the host's callback, passing 0 as the button index.
 */
package app.core2;

import android.content.DialogInterface;

import com.pubmatic.sdk.common.browser.POBInternalBrowserActivity$nq_2$UhGv;

public class CancelListener implements DialogInterface.OnCancelListener {

    public final ActivityHost host;

    public CancelListener(ActivityHost input) {
        this.host = input;
    }

    /**
     * The host must be the callback class, or this cast throws ClassCastException.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        ((POBInternalBrowserActivity$nq_2$UhGv) host).UhGv(dialog, 0);
    }

}
