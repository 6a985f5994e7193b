/*
 * Shows the consent page with two checkboxes, and keeps confirm enabled only while both are
 * checked. Toggling either box stores its state and tells the optional OnStateChangeListener which
 * box changed (1 or 2). It then recomputes the confirm button. The checkbox views are bound in
 * inflateContent and must exist when super returns, because the constructor uses them right after
 * it.
 */
package com.common.ui.customAlert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.gdpr.R;

public class GdprCheckDialog extends GdprAlertDialog {
    public TextView check1MsgView;
    public TextView check2MsgView;

    public CustomImageView checkBox1;
    public CustomImageView checkBox2;

    public boolean checked1;
    public boolean checked2;

    /**
     * The initial flags are pushed to the views first. The final updateConfirmState call then
     * makes the button match them, for example disabled when either starts false.
     */
    public GdprCheckDialog(Context context, boolean checked1, boolean checked2, PageListener listener, OnStateChangeListener stateChangeListener) {
        super(context, listener);
        this.checked2 = checked2;
        this.checked1 = checked1;
        checkBox1.setChecked(checked1);
        checkBox2.setChecked(checked2);
        checkBox2.setOnCheckStateChange(new CustomImageView.StateChangeListener() {
            @Override
            public void onStateChange(boolean checked) {
                GdprCheckDialog.this.checked2 = checked;
                if(stateChangeListener != null) {
                    stateChangeListener.stateChange(2, checked);
                }
                updateConfirmState();
            }
        });
        checkBox1.setOnCheckStateChange(new CustomImageView.StateChangeListener() {
            @Override
            public void onStateChange(boolean checked) {
                GdprCheckDialog.this.checked1 = checked;
                if(stateChangeListener != null) {
                    stateChangeListener.stateChange(1, checked);
                }
                updateConfirmState();
            }
        });

        updateConfirmState();
    }

    /**
     * Adds the checkbox rows and their texts to the views the base class scales.
     */
    @Override
    public void applyScale(float scale, View parentView) {
        super.applyScale(scale, parentView);

        LinearLayout layout1 = parentView.findViewById(R.id.group_l);
        LinearLayout layout2 = parentView.findViewById(R.id.group_ll);
        LinearLayout layout3 = parentView.findViewById(R.id.group2_l);
        applyScaleToViews(scale,
                check1MsgView, check2MsgView, checkBox2, checkBox1, layout1, layout2, layout3);
    }

    @Override
    public void inflateContent() {
        super.inflateContent();
        // Inflates the checkbox page into contentFrame, in the variant that matches the
        // orientation, and then binds the check views from it.
        getActivity().getLayoutInflater().inflate(isPortrait() ? R.layout.gdpr_page1 : R.layout.gdpr_page1_l, contentFrame);
        checkBox1 = contentFrame.findViewById(R.id.check1);
        checkBox2 = contentFrame.findViewById(R.id.check2);
        check1MsgView = contentFrame.findViewById(R.id.check1Msg);
        check2MsgView = contentFrame.findViewById(R.id.check2Msg);

        titleView.setText(R.string.COM_GDPR_PAGE1_1);
        subTitle.setText(R.string.COM_GDPR_PAGE1_2);
        check1MsgView.setText(R.string.COM_GDPR_PAGE1_3);
        check2MsgView.setText(R.string.COM_GDPR_PAGE1_4);
        confirmButton.setText(R.string.COM_GDPR_PAGE1_5);
        lookMoreButton.setText(R.string.COM_GDPR_PAGE1_6);
    }

    /**
     * Enabled only when both flags are true. Otherwise the button is disabled and its current
     * drawable gets a translucent form of strokeColor: "#3875F6" becomes "#883875F6", with 0x88
     * alpha. That only parses when strokeColor is a six-digit "#RRGGBB"; an eight-digit value
     * would grow to ten digits and Color.parseColor would throw.
     */
    public void updateConfirmState() {
        if(checked2 && checked1) {
            confirmButton.setEnabled(true);
            applyButtonColor();
        }
        else {
            confirmButton.setEnabled(false);
            if(!TextUtils.isEmpty(strokeColor)) {
                StateListDrawable drawable = (StateListDrawable)confirmButton.getBackground(); //默认
                Drawable current = drawable.getCurrent();
                if (current instanceof GradientDrawable){
                    GradientDrawable gradientDrawable = (GradientDrawable) current;
                    // semi-transparent variant of the button color
                    int c = Color.parseColor(strokeColor.replace("#", "#88"));
                    gradientDrawable.setStroke(1, c);  //设置边框宽度以及颜色
                    gradientDrawable.setColor(c);  //设置背景色
                }
            }
        }
    }

    /**
     * index is 1 for the first checkbox and 2 for the second.
     */
    public interface OnStateChangeListener {
        void stateChange(int index, boolean checked);
    }
}
