/*
 * Click listener that cancels the given ExitDialog; it is used on the dialog's "no" button.
 */
package app.exitdialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final ExitDialog dialog;

    public CancelClickListener(final ExitDialog exitDialog) {
        this.dialog = exitDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
