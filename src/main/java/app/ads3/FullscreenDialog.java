/*
 * Shows a supplied WebView full screen in a FrameLayout, with a close button layered on top, and
 * cleans up a related web view when dismissed. The constructor builds the whole view tree. The
 * close button sends taps through CloseClickListener to dismiss. onCreate dismisses at once when
 * the dialog is being restored from saved state. Dismissal detaches the webView reached through
 * the listener and clears that object's dialog field before the normal dismissal runs.
 */
package app.ads3;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.monitor.POBMonitor$zL;
import com.pubmatic.sdk.webrendering.R;

import java.lang.ref.WeakReference;

@SuppressLint("SetJavaScriptEnabled")
public class FullscreenDialog extends Dialog {
    @Nullable
    public DismissListener listener;

    // 전면 다이얼로그 생성 코드
    public FullscreenDialog(
            @NonNull Context context,
            @NonNull WebView adView,
            @NonNull DismissListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        new WeakReference<>(context);
        setListener(listener);

        FrameLayout layout = new FrameLayout(adView.getContext());
        // -1 for both sizes is MATCH_PARENT, so the ad view fills the whole dialog.
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(-1, -1);
        frameParam.gravity = Gravity.CENTER;
        frameParam.setMargins(0, 0, 0, 0);
        // adView must not already have a parent; Android's addView throws in that case.
        layout.addView(adView, frameParam);

        // Close button
        ImageView close = com.pubmatic.sdk.webrendering.UhGv_2.nq(
                adView.getContext(), R.id.pob_close_btn, R.drawable.pob_ic_close_black_24dp);
        // The button is added after the ad, so it is drawn above it and stays tappable.
        layout.addView(close);
        close.setOnClickListener(new CloseClickListener(this));

        setContentView(layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dismiss dialog when restored from a saved state
        if (savedInstanceState != null) {
            // A restored dialog would hold no live ad state, so it is closed straight away.
            this.dismiss();
        }
    }

    private void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            // Detach the monitor's web view and clear its dialog reference
            POBMonitor$zL monitorListener = (POBMonitor$zL) listener;
            ViewGroup parent = (ViewGroup) monitorListener.this$0.webView.getParent();
            // The parent is null when the web view is already detached, so removal is skipped.
            if (parent != null) {
                parent.removeView(monitorListener.this$0.webView);
            }
            monitorListener.this$0.dialog = null;
        }
        // Clearing the listener means a second dismiss skips the cleanup block above.
        listener = null;
        super.dismiss();
    }

    public interface DismissListener {
    }
}
