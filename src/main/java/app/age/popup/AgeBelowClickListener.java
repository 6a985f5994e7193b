/*
 * Handles a tap on the below-age option of the age dialog. It locks both option buttons, restyles
 * the confirm layout and message to show the choice, and starts the fade-out with agreed set to
 * false. After the next layout pass it compares the message container's width with the confirm
 * layout's and, if the text is too wide, switches to a shorter, smaller layout.
 */
package app.age.popup;

import app.ads.AppUtils;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.common.age.option.R;
import com.common.route.age.ShowAgeCallBack;

public class AgeBelowClickListener implements View.OnClickListener {

    public final AgeDialogView dialogView;
    public final ShowAgeCallBack callback;

    public AgeBelowClickListener(AgeDialogView dialogView, ShowAgeCallBack callback) {
        this.dialogView = dialogView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Disabling both buttons first stops a second tap from starting another fade-out and a
        // second callback.
        dialogView.cancelLayout.setClickable(false);
        dialogView.confirmLayout.setClickable(false);
        dialogView.confirmLayout.setBackgroundResource(R.drawable.bg_deep_radius_23);

        dialogView.messageText.setText(dialogView.getActivity().getResources().getText(R.string.age_below_combine));
        dialogView.messageText.setTextColor(AgeDialogView.COLOR_WHITE);
        dialogView.ageIcon.setVisibility(View.VISIBLE);
        // Widths are zero until the views have been measured, so the check waits for the next
        // global layout.
        dialogView.textContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once so that the resize runs only once, not on every
                // later layout.
                dialogView.textContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final double cw = dialogView.confirmLayout.getWidth();
                final double tw = dialogView.textContainer.getWidth();
                Log.e("TAG", "onGlobalLayout: 外部宽度:"+cw );
                Log.e("TAG", "onGlobalLayout: 文字宽度:"+tw );
                // 文字过宽时改用短文案并缩小字号和图标
                if (tw > (cw * 0.8)) {
                    dialogView.extraText.setVisibility(View.VISIBLE);
                    dialogView.messageText.setText(R.string.age_below);
                    dialogView.messageText.setTextSize(14);
                    dialogView.ageIcon.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(dialogView.getActivity(), 15), AppUtils.dpToPx(dialogView.getActivity(), 15)));
                }
            }
        });

        // The fade-out is scheduled right away, so any resize happens during the 200 ms fade.
        AgeDialogView.fadeOutAndFinish(dialogView, callback, false);
    }
}
