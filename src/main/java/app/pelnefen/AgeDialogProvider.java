/*
 * Shows an age-choice panel once, to users in one country picked by online config, and stores the
 * choice in preferences under "IS_AGE_ABOVE_13". showAge either answers the callback at once from
 * the stored value, or reports a show event and then builds the panel on the UI thread as an
 * overlay on the activity's content. The two click areas get listeners that share one proxy
 * callback. The proxy stores "1" or "2", reports which button was taken, and only then forwards
 * the result to the caller's callback. getAgeVaule reads the same stored value, so its answer
 * changes once the proxy has written it.
 */
package app.pelnefen;

import app.ads.AppUtils;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import app.ads.StatsInitializer;
import app.age.popup.AgeBelowClickListener;
import app.age.popup.AgeConfirmClickListener;
import app.age.popup.AgeDialogView;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.common.age.option.R;
import com.common.common.OnlineConfig;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

import java.util.HashMap;

public class AgeDialogProvider implements AgeProvider {

    /**
     * Maps the stored status to a boolean. "0" (also the default when nothing is stored), "above"
     * and "1" give true, so a user who has not chosen yet counts as old enough; "2" or any other
     * value gives false.
     */
    @Override
    public boolean getAgeVaule() {
        String ageStatus = PrefsHelper.getInstance().getString2("IS_AGE_ABOVE_13", "0");
        return TextUtils.equals("0", ageStatus) || TextUtils.equals("above", ageStatus) || TextUtils.equals("1", ageStatus);
    }

