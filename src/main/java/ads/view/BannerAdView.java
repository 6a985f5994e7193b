package ads.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.response.AdListener2;

/**
 * Banner of a self-served ("AdvApi") ad. This build shows a plain placeholder banner instead of
 * a creative fetched from the own ad server: load() answers on the main thread with success for
 * a non-empty location id and failure for an empty one. Tapping it is a click; the close button
 * (showClose) closes it.
 */
public class BannerAdView extends FrameLayout {

    private final int apiId;
    private final String appId;
    private final String locationId;
    private final AdListener2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean rotate;
    private boolean showClose;
    private boolean destroyed;

    public BannerAdView(Context context, int apiId, String appId, String locationId, AdListener2 listener) {
        super(context);
        this.apiId = apiId;
        this.appId = appId;
        this.locationId = locationId;
        this.listener = listener;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void showClose(boolean show) {
        this.showClose = show;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(locationId)) {
                    listener.onRecieveFailed(BannerAdView.this, "empty location id");
                    return;
                }
                buildPlaceholder();
                listener.onRecieveSuccess(BannerAdView.this);
                listener.onDisplayed(BannerAdView.this);
            }
        });
    }

    private void buildPlaceholder() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        TextView ad = new TextView(getContext());
        ad.setText("Ad " + apiId + " / " + locationId);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0x9C));
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked(BannerAdView.this);
            }
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density)));
        if (showClose) {
            TextView close = new TextView(getContext());
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.rgb(0x8B, 0x1A, 0x1A));
            close.setGravity(Gravity.CENTER);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(GONE);
                    listener.onClosedAd(BannerAdView.this);
                }
            });
            int size = (int) (20 * density);
            addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
