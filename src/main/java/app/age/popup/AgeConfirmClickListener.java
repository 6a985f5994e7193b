/*
 * Handles a tap on the agree option of the age dialog. It locks both buttons, shows the selected
 * styling and the agree icon, then fades the dialog out and reports agreed as true.
 */
package app.age.popup;

import android.view.View;

import com.common.age.option.R;
import com.common.route.age.ShowAgeCallBack;

public class AgeConfirmClickListener implements View.OnClickListener {
    public final AgeDialogView dialogView;
    public final ShowAgeCallBack callback;

    public AgeConfirmClickListener(AgeDialogView dialogView, ShowAgeCallBack callback) {
        this.dialogView = dialogView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Both buttons are locked so that only one answer is reported.
        dialogView.confirmLayout.setClickable(false);
        dialogView.cancelLayout.setClickable(false);
        dialogView.cancelLayout.setBackgroundResource(R.drawable.bg_deep_radius_23);
        dialogView.hintText.setTextColor(AgeDialogView.COLOR_WHITE);
        dialogView.agreeIcon.setVisibility(View.VISIBLE);
        AgeDialogView.fadeOutAndFinish(dialogView, callback, true);
    }
}
