// Stand-in for the video end screen's banner of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): the ad's icon, title, text and action button in one row.
package ads.network;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.R;

public final class BannerAdView extends LinearLayout {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView descView;
    public final TextView actionView;

    public BannerAdView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(dp(48), dp(48)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        descView = new TextView(context);
        descView.setTextColor(Color.DKGRAY);
        texts.addView(titleView);
        texts.addView(descView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionView = new TextView(context);
        actionView.setText(R.string.net_video_click_btn);
        actionView.setTextColor(Color.WHITE);
        actionView.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        actionView.setPadding(dp(12), dp(8), dp(12), dp(8));
        addView(actionView);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void bind(AdInfo info, View.OnClickListener clickListener) {
        if (info == null) {
            return;
        }
        NetImageLoader.with(getContext()).load(info.iconUrl).into(iconView);
        titleView.setText(info.title);
        descView.setText(info.description);
        actionView.setOnClickListener(clickListener);
        setOnClickListener(clickListener);
    }
}
