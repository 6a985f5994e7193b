/*
 * Hands each dialog button click to the host's callback method and passes the which index through
 * unchanged.
 */
package app.core2;

import android.content.DialogInterface;

import com.pubmatic.sdk.common.browser.POBInternalBrowserActivity$nq_2$UhGv;

public class ForwardingClickListener implements DialogInterface.OnClickListener {
    public final ActivityHost host;

    public ForwardingClickListener(ActivityHost input) {
        this.host = input;
    }

    /**
     * The cancel listener always sends 0, but this value comes straight from the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((POBInternalBrowserActivity$nq_2$UhGv) host).UhGv(dialog, which);
    }
}
