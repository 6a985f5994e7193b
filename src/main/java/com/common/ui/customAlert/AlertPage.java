/*
 * Each page is one Dialog configured once through overridable hooks. Its content view, cancel
 * rules and full-screen layout are fixed at construction and not read again.
 */
package com.common.ui.customAlert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the GDPR pages: builds its dialog in the constructor (subclasses read the views that
 * createContentView found right after super returns) and reports clicks to a PageListener.
 */
public abstract class AlertPage {
    public final Context context;
    public PageListener pageListener;
    public Dialog dialog;

    /**
     * The hooks run from this constructor, so subclass overrides run before the subclass's own
     * field initialisers.
     */
    public AlertPage(Context context, PageListener listener) {
        this.context = context;
        this.pageListener = listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature has to be requested before content is set, which fixes this order.
        dialog.setContentView(createContentView(context));
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the content view's own shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (isFullScreen()) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else if (isFullScreen()) {
            onFullScreenUnsupported();
        }
    }

    /**
     * Null when the context is not an Activity; show then skips the finishing check.
     */
    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    public void show() {
        Activity activity = getActivity();
        // The dialog is not shown over an activity that is finishing.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        dialog.show();
    }

    public abstract int getLayoutId();

    public abstract View createContentView(Context context);

    public boolean isCancelable() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public void onFullScreenUnsupported() {
    }

    public interface PageListener {
        /** Returns true when the page is done and may close. */
        boolean itemClick(int item, int tag);

        void viewDismiss();
    }
}
