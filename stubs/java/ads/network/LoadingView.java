// Stand-in for the loading dialog of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): a Dialog with an icon and a text, shown while the video loads.
package ads.network;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LoadingView {

    /** The dialog's content: the icon above the text. */
    public static final class Content extends LinearLayout {
        public final ImageView iconView;
        public final TextView textView;

        public Content(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.DKGRAY);
            iconView = new ImageView(context);
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            addView(iconView);
            addView(textView);
        }

        public void setIconRes(int resId) {
            iconView.setImageResource(resId);
        }

        public void setText(String text) {
            textView.setText(text);
        }
    }

    public final Content contentView;
    public boolean visible;
    public boolean cancelable;
    private Dialog dialog;

    public LoadingView(Context context) {
        contentView = new Content(context);
        dialog = new Dialog(context);
        dialog.setContentView(contentView);
    }

    public void show() {
        if (dialog != null && !visible) {
            dialog.setCancelable(cancelable);
            dialog.show();
            visible = true;
        }
    }

    public void hide() {
        if (dialog != null && visible) {
            dialog.dismiss();
        }
        visible = false;
    }

    public void release() {
        hide();
        dialog = null;
    }
}
