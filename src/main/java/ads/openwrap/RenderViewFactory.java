/*
 * Builds ad renderers for bids: either an MRAID web view for markup, or a VAST video player
 * wrapped in a renderer together with an exposure tracker. createRenderer picks between the two by
 * the bid's type. createVideoPlayer reads video settings from the raw bid's ext.video JSON,
 * falling back to defaults, and then sets up the player by placement type and the FSC flags. Both
 * paths load their measurement providers by class name through the AdSdk singleton.
 */
package ads.openwrap;

import android.content.Context;
import android.content.MutableContextWrapper;

import androidx.annotation.NonNull;

import ads.bid.BidResult;
import ads.render.AdRenderer;
import ads.render.AdRendererControl;
import ads.vast.VastConfig;
import ads.video.VastVideoRenderer;
import ads.video.VideoRenderer;
import app.ads3.AdWebView;
import app.ads3.ViewExposureTracker;
import app.adsize.AdSdk;
import app.adsize.AdSize2;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.common.viewability.POBHTMLMeasurementProvider;
import com.pubmatic.sdk.common.viewability.POBVideoMeasurementProvider;
import com.pubmatic.sdk.video.player.POBVastPlayer;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenderViewFactory {

    /**
     * Method to create {@link com.pubmatic.sdk.webrendering.mraid.UhGv_2} instance using html
     * @param context     App context
     * @param bannerHTML  Ad html
     * @param adPosition  The position of the Ad
     * @param skipOffset  Skipoffset value
     * @return            {@link com.pubmatic.sdk.webrendering.mraid.UhGv_2} instance, null if no web view is available
     */
    public static AdRenderer createMraidView(Context context, String bannerHTML, int adPosition, int skipOffset) {
        // The application context, not the caller's context, goes to both the web view and the
        // MRAID object.
        Context vContext = context.getApplicationContext();
        com.pubmatic.sdk.webrendering.mraid.UhGv_2 obMRAID = null;
        // AdWebView.create may return null; in that case no MRAID object is built and null is
        // returned, so callers of createMraidView and createRenderer must handle a null renderer.
        AdWebView webView = AdWebView.create(vContext);
        if (webView != null) {
            obMRAID = new com.pubmatic.sdk.webrendering.mraid.UhGv_2(vContext, bannerHTML, webView, skipOffset);
        }

        if (obMRAID != null) {
            obMRAID.BJK.ZZ = adPosition;

            // requireNonNull throws a NullPointerException here if the SDK singleton is absent,
            // before any of its methods are called.
            Objects.requireNonNull(AdSdk.getInstance());
            obMRAID.fuXIt = "https://ow.pubmatic.com/openrtb/2.5";

            // The HTML measurement provider is created by class name; a null result leaves the
            // view without one.
            POBHTMLMeasurementProvider omProvider = (POBHTMLMeasurementProvider) AdSdk.getInstance()
                    .newInstance("com.pubmatic.sdk.omsdk.POBHTMLMeasurement");
            if (omProvider != null) {
                obMRAID.Bu = omProvider;
            }
        }
        return obMRAID;
    }

    /**
     * Builds the renderer of a bid: the VAST player for a video bid, else the MRAID view of its markup.
     */
    public static AdRendererControl createRenderer(Context context, Bid bid, String placementType, int skipOffset,
                                                   boolean isFSCEnabled) {
        // A bid of type 1 takes the video path, with skipOffset passed on as rewardVal; every
        // other type is rendered as MRAID from its renderable content at position 0.
        if (bid.type == 1) {
            return createVideoPlayer(context, bid, placementType, skipOffset, isFSCEnabled);
        }
        return createMraidView(context, bid.getRenderableContent(), 0, skipOffset);
    }

    /**
     * Method to create a video renderer backed by a {@link POBVastPlayer}
     * @param context       App context
     * @param bidResult     Bid Result
     * @param placementType Placement type, e.g. interstitial
     * @param rewardVal     Value passed to the renderer for interstitial placements
     * @param isFSCEnabled  Selects the default skip and playback settings
     * @return              {@link VideoRenderer} instance
     */
    @NonNull
    public static VideoRenderer createVideoPlayer(@NonNull Context context, @NonNull BidResult bidResult,
                                                  @NonNull String placementType, int rewardVal, boolean isFSCEnabled) {
        boolean isInterstitial = "interstitial".equals(placementType);
        JSONObject responseJson = bidResult.getRawBid();
        // Playback starts muted unless the FSC flag is set; the playbackmethod entry below may
        // override this.
        boolean defaultMuted = !isFSCEnabled;
        // Zero minimum and maximum durations make up the default settings, used when the raw bid
        // has no non-empty ext.video object.
        VastConfig.Settings defaultSettings = new VastConfig.Settings(0, 0);
        VastConfig vastConfig = new VastConfig(defaultSettings, isInterstitial, null);
        if (responseJson != null) {
            JSONObject extJson = responseJson.optJSONObject("ext");
            // Each missing or empty level logs a warning and keeps the default config built above.
            if (extJson != null && extJson.length() > 0) {
                JSONObject videoJson = extJson.optJSONObject("video");
                if (videoJson != null && videoJson.length() > 0) {
                    POBLog.info("ConfigBuilder", "Video config: " + videoJson);
                    VastConfig.Settings settings = new VastConfig.Settings(videoJson.optInt("minduration"),
                            videoJson.optInt("maxduration"));
                    // skip defaults to 1 when absent, while skipmin defaults to 0 through optInt.
                    settings.skip = videoJson.optInt("skip", 1);
                    settings.skipMin = videoJson.optInt("skipmin");
                    settings.fscEnabled = isFSCEnabled;
                    // an explicit skipafter value turns the flag off
                    if (-9999 != videoJson.optInt("skipafter", -9999)) {
                        settings.fscEnabled = false;
                    }
                    // With no skipafter key the delay is 0 when FSC is on and 7 otherwise; with
                    // skipafter 3 the delay is 3 and fscEnabled becomes false.
                    settings.skipAfter = videoJson.optInt("skipafter", isFSCEnabled ? 0 : 7);
                    settings.muted = defaultMuted;
                    JSONArray playbackMethods = videoJson.optJSONArray("playbackmethod");
                    if (playbackMethods != null && playbackMethods.length() > 0) {
                        try {
                            // Only the first entry counts: an interstitial with 2 is muted, a
                            // non-interstitial with 5 is unmuted, and any other value keeps
                            // defaultMuted.
                            int playbackMethod = (Integer) playbackMethods.get(0);
                            if (isInterstitial) {
                                if (playbackMethod == 1) {
                                    settings.muted = false;
                                } else if (playbackMethod == 2) {
                                    settings.muted = true;
                                }
                            } else if (playbackMethod == 5) {
                                settings.muted = false;
                            } else if (playbackMethod == 6) {
                                settings.muted = true;
                            }
                        } catch (JSONException e) {
                            POBLog.warn("ConfigBuilder", "Failed to parse playbackmethod, %s", e.toString());
                        }
                    }
                    JSONObject clientConfigJson = videoJson.optJSONObject("clientconfig");
                    if (clientConfigJson != null && clientConfigJson.length() > 0) {
                        settings.enableHardwareBackButton = clientConfigJson.optBoolean("enablehardwarebackbutton", false);
                        JSONObject timeoutsJson = clientConfigJson.optJSONObject("timeouts");
                        if (timeoutsJson != null) {
                            int wrapperTimeout = timeoutsJson.optInt("wrapperTagURI");
                            // A timeout replaces the current setting only when it is larger, so
                            // the JSON can raise it but not lower it; absent keys read as 0.
                            if (wrapperTimeout > settings.wrapperTagUriTimeout) {
                                settings.wrapperTagUriTimeout = wrapperTimeout;
                            }
                            int mediaFileTimeout = timeoutsJson.optInt("mediaFileURI");
                            if (mediaFileTimeout > settings.mediaFileUriTimeout) {
                                settings.mediaFileUriTimeout = mediaFileTimeout;
                            }
                        }
                        JSONObject companionJson = clientConfigJson.optJSONObject("companion");
                        if (companionJson != null) {
                            // A companion object without skipafter gives 5; with no companion
                            // object, the setting keeps its constructor value.
                            settings.companionSkipAfter = companionJson.optInt("skipafter", 5);
                        }
                    }
                    // The parsed settings replace the default config only on this path.
                    vastConfig = new VastConfig(settings, isInterstitial, null);
                } else {
                    POBLog.warn("ConfigBuilder", "Null/empty video response parameter.");
                }
            } else {
                POBLog.warn("ConfigBuilder", "Null/empty extension response parameter.");
            }
        }
        int staticPlayerValue = POBVastPlayer.DHst;

        POBVastPlayer pobVastPlayer = new POBVastPlayer(new MutableContextWrapper(context.getApplicationContext()), vastConfig);
        pobVastPlayer.setPlacementType(placementType);
        pobVastPlayer.setDeviceInfo(AdSdk.getDeviceInfo(context.getApplicationContext()));
        // Wrapper resolution is capped at 3, and only interstitial placements are made skippable
        // here.
        pobVastPlayer.setMaxWrapperThreshold(3);
        pobVastPlayer.setLinearity(POBVastPlayer.Linearity.LINEAR);
        pobVastPlayer.setSkipabilityEnabled(isInterstitial);
        // The end card is shown on skip only for interstitials, and only when FSC is off.
        pobVastPlayer.setShowEndCardOnSkip(!isFSCEnabled && isInterstitial);

        JSONObject bidJson = bidResult.getRawBid();
        JSONObject bidExtJson;
        boolean fscEnabled;
        // This flag comes from the bid's ext.fsc being 1 and is separate from the isFSCEnabled
        // argument.
        if (bidJson != null && (bidExtJson = bidJson.optJSONObject("ext")) != null && bidExtJson.optInt("fsc") == 1) {
            fscEnabled = true;
        } else {
            fscEnabled = false;
        }
        // Non-interstitial players always get FSC on and the learn-more button. For an
        // interstitial with ext.fsc 1, FSC is on and the button is hidden; any other value gives
        // the reverse.
        pobVastPlayer.setFSCEnabled(!isInterstitial || fscEnabled);
        pobVastPlayer.setEnableLearnMoreButton(!isInterstitial || !fscEnabled);
        pobVastPlayer.setBidBundleId(bidResult.getBundle());

        ViewExposureTracker exposureTracker = new ViewExposureTracker(pobVastPlayer);
        VastVideoRenderer pobOpenwrapRendering = new VastVideoRenderer(pobVastPlayer, exposureTracker, placementType);

        // The video measurement provider is created by class name through the SDK singleton, as
        // the HTML one is for the MRAID view.
        pobOpenwrapRendering.measurementProvider = (POBVideoMeasurementProvider) AdSdk.getInstance()
                .newInstance("com.pubmatic.sdk.omsdk.POBVideoMeasurement");
        AdSize2 endCardSize;
        // Interstitials size the end card from the context and carry rewardVal; other placements
        // use the bid's width and height, and the tracker waits for layout with a 50% visibility
        // ratio.
        if (isInterstitial) {
            endCardSize = com.pubmatic.sdk.common.utility.UhGv_2.qfYT(context);
            pobOpenwrapRendering.rewardValue = rewardVal;
            pobOpenwrapRendering.isInterstitial = true;
        } else {
            endCardSize = new AdSize2(bidResult.getWidth(), bidResult.getHeight());
            exposureTracker.minVisibleRatio = 50f; // setting it to 50% here.
            exposureTracker.waitForLayout = true;
        }
        pobVastPlayer.setEndCardSize(endCardSize);

        return pobOpenwrapRendering;
    }

}
