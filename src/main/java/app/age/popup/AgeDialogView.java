/*
 * Holds the views of the age dialog and the activity they belong to, and runs the closing fade.
 * The constructor creates each layout, text and image view from the activity. The click listeners
 * restyle these public fields directly and then call fadeOutAndFinish, which animates
 * contentLayout and leaves removal and the result to AnimationEndCallback. The activity is held
 * through a soft reference, so getActivity can return null once it has been reclaimed.
 */
package app.age.popup;

import app.ads.AppUtils;

import android.app.Activity;
import android.graphics.Color;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.route.age.ShowAgeCallBack;

import java.lang.ref.SoftReference;

/**
 * 年龄弹窗视图 - 负责弹窗的UI创建和动画处理
 * 
 */
public class AgeDialogView {
    /**
     * Colors are ARGB; the mask's alpha of 0x80 makes it about half opaque.
     */
    public static final int COLOR_MASK = Color.parseColor("#804F5251");
    public static final int COLOR_WHITE = Color.parseColor("#FFFFFFFF");
    public static final int COLOR_GREEN = Color.parseColor("#FF50B258");
    public static final int COLOR_DARK_GREY = Color.parseColor("#FF333333");

    // 根布局
    public final LinearLayout rootLayout;

    // 内容布局
    public final LinearLayout contentLayout;
    public final LinearLayout cancelLayout;
    public final LinearLayout confirmLayout;
    public final LinearLayout textContainer;

    // UI 组件
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final ImageView agreeIcon;
    public final ImageView ageIcon;
    public final TextView messageText;

    // 软引用持有Activity
    public final SoftReference<Activity> activityRef;

    // 文本
    public final TextView extraText;

    /**
     * 构造函数
     */
    public AgeDialogView(Activity activity) {
        // 使用软引用持有Activity
        this.activityRef = new SoftReference<>(activity);

        // 初始化布局
        this.rootLayout = new LinearLayout(getActivity());

        // The constructor only creates the views; it neither styles them nor adds them to
        // rootLayout.
        this.contentLayout = new LinearLayout(getActivity());

        this.cancelLayout = new LinearLayout(getActivity());
        this.confirmLayout = new LinearLayout(getActivity());
        this.textContainer = new LinearLayout(getActivity());

        // 初始化TextView
        this.titleText = new TextView(getActivity());
        this.subtitleText = new TextView(getActivity());
        this.hintText = new TextView(getActivity());
        this.messageText = new TextView(getActivity());
        this.extraText = new TextView(getActivity());

        // 初始化ImageView
        this.agreeIcon = new ImageView(getActivity());
        this.ageIcon = new ImageView(getActivity());

    }

    /**
     * 淡出动画，结束后移除弹窗并回调
     */
    public static void fadeOutAndFinish(AgeDialogView dialogView, ShowAgeCallBack callback, Boolean agreed) {
        if (dialogView.rootLayout == null || dialogView.contentLayout == null) {
            return;
        }
        // Opacity goes from fully visible to fully transparent over 200 ms.
        final AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(200);
        
        fadeOutAnimation.setAnimationListener(new AnimationEndCallback(dialogView, callback, agreed));
        
        // The animation begins when contentLayout is next drawn, and its listener removes the
        // dialog and reports the result when it ends.
        dialogView.contentLayout.setAnimation(fadeOutAnimation);
    }

    /**
     * 获取Activity引用
     */
    public final Activity getActivity() {
        // An exception is thrown only when the reference field is null. A reclaimed activity
        // instead makes get() return null, which every view constructor here receives.
        SoftReference<Activity> activityRef = this.activityRef;
        if (activityRef == null) {
            throw new RuntimeException("年龄弹窗获取Activity失败");
        }
        return activityRef.get();
    }

    /**
     * Converts using the dialog's own activity, so it depends on getActivity returning a live
     * activity.
     */
    public final int dpToPx(int dp) {
        return AppUtils.dpToPx(getActivity(), dp);
    }
}
