/*
 * On a tap of the update button, this calls the dialog's stored dismiss listener with an empty
 * DialogInterface and leaves the dialog itself open.
 */
package app.age.popup;

import android.content.DialogInterface;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
  public final ForceUpdateDialog dialog;

  public DismissClickListener(ForceUpdateDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The DialogInterface passed in has empty cancel and dismiss methods, so the listener cannot
    // close the dialog through it.
    dialog.dismissListener.onDismiss(new DialogInterface() {
      @Override
      public void cancel() {

      }

      @Override
      public void dismiss() {

      }
    });
  }
}
