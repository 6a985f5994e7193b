/*
 * The constructor relies on inflateContent having set column and the check boxes by the time super
 * returns. It then seeds both boxes, hooks listeners that keep collectChecked and adsChecked in
 * step with them, and appends the company rows and the policy link under the boxes. Save reads
 * those two fields, so its tag reflects the boxes as last toggled.
 */
package com.common.ui.customAlert;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.Crypto;
import com.common.gdpr.R;
import ui.spans.AlertLinkSpan;

import java.util.ArrayList;

/**
 * Third GDPR page: the two consents as check boxes (check1 data collection, check2 personalised
 * ads), the partner companies and a link to the privacy policy. Tags: save = 10 x collection +
 * 100 x ads, back = 2, privacy policy link = 1000.
 */
public class Gdpr3Page extends GdprAlertDialog {
    /**
     * These fields are set while the superclass constructor runs. Giving them an initial value
     * here would overwrite that after super returns.
     */
    public CustomImageView checkBox1;
    public CustomImageView checkBox2;
    public TextView check1MsgView;
    public TextView check2MsgView;
    /** The page's content column inside the frame: the check boxes, then the partners and the link. */
    public LinearLayout column;

    /**
     * Seeded from the constructor arguments and updated by each box tap; save reads them.
     */
    public boolean collectChecked;
    public boolean adsChecked;

    public Gdpr3Page(Context context, boolean ads, boolean collect, String gameName,
                     ArrayList<Crypto.CompanyInfo> companies, PageListener listener,
                     GdprCheckDialog.OnStateChangeListener stateChangeListener,
                     ItemClickListener itemClickListener) {
        super(context, listener);
        this.adsChecked = ads;
        this.collectChecked = collect;
        // A null or empty game name keeps the title set in inflateContent.
        if (!TextUtils.isEmpty(gameName)) {
            titleView.setText(gameName);
        }
        // setChecked does not call the listeners, so the initial values fire no stateChange.
        checkBox1.setChecked(collect);
        checkBox2.setChecked(ads);
        checkBox1.setOnCheckStateChange(new CustomImageView.StateChangeListener() {
            @Override
            public void onStateChange(boolean checked) {
                collectChecked = checked;
                if (stateChangeListener != null) {
                    // Box 1 reports as 1 and box 2 as 2, each with its new state.
                    stateChangeListener.stateChange(1, checked);
                }
            }
        });
        checkBox2.setOnCheckStateChange(new CustomImageView.StateChangeListener() {
            @Override
            public void onStateChange(boolean checked) {
                adsChecked = checked;
                if (stateChangeListener != null) {
                    stateChangeListener.stateChange(2, checked);
                }
            }
        });

        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        // A null list leaves only the policy link.
        if (companies != null) {
            for (int i = 0; i < companies.size(); i++) {
                final Crypto.CompanyInfo info = companies.get(i);
                // Copied to a final local so that each row's click reports its own index.
                final int position = i;
                TextView row = new TextView(getActivity());
                row.setText(info.name);
                row.setTextColor(Color.parseColor("#4159EB"));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // Company taps go to itemClickListener, not to the page listener, and
                            // carry no tag.
                            itemClickListener.itemClick(info, position);
                        }
                    }
                });
                list.addView(row);
            }
        }
        TextView policy = new TextView(getActivity());
        String text = getActivity().getResources().getString(R.string.COM_GDPR_PAGE3_3);
        SpannableString span = new SpannableString(text);
        span.setSpan(new AlertLinkSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policy.setText(span);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        policy.setMovementMethod(LinkMovementMethod.getInstance());
        list.addView(policy);
        // Added after inflateContent's layout, so the partners and the link appear below the check
        // boxes.
        column.addView(list);
    }

    @Override
    public void inflateContent() {
        super.inflateContent();
        column = new LinearLayout(getActivity());
        column.setOrientation(LinearLayout.VERTICAL);
        contentFrame.addView(column);
        // The layout is picked by orientation and inflated straight into column.
        getActivity().getLayoutInflater().inflate(isPortrait() ? R.layout.gdpr_page1 : R.layout.gdpr_page1_l, column);
        checkBox1 = column.findViewById(R.id.check1);
        checkBox2 = column.findViewById(R.id.check2);
        check1MsgView = column.findViewById(R.id.check1Msg);
        check2MsgView = column.findViewById(R.id.check2Msg);

        titleView.setText(R.string.COM_GDPR_PAGE3_1);
        subTitle.setText(R.string.COM_GDPR_PAGE3_2);
        check1MsgView.setText(R.string.COM_GDPR_PAGE1_3);
        check2MsgView.setText(R.string.COM_GDPR_PAGE1_4);
        confirmButton.setText(R.string.COM_GDPR_PAGE3_4);
        lookMoreButton.setText(R.string.COM_GDPR_PAGE3_5);
    }

    @Override
    public void onItemClick2(View view, int buttonId) {
        if (buttonId == 1) {
            // Save becomes a tag built from both boxes: collection only gives 10, ads only gives
            // 100, both give 110 and neither gives 0.
            super.onItemClick2(view, (collectChecked ? 10 : 0) + (adsChecked ? 100 : 0));
        } else {
            // Other buttons pass their id through unchanged.
            super.onItemClick2(view, buttonId);
        }
    }

    /** The privacy policy link (tag 1000); the page stays unless the listener says it is done. */
    public void onLinkClicked(View view, int tag) {
        // Calls the base handler directly, so the save remapping above is not applied.
        super.onItemClick2(view, tag);
    }

    public interface ItemClickListener {
        void itemClick(Crypto.CompanyInfo info, int position);
    }
}
