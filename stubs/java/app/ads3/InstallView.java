package app.ads3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/*
 * Stand-in for the end-card install view of the relocated PubMatic OpenWrap SDK copy (not served; missing from the
 * tree): a plain "Install" button at the bottom of the ad.
 */
public class InstallView extends FrameLayout {

    private final Button button;

    public InstallView(Context context) {
        super(context);
        button = new Button(context);
        button.setText("Install");
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setInstallButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
