/*
 * Loads one banner ad through loadAd, which hands either a ready creative or a failure reason to a
 * Creative callback. On success, load's callback stores the ad, lays out its views with build, and
 * then reports receipt, fires show tracking and reports display, in that order. creativeView and
 * openAction are static, and InterstitialAdView also calls them for its rendering and taps. The
 * destroyed flag, set by onDestroy, makes late network callbacks do nothing. trackUtils is created
 * in load and used again by the tap handler, so load must run before the ad can be tapped.
 */
package ads.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.common.common.OnlineConfig;
import com.common.webview.BaseWebViewActivity;

import java.util.List;

import ad.response.AdInfo2;
import ad.response.AdListener2;
import ad.response.AdLoadCallback;
import ad.response.RequestInitializer;
import ad.response.TrackUtils;
import ads.loader.AdLoader2;

/**
 * Banner of a self-served ("AdvApi") ad. load() asks the own ad server (or, for api id 21, the
 * offline config) for a "ban" ad through AdLoader2 and lays out its creative: the image (from the
 * config archive or fetched from its URL), else its title and text. It is reported displayed at
 * once; a tap fires the ad's click tracking and opens its action; the close button (showClose,
 * unless the ad hides it) closes it.
 */
public class BannerAdView extends FrameLayout {

    /**
     * Position key passed to TrackUtils, loadAd and the ad request; package-visible so the whole
     * package shares the same key.
     */
    static final String POSITION = "ban";

