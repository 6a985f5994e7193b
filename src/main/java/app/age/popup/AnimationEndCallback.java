/*
 * Closes the age dialog once its fade-out ends. It detaches the root layout from its parent, or
 * empties it if the parent is not a view group, and then reports the stored agreed value to the
 * callback.
 */
package app.age.popup;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import com.common.route.age.ShowAgeCallBack;

/**
 * 动画结束回调
 */
public class AnimationEndCallback implements Animation.AnimationListener {
    public final AgeDialogView dialogView;
    public final ShowAgeCallBack callback;
    public final Boolean agreed;
    
    public AnimationEndCallback(AgeDialogView dialogView, ShowAgeCallBack callback, Boolean agreed) {
        this.dialogView = dialogView;
        this.callback = callback;
        this.agreed = agreed;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        // 动画开始时不需要处理
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 从父布局中移除根布局
        final ViewParent parent = dialogView.rootLayout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(dialogView.rootLayout);
        } else {
            // Without a parent view group, the root cannot be removed, so clearing its children is
            // what makes the dialog disappear.
            dialogView.rootLayout.removeAllViews();
        }
        
        // 回调
        if (callback != null) {
            // The second argument is always true on this path.
            callback.ageFinish(agreed, true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 不需要处理
    }
}
