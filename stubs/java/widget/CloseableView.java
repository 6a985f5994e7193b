/*
 * Stand-in for the closeable ad container of the explorestack IAB library (Appodeal SDK, not served): a frame over the
 * ad with a close button (shown once a close listener is set) and a loading indicator.
 */
package widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.explorestack.iab.utils.IabElementStyle;

/**
 * Frame with a centred loading spinner; the first close listener adds a top-end Close button, and
 * later ones only rewire its click. A close style sets visibility and opacity only once that
 * button exists.
 */
public class CloseableView extends FrameLayout {

    public interface CloseListener {
        void onCloseClicked();

        void onLoad();
    }

    public final ProgressBar loading;
    public Button closeButton;
    public IabElementStyle closeStyle;
    public IabElementStyle countDownStyle;

    public CloseableView(Context context) {
        super(context);
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCloseClickListener(final CloseListener listener) {
        if (closeButton == null) {
            closeButton = new Button(getContext());
            closeButton.setText("Close");
            addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseClicked();
            }
        });
    }

    public void setCloseStyle(IabElementStyle style) {
        closeStyle = style;
        if (closeButton != null && style != null) {
            closeButton.setVisibility(style.isVisible() ? VISIBLE : GONE);
            closeButton.setAlpha(style.getOpacity());
        }
    }

    public void setCountDownStyle(IabElementStyle style) {
        countDownStyle = style;
    }

    public void setLoadingVisible(boolean visible) {
        loading.setVisibility(visible ? VISIBLE : GONE);
    }
}