    private final int apiId;
    private final String appId;
    private final String locationId;
    private final AdListener2 listener;
    private boolean rotate;
    /**
     * Read only inside build, so it must be set before the ad arrives; changing it afterwards has
     * no effect on an ad already laid out.
     */
    private boolean showClose;
    /**
     * Set by onDestroy; the load callbacks check it because the request and image download can
     * finish after the view is torn down.
     */
    private boolean destroyed;
    /**
     * Null until the first creative arrives; the tap handler built in build reads it, so it always
     * refers to the ad currently shown.
     */
    private AdInfo2 adInfo;
    private TrackUtils trackUtils;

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
        // Each load makes a fresh TrackUtils, so a repeated load tracks with a new instance while
        // older click handlers read the field anew.
        trackUtils = new TrackUtils(getContext(), null, apiId, POSITION);
        loadAd(getContext(), POSITION, apiId, locationId, new Creative() {
            @Override
            public void onCreative(AdInfo2 info, Bitmap image) {
                // A late answer after onDestroy is dropped entirely: no views are built and no
                // listener call is made.
                if (destroyed) {
                    return;
                }
                adInfo = info;
                // The views are built before the listener hears of success, so the listener
                // already sees a laid-out banner.
                build(image);
                listener.onRecieveSuccess(BannerAdView.this);
                // Show tracking fires as soon as the ad arrives, not when the banner actually
                // becomes visible on screen.
                trackUtils.doTrack(info.getTracking(), "Track_Show", null);
                listener.onDisplayed(BannerAdView.this);
            }

            @Override
            public void onFailed(String reason) {
                if (!destroyed) {
                    listener.onRecieveFailed(BannerAdView.this, reason);
                }
            }
        });
    }

    private void build(Bitmap image) {
        // Clearing first makes a repeated load replace the old creative and close button instead
        // of stacking on top of them.
        removeAllViews();
        // Converts dp to pixels; at density 2.0 the 50dp ad height becomes 100 px.
        float density = getResources().getDisplayMetrics().density;
        View ad = creativeView(getContext(), adInfo, image);
        ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAction(getContext(), adInfo, trackUtils);
                listener.onClicked(BannerAdView.this);
            }
        });
        // The height is fixed at 50dp whatever the image's aspect ratio; creativeView fits the
        // image centred inside that box.
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density)));
        // The close button needs both the caller's showClose and the ad's own flag; either one
        // being false hides it.
        if (showClose && adInfo.getIsShowCloseButton()) {
            TextView close = new TextView(getContext());
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.rgb(0x8B, 0x1A, 0x1A));
            close.setGravity(Gravity.CENTER);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button only hides the banner; it stays in its parent and keeps its
                    // views until onDestroy.
                    setVisibility(GONE);
                    listener.onClosedAd(BannerAdView.this);
                }
            });
            // 20dp square; at density 3.0 this is 60 px.
            int size = (int) (20 * density);
            // Added after the creative, so it is drawn on top of it in the top-end corner.
            addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
    }

    public void onDestroy() {
        // The flag is set first so that any callback still pending finds it and returns.
        destroyed = true;
        removeAllViews();
    }

    /** A loaded house ad with its image (null when it has none). */
    interface Creative {
        void onCreative(AdInfo2 info, Bitmap image);

        void onFailed(String reason);
    }

    /**
     * Requests one ad of the position through AdLoader2 and fetches its image: the one from the
     * offline config, else the one at the ad's url; an ad with neither shows its texts.
     */
    static void loadAd(final Context ctx, final String position, int apiId, String locationId, final Creative creative) {
        new AdLoader2(ctx, position).request(apiId, position, locationId,
                RequestInitializer.getTrackURL(ctx, position, "Track_request", apiId), new AdLoadCallback() {
                    @Override
                    public void onRecieveSuccess(final AdInfo2 info) {
                        info.setPositionType(position);
                        // With an image already present or no URL to fetch, nothing is downloaded:
                        // for example, no image, an empty url and the title "Sale" give onCreative
                        // with a null image, which renders as text, while no image and no title
                        // fail.
                        if (info.getImgView() != null || TextUtils.isEmpty(info.getUrl())) {
                            if (info.getImgView() == null && TextUtils.isEmpty(info.getTitle())) {
                                creative.onFailed("ad has no creative");
                            } else {
                                creative.onCreative(info, info.getImgView());
                            }
                            return;
                        }
                        // maxWidth and maxHeight of 0 make Volley decode the image at full size;
                        // RGB_565 uses half the memory of ARGB_8888 but keeps no alpha.
                        VolleySingleton.getInstance(ctx).addToRequestQueue(new ImageRequest(info.getUrl(),
                                new Response.Listener<Bitmap>() {
                                    @Override
                                    public void onResponse(Bitmap bitmap) {
                                        creative.onCreative(info, bitmap);
                                    }
                                }, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.RGB_565,
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        creative.onFailed("ad image: " + error);
                                    }
                                }));
                    }

                    // The list form of the answer is ignored; only the single-ad callback drives
                    // the Creative.
                    @Override
                    public void onRecieveSuccess(List<AdInfo2> adInfos) {
                    }

                    @Override
                    public void onRecieveFailed(String reason) {
                        creative.onFailed(reason);
                    }
                });
    }

    /** The ad's image, or its title and text on its background colour. */
    static View creativeView(Context ctx, AdInfo2 info, Bitmap image) {
        // An image always wins over the texts, even when the ad also has a title.
        if (image != null) {
            ImageView view = new ImageView(ctx);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageBitmap(image);
            return view;
        }
        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        int bg = Color.rgb(0x1E, 0x5A, 0x9C);
        // Color.parseColor throws IllegalArgumentException on text it cannot read, such as
        // "#GG0000"; the default blue is kept in that case.
        try {
            if (!TextUtils.isEmpty(info.getBgcolor())) {
                bg = Color.parseColor(info.getBgcolor());
            }
        } catch (IllegalArgumentException e) {
            // keep the default colour
        }
        texts.setBackgroundColor(bg);
        // Title comes first, then text, and empty ones are skipped; if both are empty the result
        // is a bare coloured box.
        for (String s : new String[]{info.getTitle(), info.getText()}) {
            if (!TextUtils.isEmpty(s)) {
                TextView text = new TextView(ctx);
                text.setText(s);
                text.setTextColor(Color.WHITE);
                text.setGravity(Gravity.CENTER);
                texts.addView(text);
            }
        }
        return texts;
    }

    /**
     * Fires the ad's click tracking and opens its action URL: action type 1 in the in-app web
     * page, 3 in the app market, other types with the app that handles the URL.
     */
    static void openAction(Context ctx, AdInfo2 info, TrackUtils trackUtils) {
        // Click tracking fires before any navigation, so it counts even when no action can be
        // opened.
        trackUtils.doTrack(info.getTracking(), "Track_Click", null);
        // The target URL is taken from the "atu" entry of the urlAction map; a missing map or a
        // missing entry both give a null url.
        Object atu = info.getUrlAction() == null ? null : info.getUrlAction().get("atu");
        String url = atu == null ? null : atu.toString().trim();
        try {
            // The market route is tested before the URL check, so an action type 3 ad with a
            // package name works without any URL.
            if ("3".equals(info.getActionType()) && !TextUtils.isEmpty(info.getDownloadPackageName())) {
                OnlineConfig.gotoMaket(ctx, info.getDownloadPackageName(), OnlineConfig.getChannelApp());
            } else if (TextUtils.isEmpty(url)) {
                return;
            } else if ("1".equals(info.getActionType())) {
                Intent intent = new Intent(ctx, BaseWebViewActivity.class);
                intent.putExtra(BaseWebViewActivity.URL_KEY, url);
                // NEW_TASK lets startActivity succeed even when ctx is not an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } else {
                // Any action type other than 1 or 3 (or 3 without a package name) falls here, and
                // the URL is handed to whatever app handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        } catch (Exception e) {
            // no app takes the action
        }
    }
}
