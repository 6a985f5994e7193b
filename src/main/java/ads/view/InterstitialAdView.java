package ads.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.response.AdListener2;

/**
 * Full-screen view of a self-served ("AdvApi") interstitial. This build shows a plain placeholder
 * instead of a creative fetched from the own ad server: load() answers on the main thread with
 * success for a non-empty location id and failure for an empty one; show() displays it, a tap
 * on it is a click and the close button (setClsBtn: 0 top-right, other values top-left) removes
 * it and reports the close.
 */
public class InterstitialAdView extends FrameLayout {

    private static final int DEFAULT_CLOSE_DP = 36;

    private final int apiId;
    private final String appId;
    private final String locationId;
    private final AdListener2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean rotate;
    private int closePosition;
    private int closeSize;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAdView(Context context, int apiId, String appId, String locationId, AdListener2 listener) {
        super(context);
        this.apiId = apiId;
        this.appId = appId;
        this.locationId = locationId;
        this.listener = listener;
        setVisibility(GONE);
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    /**
     * Close button position and size in pixels (0 keeps the default size).
     */
    public void setClsBtn(int position, int size) {
        this.closePosition = position;
        this.closeSize = size;
    }

    public boolean isLoadAds() {
        return loaded;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(locationId)) {
                    listener.onRecieveFailed(InterstitialAdView.this, "empty location id");
                    return;
                }
                buildPlaceholder();
                loaded = true;
                listener.onRecieveSuccess(InterstitialAdView.this);
            }
        });
    }

    public void show() {
        if (!loaded || destroyed) {
            return;
        }
        setVisibility(VISIBLE);
        bringToFront();
        listener.onDisplayed(this);
    }

    private void buildPlaceholder() {
        removeAllViews();
        setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        setClickable(true);
        TextView ad = new TextView(getContext());
        ad.setText("Ad " + apiId + " / " + locationId);
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(24);
        ad.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0x9C));
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked(InterstitialAdView.this);
            }
        });
        int margin = (int) (48 * getResources().getDisplayMetrics().density);
        LayoutParams adLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        adLp.setMargins(margin, margin, margin, margin);
        addView(ad, adLp);

        TextView close = new TextView(getContext());
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(0x8B, 0x1A, 0x1A));
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        int size = closeSize > 0 ? closeSize : (int) (DEFAULT_CLOSE_DP * getResources().getDisplayMetrics().density);
        int gravity = Gravity.TOP | (closePosition == 0 ? Gravity.END : Gravity.START);
        addView(close, new LayoutParams(size, size, gravity));
    }

    private void close() {
        loaded = false;
        setVisibility(GONE);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        listener.onClosedAd(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        destroyed = true;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
