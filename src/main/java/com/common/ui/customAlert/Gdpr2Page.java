package com.common.ui.customAlert;

import android.content.Context;
import android.widget.TextView;

import com.common.gdpr.R;

/**
 * Second GDPR page: explains what the consents are for. Tag 1 accepts both, tag 2 opens the
 * detailed settings (page 3).
 */
public class Gdpr2Page extends GdprAlertDialog {

    public Gdpr2Page(Context context, PageListener listener) {
        super(context, listener);
    }

    @Override
    public void inflateContent() {
        super.inflateContent();
        titleView.setText(R.string.COM_GDPR_PAGE2_1);
        subTitle.setText(R.string.COM_GDPR_PAGE2_2);
        TextView message = new TextView(getActivity());
        message.setText(R.string.COM_GDPR_PAGE2_3);
        contentFrame.addView(message);
        confirmButton.setText(R.string.COM_GDPR_PAGE1_5);
        lookMoreButton.setText(R.string.COM_GDPR_PAGE2_4);
    }
}
