package ads.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.response.AdInfo2;
import ad.response.AdListener2;
import ad.response.TrackUtils;

/**
 * Full-screen view of a self-served ("AdvApi") interstitial. load() asks the own ad server (or, for
 * api id 21, the offline config) for an "itst" ad through AdLoader2 and lays out its creative (see
 * BannerAdView); show() displays it and fires its show tracking, a tap on the creative fires its
 * click tracking and opens its action (and closes the ad when the ad says so), and the close button
 * (setClsBtn: 0 top-right, other values top-left; hidden when the ad asks) removes it and reports
 * the close.
 */
public class InterstitialAdView extends FrameLayout {

    private static final String POSITION = "itst";
    private static final int DEFAULT_CLOSE_DP = 36;

    private final int apiId;
    private final String appId;
    private final String locationId;
    private final AdListener2 listener;
    private boolean rotate;
    private int closePosition;
    private int closeSize;
    private boolean loaded;
    private boolean destroyed;
    private AdInfo2 adInfo;
    private TrackUtils trackUtils;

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
        trackUtils = new TrackUtils(getContext(), null, apiId, POSITION);
        BannerAdView.loadAd(getContext(), POSITION, apiId, locationId, new BannerAdView.Creative() {
            @Override
            public void onCreative(AdInfo2 info, Bitmap image) {
                if (destroyed) {
                    return;
                }
                adInfo = info;
                build(image);
                loaded = true;
                listener.onRecieveSuccess(InterstitialAdView.this);
            }

            @Override
            public void onFailed(String reason) {
                if (!destroyed) {
                    listener.onRecieveFailed(InterstitialAdView.this, reason);
                }
            }
        });
    }

    public void show() {
        if (!loaded || destroyed) {
            return;
        }
        setVisibility(VISIBLE);
        bringToFront();
        trackUtils.doTrack(adInfo.getTracking(), "Track_Show", null);
        listener.onDisplayed(this);
    }

    private void build(Bitmap image) {
        removeAllViews();
        setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        setClickable(true);
        View ad = BannerAdView.creativeView(getContext(), adInfo, image);
        ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerAdView.openAction(getContext(), adInfo, trackUtils);
                listener.onClicked(InterstitialAdView.this);
                if (adInfo.getIsClickClose()) {
                    close();
                }
            }
        });
        int margin = (int) (48 * getResources().getDisplayMetrics().density);
        LayoutParams adLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        adLp.setMargins(margin, margin, margin, margin);
        addView(ad, adLp);

        if (!adInfo.getIsShowCloseButton()) {
            return;
        }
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
        removeAllViews();
    }
}
