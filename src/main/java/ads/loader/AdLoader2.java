/*
 * Loads ad data for one position type and hands it to an AdLoadCallback, drawing on three sources:
 * the offline config from AdsManager2, a local cache in AdCacheManager, or a network request
 * queued on a shared Volley queue. request serves single ads: channel 21 reads the offline config;
 * other channels try the cache first and fetch only on a miss. After a fetch, the response is
 * decrypted, saved, and read back through readLocalData. requestFeed serves lists: channel 21
 * returns every matching offline entry; other channels always fetch, save the raw response and
 * then collect entries until the cache yields none. Both methods send a tracking call before
 * choosing a source, and only request reports events to AdReporter.
 */
package ads.loader;

import ad.video.AdUtils;

import app.ads.FileUtils2;
import app.ads.dispatch.TextBuilders;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.self.api.config.bean.AdsList;
import com.self.api.config.bean.ConfigRootBean;
import com.self.api.utils.SDKException;

import ad.response.AdResponseParser;
import ad.response.LogUtils;
import ad.response.AdLoadCallback;
import ad.response.RequestInitializer;
import ad.response.AdCacheManager;
import ad.response.AdInfo2;
import ad.response.TrackUtils;
import ad.response.AdReporter;

import app.config.DomainConfig;
import app.ads.config.AdsManager2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader2 {

    /**
     * Initial per-attempt timeout in milliseconds, used only by the retry policy in request.
     */
    private static final int TIME_OUT = 5000;
    public VolleySingleton volleySingleton;
    public Context ctx;
    public String positionType;

    private long mRequestTime = 0L;

    /**
     * All loaders built from the same context share one VolleySingleton queue.
     */
    public AdLoader2(Context context, String positionType) {
        this.ctx = context;
        this.positionType = positionType;
        volleySingleton = VolleySingleton.getInstance(ctx);
    }
    /**
     * Succeeds only when the offline list has exactly one entry. Zero entries, two or more, or a
     * null list all give null, so request on channel 21 fails for a config holding two matching
     * ads.
     */
    private AdInfo2 getResponseData(String positionType){
        List<AdInfo2> adsInfos = getResponseList(positionType);
        if(adsInfos != null){
            if(adsInfos.size() == 1){
                AdInfo2 adsInfo = adsInfos.get(0);
                return adsInfo;
            }
        }
        return null;

    }
    /**
     * Returns null when there is no config or its ad list is null or empty. Otherwise it walks the
     * entries in order and returns the first parsed list for an entry whose type equals
     * positionType, provided that list is non-empty. If no entry matches, the empty list from the
     * first line is returned. If matches exist but all parse empty, the last parse result is
     * returned, which may be null.
     */
    private List<AdInfo2> getResponseList(String positionType){
        List<AdInfo2> adsInfos = new ArrayList<>();
        ConfigRootBean config = AdsManager2.getInstance().getConfig(ctx);
        if(config == null) return null;
        List<AdsList> adsLists = config.getAdsList();
        if(adsLists == null || adsLists.size() < 1){
            LogUtils.LogD(positionType,"getResponseData adsLists null");
            return null;
        }else{
            for(int i = 0; i < adsLists.size(); i++){
                AdsList ads = adsLists.get(i);
                // Renames "native" to "feeds" on the bean returned by getConfig before comparing,
                // so a "feeds" position also picks up native entries, and later reads of that bean
                // see the new type.
                if(TextUtils.equals("native",ads.getAdType())){
                    ads.setAdType("feeds");
                }
                if(TextUtils.equals(positionType,ads.getAdType())){
                   adsInfos = AdResponseParser.getApiResponseData(ctx,ads);
                    if(adsInfos != null && adsInfos.size()>0){
                        return adsInfos;
                    }
                }
            }
        }
        return adsInfos;
    }
    /**
     * A cache miss and malformed cached JSON both return null; the JSONException is printed and
     * not rethrown.
     */
    private AdInfo2 readLocalData(int out_channel,String positionType) {
        AdInfo2 data = null;
        String cacheData = AdCacheManager.getInstance(ctx.getApplicationContext()).getAdData(out_channel,positionType);
        if (cacheData != null) {
            try {
                JSONObject cacheResponse = new JSONObject(cacheData);
                data = AdResponseParser.getAdvResponseData(cacheResponse);
                LogUtils.LogD(positionType,"读取本地数据 data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
    /**
     * Lines are joined with no separator, so "a" and "b" on two lines give "ab". On an
     * IOException, such as a missing asset, whatever was read so far is returned, possibly an
     * empty string. The reader is closed in finally on both paths.
     */
    public String readAssestConfig(Context cxt, String file) {
        String result;
        StringBuilder sb = new StringBuilder();
        BufferedReader bufReader = null;
        try {
            AssetManager assets = cxt.getAssets();
            bufReader = new BufferedReader(new InputStreamReader(assets.open(file)));
            String line = null;
            while((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils2.closeQuietly(bufReader);
        }
        result = sb.toString();
        return result;
    }

    public void request(final int out_channel, String adType, final String placementId, final String token,
                        final AdLoadCallback adLoadListener){

        // Tracking runs before the channel branch, so it fires even when the ad later comes from
        // the offline config or the cache.
        new TrackUtils(ctx,volleySingleton,out_channel,positionType).doTrack(token);

        final Response.Listener<String> listener = new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                AdReporter.getInstance().reportEvent(AdReporter.api_ad_network_success,positionType,out_channel,placementId);
                try{
                    // The response is saved and then reloaded through readLocalData, so a network
                    // result reaches the callback in the same parsed form as a cache hit. An
                    // SDKException or JSONException from these steps goes to the matching catch
                    // below.
                    String result = AdResponseParser.getDecryptConfig(response);
                    LogUtils.LogD(positionType,"onResponse  222result : "+result);
                    AdResponseParser.saveResponseData(result,ctx);
                    AdInfo2 adsInfo = readLocalData(out_channel,positionType);
                    // If nothing is read back, the failure callback fires.
                    if(adsInfo != null){
                        AdReporter.getInstance().reportEvent(AdReporter.api_ad_data_parse_success,positionType,out_channel,placementId);
                        adLoadListener.onRecieveSuccess(adsInfo);
                    }else{
                        adLoadListener.onRecieveFailed("解析JSON错误");
                    }
                }catch (SDKException e){
                    // The failure callback is called before the event is reported, so the listener
                    // is notified even if reporting misbehaves.
                    adLoadListener.onRecieveFailed(TextBuilders.newBuilder("SDK返回错误：").append(e.getMessage()).toString());
                    AdReporter.getInstance().reportEvent(AdReporter.api_ad_network_fail,positionType,out_channel,placementId,
                            AdReporter.SDKException_Type,
                            TextBuilders.newBuilder("SDK返回错误：").append(e.getMessage()).toString());
                    e.printStackTrace();
                }catch (org.json.JSONException e) {
                    adLoadListener.onRecieveFailed("解析JSON错误");
                    AdReporter.getInstance().reportEvent(AdReporter.api_ad_network_fail,positionType,out_channel,placementId
                            ,AdReporter.JSONException_Type,
                            AdUtils.appendErrorMessage(e, TextBuilders.newBuilder("解析JSON错误: ")));
                    e.printStackTrace();
                }
            }
        };
        final Response.ErrorListener errorListener = new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached once Volley gives up on the request, after retries; the listener
                // receives only the error's string form, while the report carries the detailed msg
                // built below.
                LogUtils.LogD(positionType,"VolleyError111  : "+error);
                LogUtils.LogD(positionType,TextBuilders.newBuilder("VolleyError networkResponse : ").append(error.networkResponse).append(" getNetworkTimeMs ").append(error.getNetworkTimeMs()).toString());
                LogUtils.LogD(positionType,TextBuilders.newBuilder("VolleyError222  getLocalizedMessage: ").append(error.getLocalizedMessage()).append(" getMessage ").append(error.getMessage()).append(" toString ").append(error.toString()).toString());
                String msg = "VolleyError: "+error+" error networkResponse: "+error.networkResponse+" error NetworkTimeMs: "+error.getNetworkTimeMs()+" getLocalizedMessage: "+error.getLocalizedMessage()+" getMessage: "+error.getMessage();
                adLoadListener.onRecieveFailed("API数据请求错误:"+error);
                AdReporter.getInstance().reportEvent(AdReporter.api_ad_network_fail,positionType,out_channel,placementId
                        ,AdReporter.VolleyError_Type, msg);
            }
        };
        // channel 21 serves offline ads from the local config
        if(out_channel == 21){
            // Because getResponseData accepts only a single matching entry, offline success here
            // requires exactly one ad for this position type.
            AdInfo2 data = getResponseData(positionType);
            LogUtils.LogD(positionType,"本地数据 data : "+data);
            if(data == null){
                adLoadListener.onRecieveFailed("无本地离线广告");
            }else{
                adLoadListener.onRecieveSuccess(data);
            }
        } else {
            // On a cache hit the network is skipped entirely and only a cache-success event is
            // reported.
            AdInfo2 cacheData = readLocalData(out_channel,positionType);
            if(cacheData == null) {
                LogUtils.LogD(positionType,"本地数据为空，从服务器获取数据");
                AdReporter.getInstance().reportEvent(AdReporter.api_ad_network_request,positionType,out_channel,placementId);
                String url = new RequestInitializer().getURL(ctx, positionType, out_channel, adType, placementId);
                // The override reports true only when DomainConfig has a non-empty "adsapi"
                // domain, and logs that domain every time it is asked.
                StringRequest request = new StringRequest(url, listener, errorListener){
                    public boolean useFrameworkEncryption() {
                        LogUtils.LogD(positionType,TextBuilders.newBuilder("getBizHost ").append(DomainConfig.getInstance().getDomainForBiz("adsapi")).toString());
                        return !TextUtils.isEmpty(DomainConfig.getInstance().getDomainForBiz("adsapi"));
                    }
                };
                // Each attempt starts with a 5000 ms timeout, with up to 5 retries and a backoff
                // multiplier of 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 5, 1.0f));
                volleySingleton.addToRequestQueue(request);
            } else {
                LogUtils.LogD(positionType,"本地数据不为空，从本地获取数据");
                AdReporter.getInstance().reportEvent(AdReporter.api_ad_cache_success,positionType,out_channel,placementId);

                adLoadListener.onRecieveSuccess(cacheData);
            }
        }
    }


    public void requestFeed(final int out_channel, String adType, final String placementId, final AdLoadCallback adLoadListener){
        LogUtils.LogD(positionType,"-------------------开始请求"+out_channel+"广告平台的数据");
        // Tracking uses a URL built for "Track_request" rather than a caller-supplied token; this
        // method sends no AdReporter events.
        new TrackUtils(ctx,volleySingleton,out_channel,positionType).doTrack(RequestInitializer.getTrackURL(ctx,positionType,"Track_request",out_channel));
        final Response.Listener<String> listener = new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                try{
                    // Unlike request, the response is saved as received, with no decryption step
                    // first.
                    AdResponseParser.saveResponseData(response,ctx);
                    ArrayList<AdInfo2> adsInfos = new ArrayList<>();
                    AdInfo2 adsInfo = null;
                    // The loop ends only when readLocalData returns null, so the collected list
                    // holds every entry read from the cache for this channel and position before
                    // the first miss.
                    while ((adsInfo = readLocalData(out_channel,positionType)) != null ){
                        adsInfos.add(adsInfo);
                    }
                    if(adsInfos.size()>0){
                        // The whole list goes to the callback in one call; an empty result goes to
                        // the failure branch instead.
                        adLoadListener.onRecieveSuccess(adsInfos);
                    }else{
                        adLoadListener.onRecieveFailed("SDK返回错误广告数量为0");
                    }
                }catch (SDKException e){
                    adLoadListener.onRecieveFailed(TextBuilders.newBuilder("SDK返回错误：").append(e.getMessage()).toString());
                    e.printStackTrace();
                }catch (org.json.JSONException e) {
                    adLoadListener.onRecieveFailed("解析JSON错误");
                    e.printStackTrace();
                }
            }
        };
        final Response.ErrorListener errorListener = new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the error message is passed on; no event is reported.
                adLoadListener.onRecieveFailed(TextBuilders.newBuilder("API数据请求错误:").append(error.getMessage()).toString());
            }
        };
        // The offline list is passed on when it holds entries; a null or empty list calls
        // onRecieveFailed.
        if(out_channel == 21){
            // Unlike request, any number of matching offline entries is accepted.
            List<AdInfo2> data = getResponseList(positionType);
            if(data == null || data.isEmpty()){
                adLoadListener.onRecieveFailed("无本地离线广告");
            }else{
                adLoadListener.onRecieveSuccess(data);
            }
        } else {
            // There is no cache check and no retry policy here, so every non-offline call performs
            // a fetch with the request's default retry settings.
            String url = new RequestInitializer().getURL(ctx, positionType, out_channel, adType, placementId);
            StringRequest request = new StringRequest(url, listener, errorListener);
            volleySingleton.addToRequestQueue(request);
        }
    }

}
