/*
 * A ProgressDialog that replaces its default content with the pay_custom_progress_dialog layout
 * and starts the anim_pay_progress animation on that layout's icon view when the dialog is
 * created.
 */
package com.common.pay;

import android.app.ProgressDialog;
import com.common.common.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * <p>Description: 支付加载进度条</p>
 *
 */
public class PayProgressDialog extends ProgressDialog {
    public Context context;

    public PayProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent, so the later setContentView sets its layout
        // parameters; the animation is started before the view is attached.
        View res = View.inflate(getContext(), R.layout.pay_custom_progress_dialog, null);
        ImageView ivProgress = (ImageView) res.findViewById(R.id.icon);
        ivProgress.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pay_progress));
        setContentView(res);
    }

    public void show() {
        super.show();
    }
}
