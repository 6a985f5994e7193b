/*
 * Dismisses the force-update dialog when its close button is tapped.
 */
package app.age.popup;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
  public final ForceUpdateDialog dialog;

  public CloseClickListener(ForceUpdateDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
