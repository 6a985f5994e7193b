/*
 * The check state lives only in the checked field. The drawable is rebuilt from it on construction
 * and on every setChecked, so the two stay in step.
 */
package com.common.ui.customAlert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A check box drawn as an image: filled when checked, an outlined box when not. A tap toggles it and
 * reports the new state.
 */
public class CustomImageView extends ImageView {
    private boolean checked;
    private StateChangeListener listener;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears the new state after it is stored and drawn. Calling
                // setChecked directly does not notify it.
                setChecked(!checked);
                if (listener != null) {
                    listener.onStateChange(checked);
                }
            }
        });
        // Draws the empty box first, since checked starts false.
        updateImage();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateImage();
    }

    public void setOnCheckStateChange(StateChangeListener listener) {
        this.listener = listener;
    }

    private void updateImage() {
        GradientDrawable box = new GradientDrawable();
        // Sizes are given in dp and scaled by density: at density 3, the 4 dp radius is 12 px and
        // the 2 dp stroke is 6 px.
        box.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        box.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.parseColor("#4159EB"));
        box.setColor(checked ? Color.parseColor("#4159EB") : Color.WHITE);
        setImageDrawable(box);
    }

    public interface StateChangeListener {
        void onStateChange(boolean checked);
    }
}
