/*
 * On a click, closes the dialog and then calls proceed on an object that the host exposes.
 */
package app.core2;

import android.content.DialogInterface;

import com.pubmatic.sdk.common.browser.POBInternalBrowserActivity$nq_2$UhGv;

public class ProceedClickListener implements DialogInterface.OnClickListener {

    public final ActivityHost host;

    public ProceedClickListener(ActivityHost input) {
        this.host=input;
    }

    /**
     * The which index is not read, so any button wired to this listener proceeds.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        POBInternalBrowserActivity$nq_2$UhGv callback = (POBInternalBrowserActivity$nq_2$UhGv) host;
        // The dialog is dismissed before proceed runs.
        dialog.dismiss();
        callback.val$UhGv.proceed();
    }
}
