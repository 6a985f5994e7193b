/*
 * Places and maintains one styled overlay view inside a FrameLayout or RelativeLayout parent.
 * show() combines a base style chosen by the subclass with the caller's style. It then builds
 * layout params for the parent type and either reuses the current view when the style kind is
 * unchanged or replaces it through createView. Subclasses supply resolveStyle and createView and
 * may hook onViewShown. The view and style fields are shared state: remove() clears both together,
 * and cancelAnimation and hideRunnable act only while both are set.
 */
package app.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.iab.utils.IabElementStyle;

/**
 * A generic implementation of banner view.
 */
public abstract class AbstractBannerView<T extends View> {
    @Nullable
    public final View.OnClickListener clickListener;
    @Nullable
    public T view;
    @Nullable
    public IabElementStyle style;
    public boolean animating = false;
    public AbstractBannerView(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show(
            @NonNull Context context,
            @NonNull ViewGroup parent,
            @Nullable IabElementStyle iabElementStyle
    ) {
        // The subclass base style is combined with the caller's style through copyWith; if the
        // result is invisible, any current view is removed and nothing is shown.
        IabElementStyle resolvedStyle = resolveStyle(context, iabElementStyle).copyWith(iabElementStyle);
        if (!resolvedStyle.isVisible()) {
            remove();
            return;
        }

        final ViewGroup.MarginLayoutParams layoutParams;
        // Layout params must match the parent class so that alignment rules can be applied; any
        // other parent type is rejected with IllegalArgumentException.
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams frameLayoutParams =
                    new FrameLayout.LayoutParams(createLayoutParams(context, resolvedStyle));
            resolvedStyle.applyAlignment(frameLayoutParams);
            layoutParams = frameLayoutParams;
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relativeLayoutParams =
                    new RelativeLayout.LayoutParams(createLayoutParams(context, resolvedStyle));
            resolvedStyle.applyRelativeAlignment(relativeLayoutParams);
            layoutParams = relativeLayoutParams;
        } else {
            throw new IllegalArgumentException(
                    "Parent should be instance of FrameLayout or RelativeLayout");
        }
        resolvedStyle.applyMargin(context, layoutParams);

        // Reuse the existing view when the style kind did not change
        if (view != null
                && this.style != null
                && TextUtils.equals(this.style.getStyle(), resolvedStyle.getStyle())) {
            // A reused view only gets new params and is made visible again, which undoes an
            // earlier setViewVisibility hide; it is not added to the parent a second time.
            view.setLayoutParams(layoutParams);
            view.setVisibility(View.VISIBLE);
        } else {
            // When the style kind changed, the old view is removed first (cancelling its
            // animation), so the parent holds at most one view from this instance.
            remove();
            view = createView(context, resolvedStyle);
            parent.addView(view, layoutParams);
        }
        // Alpha is reset to the style opacity on every show, which restores a view that
        // hideRunnable faded to zero.
        view.setAlpha(resolvedStyle.getOpacity());
        resolvedStyle.applyPadding(context, view);
        view.setOnClickListener(clickListener);

        // The new style is stored before setStyle and onViewShown run, so cancelAnimation and
        // later calls see the current style.
        this.style = resolvedStyle;
        if (view instanceof StyleAware) {
            ((StyleAware) view).setStyle(resolvedStyle);
        }
        onViewShown(context, view, resolvedStyle);
    }

    @NonNull
    public abstract IabElementStyle resolveStyle(
            @NonNull Context context,
            @Nullable IabElementStyle style
    );

    /**
     * Clears view and style together; the reuse check in show and the animation guards rely on the
     * two being set or null as a pair.
     */
    public void remove() {
        if (view != null) {
            cancelAnimation();
            ViewHelper.removeView(view);
            view = null;
            style = null;
        }
    }

    @NonNull
    public abstract T createView(
            @NonNull Context context,
            @NonNull IabElementStyle iabElementStyle
    );

    public void onViewShown(
            @NonNull Context context,
            @NonNull T view,
            @NonNull IabElementStyle resolvedStyle
    ) {
    }

    /**
     * Width and height come from the style for this context; show copies these into the params
     * type that the parent requires.
     */
    public ViewGroup.MarginLayoutParams createLayoutParams(
            @NonNull Context context,
            @NonNull IabElementStyle style
    ) {
        return new ViewGroup.MarginLayoutParams(
                style.getWidth(context),
                style.getHeight(context));
    }

    public void bringToFront() {
        if (view != null) {
            view.bringToFront();
        }
    }

    public boolean hasView() {
        return view != null;
    }

    public void setViewVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Stops a running fade, drops a pending hideRunnable, and restores clickability and the
     * style's opacity; the view is left alone when either field is null.
     */
    public void cancelAnimation() {
        animating = false;
        if (view != null && style != null) {
            view.animate().cancel();
            view.removeCallbacks(hideRunnable);
            view.setClickable(true);
            view.setAlpha(style.getOpacity());
        }
    }

    /**
     * Fades the view to alpha 0 over 400 ms on a hardware layer, with hideListener attached to
     * react when the fade ends.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animating = false;
            if (view != null && style != null) {
                view.animate()
                        .alpha(0)
                        .setDuration(400)
                        .setListener(hideListener)
                        .withLayer();
            }
        }
    };
    /**
     * On cancel it detaches all listeners from the animator; on end the view stays clickable only
     * if it is not fully transparent.
     */
    public final Animator.AnimatorListener hideListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            animation.removeAllListeners();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (view != null) {
                view.setClickable(view.getAlpha() != 0);
            }
        }
    };
}