    /**
     * On the early path the callback fires before this method returns, with fromCountry false.
     * Otherwise the method returns after queuing the UI work, and the caller's callback fires
     * later from the proxy.
     */
    @Override
    public void showAge(final Activity activity, String country, final ShowAgeCallBack callback) {
        // 仅在配置的国家且尚未选择年龄时显示
        String ageBlankCountry = PriceFormatter.parseMeta(OnlineConfig.getOnlineConfigParams("age_control"), null);
        // TextUtils.equals treats two nulls as equal, so a null country matches when parseMeta
        // also returns null. Once the proxy has stored "1" or "2", the second test fails, and each
        // later call answers from getAgeVaule without showing the panel.
        if (!TextUtils.equals(country, ageBlankCountry)
                || !"0".equals(PrefsHelper.getInstance().getString2("IS_AGE_ABOVE_13", "0"))) {
            callback.ageFinish(getAgeVaule(), false);
            return;
        }

            // The show event is reported on the calling thread, before the UI work is queued, so
            // it counts calls that passed the check.
            HashMap<String, Object> ageDialogParams = new HashMap<>();
            ageDialogParams.put("type", "age_dialog_show");
            StatsInitializer.reportEventWithMap("age_dialog", ageDialogParams);

            // Views must be created and attached on the UI thread. runOnUiThread runs this at once
            // if already there, otherwise it queues it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AgeDialogView ageView = new AgeDialogView(activity);
                    // Wraps the caller's callback so the choice is persisted before it is
                    // forwarded. agree true stores "1", which getAgeVaule reads back as true;
                    // false stores "2", read back as false. fromCountry passes through unchanged,
                    // and a null caller callback is simply skipped.
                    final ShowAgeCallBack callbackProxy = new ShowAgeCallBack() {
                        @Override
                        public void ageFinish(Boolean agree, Boolean fromCountry) {
                            if (agree) {
                                PrefsHelper.getInstance().setString("IS_AGE_ABOVE_13", "1");
                                HashMap<String, Object> ageParams = new HashMap<>();
                                ageParams.put("type", "age_above_click");
                                StatsInitializer.reportEventWithMap("age_dialog", ageParams);
                            } else {
                                PrefsHelper.getInstance().setString("IS_AGE_ABOVE_13", "2");
                                HashMap<String, Object> ageParams = new HashMap<>();
                                ageParams.put("type", "age_below_click");
                                StatsInitializer.reportEventWithMap("age_dialog", ageParams);
                            }
                            if (callback != null) callback.ageFinish(agree, fromCountry);
                        }
                    };
                    /**
                     * 初始化
                     */
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // params fills the whole activity and is used at the end to add rootLayout as
                    // an overlay. Bottom-centred gravity places contentLayout at the foot of the
                    // screen over a COLOR_MASK background.
                    ageView.rootLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    ageView.rootLayout.setBackgroundColor(AgeDialogView.COLOR_MASK);

                    ageView.contentLayout.setOrientation(LinearLayout.VERTICAL);
                    ageView.contentLayout.setGravity(Gravity.CENTER);
                    ageView.contentLayout.setBackgroundResource(R.drawable.bg_white_radius_top__23);

                    // rootParams belongs to cancelLayout only. confirmLayout gets its own params
                    // with no top margin, so the two buttons sit 16dp apart: cancelLayout's bottom
                    // margin plus zero.
                    LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rootParams.setMargins(ageView.dpToPx(30), ageView.dpToPx(36), ageView.dpToPx(30), ageView.dpToPx(16));

                    ageView.cancelLayout.setOrientation(LinearLayout.HORIZONTAL);
                    ageView.cancelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    ageView.cancelLayout.setLayoutParams(rootParams);
                    ageView.cancelLayout.setPadding(0, ageView.dpToPx(12), 0, ageView.dpToPx(12));
                    ageView.cancelLayout.setBackgroundResource(R.drawable.bg_light_radius_23);

                    LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    confirmParams.setMargins(ageView.dpToPx(30), 0, ageView.dpToPx(30), ageView.dpToPx(30));

                    ageView.confirmLayout.setOrientation(LinearLayout.VERTICAL);
                    ageView.confirmLayout.setLayoutParams(confirmParams);
                    ageView.confirmLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    ageView.confirmLayout.setPadding(0, ageView.dpToPx(12), 0, ageView.dpToPx(12));
                    ageView.confirmLayout.setBackgroundResource(R.drawable.bg_light_radius_23);

                    // textContainer wraps its content and is centred inside confirmLayout, so the
                    // icon and message stay together in the middle of the button.
                    ageView.textContainer.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ageView.textContainer.setLayoutParams(containerParams);
                    ageView.textContainer.setGravity(Gravity.CENTER);

                    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    titleParams.setMargins(0, ageView.dpToPx(20), 0, ageView.dpToPx(36));
                    ageView.titleText.setText(ageView.getActivity().getResources().getText(R.string.age_select_name));
                    ageView.titleText.setTextSize(20);
                    ageView.titleText.setTextColor(AgeDialogView.COLOR_DARK_GREY);
                    ageView.titleText.setLayoutParams(titleParams);
                    ageView.titleText.setTypeface(null, Typeface.BOLD);

                    ageView.subtitleText.setText(ageView.getActivity().getResources().getText(R.string.age_description));
                    ageView.subtitleText.setTextSize(16);
                    ageView.subtitleText.setTextColor(AgeDialogView.COLOR_DARK_GREY);
                    ageView.subtitleText.setGravity(Gravity.CENTER_HORIZONTAL);
                    ageView.subtitleText.setPadding(ageView.dpToPx(16), 0, ageView.dpToPx(16), 0);

                    // hintText is the label of cancelLayout, which is wired to
                    // AgeConfirmClickListener; messageText and extraText belong to confirmLayout,
                    // which is wired to AgeBelowClickListener.
                    ageView.hintText.setText(ageView.getActivity().getResources().getText(R.string.age_above));
                    ageView.hintText.setTextSize(16);
                    ageView.hintText.setTextColor(AgeDialogView.COLOR_GREEN);
                    ageView.hintText.setPadding(ageView.dpToPx(8), 0, 0, 0);
                    ageView.hintText.setTypeface(null, Typeface.BOLD);

                    ageView.messageText.setText(ageView.getActivity().getResources().getText(R.string.age_below_combine));
                    ageView.messageText.setTextSize(16);
                    ageView.messageText.setPadding(ageView.dpToPx(8), 0, 0, 0);
                    ageView.messageText.setTextColor(AgeDialogView.COLOR_GREEN);
                    ageView.messageText.setTypeface(null, Typeface.BOLD);

                    ageView.extraText.setText(ageView.getActivity().getResources().getText(R.string.age_below_split));
                    ageView.extraText.setTextSize(12);
                    ageView.extraText.setTextColor(AgeDialogView.COLOR_WHITE);
                    ageView.extraText.setTypeface(null, Typeface.BOLD);
                    // extraText, agreeIcon and ageIcon all start GONE, so at first each button
                    // shows only its label.
                    ageView.extraText.setVisibility(View.GONE);
                    ageView.extraText.setGravity(Gravity.CENTER_HORIZONTAL);
                    ageView.extraText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    ageView.agreeIcon.setBackgroundResource(R.mipmap.age_opt_check);
                    ageView.ageIcon.setBackgroundResource(R.mipmap.age_opt_check);
                    // Both icons are 20dp squares sized through AppUtils.dpToPx with the activity,
                    // not through ageView.dpToPx.
                    ageView.agreeIcon.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(ageView.getActivity(), 20),AppUtils.dpToPx(ageView.getActivity(), 20)));
                    ageView.ageIcon.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(ageView.getActivity(), 20),AppUtils.dpToPx(ageView.getActivity(), 20)));
                    ageView.agreeIcon.setVisibility(View.GONE);
                    ageView.ageIcon.setVisibility(View.GONE);
                    /**
                     * 层级结构
                     */
                    ageView.rootLayout.addView(ageView.contentLayout);
                    // Resulting tree: rootLayout, then contentLayout, then title, subtitle,
                    // cancelLayout (agreeIcon, hintText) and confirmLayout (textContainer with
                    // ageIcon and messageText, then extraText). Children are drawn in the order
                    // they are added.
                    ageView.cancelLayout.addView(ageView.agreeIcon);
                    ageView.cancelLayout.addView(ageView.hintText);
                    ageView.textContainer.addView(ageView.ageIcon);
                    ageView.textContainer.addView(ageView.messageText);
                    ageView.confirmLayout.addView(ageView.textContainer);
                    ageView.confirmLayout.addView(ageView.extraText);
                    ageView.contentLayout.addView(ageView.titleText);
                    ageView.contentLayout.addView(ageView.subtitleText);
                    ageView.contentLayout.addView(ageView.cancelLayout);
                    ageView.contentLayout.addView(ageView.confirmLayout);

                    // Both listeners receive the same ageView and callbackProxy, so any ageFinish
                    // they raise goes through the proxy's store-and-report step.
                    ageView.cancelLayout.setOnClickListener(new AgeConfirmClickListener(ageView, callbackProxy));
                    ageView.confirmLayout.setOnClickListener(new AgeBelowClickListener(ageView, callbackProxy));
                    // rootLayout is added on top of the activity's existing content with
                    // full-screen params. It is a view in the activity's layout, not a separate
                    // window.
                    ageView.getActivity().addContentView(ageView.rootLayout, params);

                    /*
                     * 设置contentLayout Dialog的宽度
                     */
                    int orientation = ageView.getActivity() == null ? Configuration.ORIENTATION_PORTRAIT : ageView.getActivity().getResources().getConfiguration().orientation;
                    // In landscape the panel is 70% of the screen width but never under 500dp. At
                    // density 3, where 500dp is 1500px, a 1920px screen gives 1344px, which is
                    // raised to 1500; a 2400px screen gives 1680px, which is kept. Portrait fills
                    // the width.
                    boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
                    LinearLayout.LayoutParams contentParams = null;
                    if (!isPortrait) {
                        int minWidth = (int) (ageView.getActivity().getResources().getDisplayMetrics().widthPixels * 0.7);
                        if (minWidth <= AppUtils.dpToPx(ageView.getActivity(), 500)) {
                            minWidth = AppUtils.dpToPx(ageView.getActivity(), 500);
                        }
                        contentParams = new LinearLayout.LayoutParams(
                                minWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    } else {
                        contentParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    // These params are applied after contentLayout was added to rootLayout,
                    // replacing the defaults it received from addView.
                    ageView.contentLayout.setLayoutParams(contentParams);
                }
            });
    }

}
