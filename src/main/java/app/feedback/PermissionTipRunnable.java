/*
 * Builds a permission explanation panel over the feedback activity when its permissionDenied flag
 * is set, and does nothing otherwise. Any existing loadingView is removed first. A new vertical
 * LinearLayout then takes its place in that field and is added as extra content. The panel holds a
 * bold title and a gray description, each sized in scaled pixels, with margins converted from dp.
 */
package app.feedback;

import app.ads.AppUtils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.activity.FeedBackActivity;
import com.common.feedback.R;

public class PermissionTipRunnable implements Runnable {

    public final FeedBackActivity activity;

    public PermissionTipRunnable(final FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.permissionDenied) {
            if (this.activity.loadingView != null) {
                // Removing the old panel first keeps repeated runs from stacking several panels on
                // screen.
                this.activity.removeLoadingView();
            }
            this.activity.loadingView = new LinearLayout(this.activity);
            // Orientation 1 is LinearLayout.VERTICAL, so the title and description stack top to
            // bottom.
            this.activity.loadingView.setOrientation(1);
            this.activity.loadingView.setBackgroundResource(R.drawable.shape_permission_desc_bg);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the panel spans the width and wraps
            // its height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            layoutParams.setMarginStart(AppUtils.dpToPx(this.activity, 12.0f));
            layoutParams.setMarginEnd(AppUtils.dpToPx(this.activity, 12.0f));
            layoutParams.topMargin = AppUtils.dpToPx(this.activity, 30.0f);
            layoutParams.topMargin = AppUtils.dpToPx(this.activity, 12.0f);
            this.activity.addContentView(this.activity.loadingView, layoutParams);
            TextView textView = new TextView(this.activity);
            textView.setText("\u5b58\u50a8\u6743\u9650");
            textView.setTextColor(Color.parseColor("#272727"));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale.
            textView.setTextSize(2, 15.0f);
            // Style 1 is Typeface.BOLD.
            textView.setTypeface(Typeface.defaultFromStyle(1));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.setMarginStart(AppUtils.dpToPx(this.activity, 15.0f));
            layoutParams2.topMargin = AppUtils.dpToPx(this.activity, 15.0f);
            this.activity.loadingView.addView(textView, layoutParams2);

            TextView textView2 = new TextView(this.activity);
            textView2.setText("\u7533\u8bf7\u8bfb\u5199\u5916\u7f6e\u5b58\u50a8\u5668\u6743\u9650\n\u4fbf\u4e8e\u60a8\u8bbf\u95ee\u3001\u9009\u62e9\u3001\u4e0a\u4f20\u60a8\u7684\u7167\u7247\u8fdb\u884c\u95ee\u9898\u53cd\u9988");
            textView2.setTextColor(Color.parseColor("#666666"));
            textView2.setTextSize(2, 14.0f);
            // Unlike the title, the description fills the panel width, so its two lines wrap
            // inside the 15 dp side margins.
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams3.setMarginStart(AppUtils.dpToPx(this.activity, 15.0f));
            layoutParams3.setMarginEnd(AppUtils.dpToPx(this.activity, 15.0f));
            layoutParams3.topMargin = AppUtils.dpToPx(this.activity, 10.0f);
            layoutParams3.bottomMargin = AppUtils.dpToPx(this.activity, 15.0f);
            this.activity.loadingView.addView(textView2, layoutParams3);
        }
    }
}
