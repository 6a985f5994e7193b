package ad.response;

import android.content.Context;
import android.net.Uri;

import app.config.DomainConfig;

/**
 * Prepares the request parameters of the house-ad server: the device, app and network values that
 * every request carries, and builds the ad and tracking URLs on the "adsapi" domain.
 */
public class RequestInitializer {

    static final String AD_PATH = "/AdsApiServ/ad/get";
    static final String TRACK_PATH = "/AdsApiServ/ad/track";

    public void initParams(Context ctx) {
        DeviceParamUtil.getInstance().initParams(ctx);
    }

    /**
     * The ad request: position type, channel (api id), ad type and placement id, with the app and
     * device values.
     */
    public String getURL(Context ctx, String positionType, int channel, String adType, String placementId) {
        initParams(ctx);
        Uri.Builder b = Uri.parse(DomainConfig.getInstance().getDomainForBiz("adsapi") + AD_PATH).buildUpon()
                .appendQueryParameter("pos", positionType)
                .appendQueryParameter("channel", String.valueOf(channel))
                .appendQueryParameter("adType", adType)
                .appendQueryParameter("pid", placementId);
        return appendDevice(ctx, b).build().toString();
    }

    /**
     * A tracking URL for one named step ("Track_request", ...) of a position and channel.
     */
    public static String getTrackURL(Context ctx, String positionType, String trackName, int channel) {
        DeviceParamUtil.getInstance().initParams(ctx);
        Uri.Builder b = Uri.parse(DomainConfig.getInstance().getDomainForBiz("adsapi") + TRACK_PATH).buildUpon()
                .appendQueryParameter("event", trackName)
                .appendQueryParameter("pos", positionType)
                .appendQueryParameter("channel", String.valueOf(channel));
        return appendDevice(ctx, b).build().toString();
    }

    private static Uri.Builder appendDevice(Context ctx, Uri.Builder b) {
        DeviceParamUtil p = DeviceParamUtil.getInstance();
        return b.appendQueryParameter("pkg", p.getAppPackageName())
                .appendQueryParameter("ver", String.valueOf(p.getAppVersion()))
                .appendQueryParameter("chl", p.getAppChannel())
                .appendQueryParameter("net", p.getDeviceNetWork())
                .appendQueryParameter("aid", p.getAndroidID())
                .appendQueryParameter("gaid", p.getGoogleADSID())
                .appendQueryParameter("ua", p.getDeviceUA())
                .appendQueryParameter("sw", String.valueOf(p.getScreenWidth(ctx)))
                .appendQueryParameter("sh", String.valueOf(p.getScreenHeight(ctx)))
                .appendQueryParameter("ori", p.getOrientation())
                .appendQueryParameter("dt", String.valueOf(p.getDeviceType()));
    }
}
