package ad.response;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;

import java.util.List;
import java.util.Map;

/**
 * Fires the tracking URLs of house ads (GET, answer ignored). URLs may carry the macros
 * __DOWN_X__, __DOWN_Y__, __UP_X__, __UP_Y__ (where the ad was touched, -999 when unknown) and
 * __TR__ (the playback second of a video event, -1 when none), filled by replaceUrl.
 */
public class TrackUtils {

    private final VolleySingleton volleySingleton;
    private final int channel;
    private final String positionType;

    public TrackUtils(Context ctx, VolleySingleton volleySingleton, int channel, String positionType) {
        this.volleySingleton = volleySingleton != null ? volleySingleton : VolleySingleton.getInstance(ctx);
        this.channel = channel;
        this.positionType = positionType;
    }

    public void doTrack(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        LogUtils.LogD(positionType, "doTrack " + channel + " : " + url);
        volleySingleton.addToRequestQueue(new StringRequest(url, null, null));
    }

    /**
     * Fires every URL the ad lists under typeKey (e.g. "Track_Show", "Track_Click").
     */
    public void doTrack(Map<String, Object> trackMap, String typeKey, TrackInfo trackInfo) {
        if (trackMap == null) {
            return;
        }
        Object urls = trackMap.get(typeKey);
        if (urls instanceof List) {
            for (Object url : (List<?>) urls) {
                if (url != null) {
                    doTrack(replaceUrl(url.toString(), trackInfo));
                }
            }
        }
    }

    public static String replaceUrl(String url, int tr) {
        if (url == null) {
            return null;
        }
        return url.replace("__TR__", String.valueOf(tr));
    }

    public static String replaceUrl(String url, TrackInfo info) {
        if (url == null) {
            return null;
        }
        return url.replace("__DOWN_X__", String.valueOf(info == null ? -999 : info.downX))
                .replace("__DOWN_Y__", String.valueOf(info == null ? -999 : info.downY))
                .replace("__UP_X__", String.valueOf(info == null ? -999 : info.upX))
                .replace("__UP_Y__", String.valueOf(info == null ? -999 : info.upY));
    }
}
