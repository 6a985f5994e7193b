/*
 * Builds the announcement info request, serializes it to JSON, encodes it into a single form field
 * and posts it through the shared Volley queue. A successful response goes through
 * GsonResponseListener, which decrypts the body and parses it into AnnouncementGetInfoResponse. A
 * transport failure goes through AnnouncementErrorListener. Both listeners report to the same
 * callback, so it receives either a parsed response or a code and message.
 */
package announcement.net;

import app.ads.AppVersion;
import app.ads.ChannelManager;
import app.ads.CryptoUtil;
import app.ads.EventTracker;
import app.config.DomainConfig;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.reflect.AnnotationReflector;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleySingleton;
import com.common.common.AppType;
import com.common.common.announcement.net.AnnouncementGetInfoRequest;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.utils.LocaleUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 公告 接口信息请求
 */
public class AnnouncementRequester {

    /**
     * 获取公告信息
     */
    public static void fetchAnnouncement(Context context, ResultCallback<AnnouncementGetInfoResponse> callback) {
        AnnouncementGetInfoRequest bean = new AnnouncementGetInfoRequest();
        // Test builds ask for announcement state 1 and release builds for state 2; the flag
        // defaults to false, so state 2 is sent when the constant is absent.
        boolean isTestApk = AnnotationReflector.getAdsConstantBoolean("IsBuildTest", false);
        if (isTestApk) {
            bean.setAnnouncementState(1);
        } else {
            bean.setAnnouncementState(2);
        }
        bean.setChannelCode(ChannelManager.getInstance().channelFlag());
        bean.setCtime(System.currentTimeMillis());

        // The device id that is sent depends on the app type: SDK builds use the tracker's id, and
        // other builds use the helper's device id.
        if (AppType.SDK.equals(StoreConfig.appType.name)) {
            bean.setDbtId(EventTracker.getDbtId(AppHelper.getApplication()));
        } else {
            bean.setDbtId(AppHelper.getDeviceId());
        }
        bean.setLanguageCode(LocaleUtils.getInstance().getLanguageCode(AppHelper.getApplication()));
        bean.setVersionNo(AppVersion.getInstance().getFormattedVersion(context));
        String domain = DomainConfig.getInstance().getDomainForBiz("announcement");
        // The TypeToken captures the response class for Gson, and the response listener uses it to
        // parse the decrypted body.
        Type type = new TypeToken<AnnouncementGetInfoResponse>() {
        }.getType();
        String url = VolleyHelper.buildUrl(domain, "/AnnouncementServ/announcement/getInfo");
        String requestJson = new Gson().toJson(bean);
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
            params.put("", "");
        }
        // The whole request travels encoded as the single ENCODE_DATA form field, which
        // ParamsStringRequest returns from getParams.
        params.put("ENCODE_DATA", CryptoUtil.encode(requestJson));
        params.toString();
        String gsonListenerUrl = VolleyHelper.buildUrl(domain, "/AnnouncementServ/announcement/getInfo");
        Response.Listener<String> gsonListener = new GsonResponseListener(gsonListenerUrl, callback, type);
        String errorListenerUrl = VolleyHelper.buildUrl(domain, "/AnnouncementServ/announcement/getInfo");

        Response.ErrorListener errorListener = new AnnouncementErrorListener(callback, errorListenerUrl);
        VolleyHelper.ParamsStringRequest stringRequest = new VolleyHelper.ParamsStringRequest(Request.Method.POST, url, params, gsonListener, errorListener);
        VolleySingleton.getInstance(AppHelper.getApplication()).getRequestQueue().add(stringRequest);
    }

}
