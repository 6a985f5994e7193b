/*
 * Shows the text-only consent page, with no checkboxes. It inflates the text page into
 * contentFrame and hides the look-more button, so confirm (id 1) is the only click. The two check
 * texts are joined into the visible bottom tip.
 */
package com.common.ui.customAlert;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.common.gdpr.R;

public class GdprTextDialog extends GdprAlertDialog {

    public GdprTextDialog(Context context, PageListener listener) {
        super(context, listener);
    }

    /**
     * Adds the text page's container xx to the views the base class scales.
     */
    @Override
    public void applyScale(float scale, View parentView) {
        super.applyScale(scale, parentView);
        LinearLayout xx = parentView.findViewById(R.id.xx);
        applyScaleToViews(scale, xx);
    }

    @Override
    public void inflateContent() {
        super.inflateContent();
        getActivity().getLayoutInflater().inflate(isPortrait() ? R.layout.gdpr_page4 : R.layout.gdpr_page4_l, contentFrame);
        titleView.setText(R.string.COM_GDPR_PAGE1_1);
        subTitle.setText(R.string.COM_GDPR_PAGE1_2);
        confirmButton.setText(R.string.COM_GDPR_PAGE1_5);
        lookMoreButton.setVisibility(View.GONE);
        bottomTips.setVisibility(View.VISIBLE);
        String msg = getActivity().getResources().getString(R.string.COM_GDPR_PAGE1_3);
        String msg2 = getActivity().getResources().getString(R.string.COM_GDPR_PAGE1_4);
        // The two strings are joined directly, with no separator between them.
        bottomTips.setText(msg + msg2);
    }
}
