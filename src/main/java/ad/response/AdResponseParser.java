/*
 * Turns ad server data into AdInfo2 objects along three paths. getAdvResponseData maps one JSON ad
 * object field by field, merging tracking lists and video details. getApiResponseData picks one
 * Platform from an AdsList by weighted random choice, and getPlatformData converts it; for
 * non-video resources it loads bitmaps from the extracted config folder through getApiImage.
 * saveResponseData checks a response envelope and stores each ad entry in AdCacheManager.
 * getDecryptConfig AES-decrypts payloads that do not already contain "status", using the key held
 * in API_KEY.
 */
package ad.response;

import app.ads.PriceFormatter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.self.api.config.bean.AdsList;
import com.self.api.config.bean.Platform;
import com.self.api.utils.SDKException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AppUtils;
import app.ads.CryptoUtil;
import app.ads.AesCipher;
import app.assets.ApiConfigAssets;
import app.assets.ZipUtil;
import app.ads.dispatch.MiscUtils;
import app.ads.dispatch.TextBuilders;

public class AdResponseParser {

    /**
     * Key passed to AesCipher.decrypt in getDecryptConfig; no other method in this class reads it.
     */
    private static String API_KEY = "YOUR_API_KEY";


    /**
     * Each of the three bitmaps is resolved independently through getApiImage, so an empty or
     * unmatched URL leaves just that view null.
     */
    private static void addImageViewData(AdInfo2 adInfo, String adType) {
        adInfo.setImgView(getApiImage(adInfo.getImg(), adType));
        adInfo.setsubImgView(getApiImage(adInfo.getsubImg(), adType));
        adInfo.setIconView(getApiImage(adInfo.getIcon(), adType));
    }

    /**
     * Every field is optional: a key is read only when present, so absent keys leave AdInfo2
     * defaults in place. A present key with the wrong JSON type makes the getter throw
     * JSONException, which aborts the whole parse.
     */
    public static AdInfo2 getAdvResponseData(JSONObject json) throws JSONException {
        AdInfo2 adsInfo = new AdInfo2();
        JSONArray jsonArray;
        HashMap<String, Object> tracking = new HashMap<>();
        if (json.has("adid")) {
            adsInfo.setAdapterID(json.getInt("adid"));
        }
        if (json.has("adtype")) {
            adsInfo.setAdType(json.getString("adtype"));
        }
        if (json.has("url")) {
            adsInfo.setUrl(json.getString("url"));
        }
        if (json.has("cbw")) {
            adsInfo.setCloseBtnWdith(json.getInt("cbw"));
        }
        if (json.has("cbh")) {
            adsInfo.setCloseBtnHeight(json.getInt("cbh"));
        }
        if (json.has("w")) {
            // Width and height arrive as strings and go through parseIntOrDefault with -1 as the
            // fallback argument.
            adsInfo.setWidth(PriceFormatter.parseIntOrDefault(json.getString("w"), -1));
        }
        if (json.has("h")) {
            adsInfo.setHeight(PriceFormatter.parseIntOrDefault(json.getString("h"), -1));
        }
        if (json.has("LogoUrl")) {
            adsInfo.setLogoUrl(json.getString("LogoUrl"));
        }
        if (json.has("title")) {
            adsInfo.setTitle(json.getString("title"));
        }
        if (json.has("subhead")) {
            adsInfo.setSubhead(json.getString("subhead"));
        }
        if (json.has("text")) {
            adsInfo.setText(json.getString("text"));
        }
        if (json.has("bgcolor")) {
            adsInfo.setBgcolor(json.getString("bgcolor"));
        }
        if (json.has("rotate")) {
        }

        if (json.has("Iconurl")) {
            adsInfo.setIconUrl(json.getString("Iconurl"));
        }
        if (json.has("h5data")) {
            adsInfo.setHtmlUrl(HtmlDataUtils.getHtmlData(json.getString("h5data")));
        }
        if (json.has("countdown")) {
            // "-1" hides the countdown entirely. Any other value is parsed with 5000 as the
            // fallback, and a parsed 0 is also replaced by 5000, so the stored countdown is never
            // 0.
            String countdown = json.getString("countdown");
            if (countdown.equals("-1")) {
                adsInfo.setHiddenCountDown(true);
            } else {
                adsInfo.setHiddenCountDown(false);
                int parseIntOrDefault = PriceFormatter.parseIntOrDefault(countdown, 5000);
                if (parseIntOrDefault == 0) {
                    parseIntOrDefault = 5000;
                }
                adsInfo.setCountDown(parseIntOrDefault);
            }
        }
        if (json.has("isCc")) {
            boolean clickClose = json.getBoolean("isCc");
            adsInfo.setIsClickClose(clickClose);
        }
        if (json.has("isCst")) {
            adsInfo.setIsShowCloseButton(json.getBoolean("isCst"));
        }
        if (json.has("isSW")) {
            adsInfo.setIsShowWebView(json.getBoolean("isSW"));
        }

        if (json.has("dbug")) {
            adsInfo.setIsDeBug(json.getBoolean("dbug"));
        }
        if (json.has("adsCloseType")) {
            adsInfo.setCloseType(json.getInt("adsCloseType"));
        }

        if (json.has("dl")) {
            adsInfo.setAdDeepLink(json.getString("dl"));
        }

        if (json.has("dwconfrim")) {
            // Read as a raw Object so that only a real JSON boolean is honoured; a string such as
            // "true" fails the instanceof check and the flag stays unset.
            Object downloadConfirm = json.get("dwconfrim");
            if (downloadConfirm instanceof Boolean) {
                adsInfo.setShowDownloadConfirm(((Boolean) downloadConfirm).booleanValue());
            }
        }

        if (json.has("clickReqNext")){
            String nextClick = json.getString("clickReqNext");
            if (nextClick!=null){
                // Boolean.parseBoolean yields true only for "true" in any case; every other
                // string, including "1", gives false.
                adsInfo.setClickRquestNext(Boolean.parseBoolean(nextClick));
            }
        }

        if (json.has("click_pos_type")){
            String clickPosType = json.getString("click_pos_type");
            if (clickPosType != null){
                adsInfo.setClickPositionType(PriceFormatter.parseIntOrDefault(clickPosType,0));
            }
        }
        
        if (json.has("action")) {
            JSONObject actionJson = json.getJSONObject("action");
            // Holds only the "atu" entry, and it is attached to the ad only when "atu" is present.
            HashMap urlAction = new HashMap();
            if (actionJson.has("att")) {
                adsInfo.setActionType(actionJson.getString("att"));
            }
            if (actionJson.has("atu")) {
                String string = actionJson.getString("atu");

                urlAction.put("atu", string);
                adsInfo.setUrlAction(urlAction);

                String fileName = null;
                HashMap<String, String> propCache = AppUtils.propCache;
                if (string != null) {
                    Pattern compile = Pattern.compile("[\\w\\-\\.]+[\\.](avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc)");
                    Matcher matcher = compile.matcher(string);
                    while (matcher.find()) {
                        fileName = matcher.group();
                    }
                    // When no token matches, the name is derived from CryptoUtil.getFileKey of the
                    // whole URL plus ".apk". If that throws, the name stays null, and null is what
                    // gets stored.
                    if (TextUtils.isEmpty(fileName)) {
                        try {
                            fileName = CryptoUtil.getFileKey(string) + ".apk";
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
                adsInfo.setAtuFileName(fileName);
            }
            if (actionJson.has("dl")) {
                ArrayList deepLinks = new ArrayList();
                JSONArray deepLinkArray = actionJson.getJSONArray("dl");
                // A present but empty "dl" array still sets an empty list on the ad.
                if (!(deepLinkArray == null || deepLinkArray.length() <= 0)) {
                    for (int i = 0; i < deepLinkArray.length(); i++) {
                        deepLinks.add(deepLinkArray.getString(i));
                    }
                }
                adsInfo.setAdDeepLinkList(deepLinks);
            }

            if (actionJson.has("dlpkg")) {
                adsInfo.setDownloadPackageName(actionJson.getString("dlpkg"));
            }

            if (actionJson.has("download_track")) {
                // Entries without "tkt" are skipped. An entry with "tkt" but no "tku" maps its
                // type to an empty list. These entries share the tracking map with the top-level
                // "tracking" array parsed below.
                jsonArray = actionJson.getJSONArray("download_track");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject trackJson = jsonArray.getJSONObject(i);
                    List urls = new ArrayList();
                    if (trackJson.has("tkt")) {

                        if (trackJson.has("tku")) {
                            JSONArray urlArray = trackJson.getJSONArray("tku");
                            if (!(urlArray == null || urlArray.length() <= 0)) {
                                for (int j = 0; j < urlArray.length(); j++) {
                                    urls.add(urlArray.getString(j));
                                }
                            }
                        }
                        tracking.put(trackJson.getString("tkt"), urls);
                    }
                }
            }
        }

        if (json.has("tracking")) {
            // Parsed after action.download_track into the same map, so a "tkt" value appearing in
            // both keeps the URLs from this top-level array.
            jsonArray = json.getJSONArray("tracking");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject trackJson = jsonArray.getJSONObject(i);
                List urls = new ArrayList();
                if (trackJson.has("tkt")) {
                    if (trackJson.has("tku")) {
                        JSONArray urlArray = trackJson.getJSONArray("tku");
                        if (!(urlArray == null || urlArray.length() <= 0)) {
                            for (int j = 0; j < urlArray.length(); j++) {
                                urls.add(urlArray.getString(j));
                            }
                        }
                    }

                    tracking.put(trackJson.getString("tkt"), urls);
                }
            }
        }

        adsInfo.setTracking(tracking);

        if (json.has("cAd")) {
            JSONArray coverArray = json.getJSONArray("cAd");
            List covers = new ArrayList();
            // Each cover becomes a map holding only the keys present in its JSON object, all as
            // strings; covers without any known key still add an empty map.
            for (int i = 0; i < coverArray.length(); i++) {
                HashMap cover = new HashMap();
                JSONObject coverJson = coverArray.getJSONObject(i);
                if (coverJson.has("occasion")) {
                    cover.put("occasion", coverJson.getString("occasion"));
                }
                if (coverJson.has("cAdRes")) {
                    cover.put("cAdRes", coverJson.getString("cAdRes"));
                }
                if (coverJson.has("cAdType")) {
                    cover.put("cAdType", coverJson.getString("cAdType"));
                }
                if (coverJson.has("cAdh")) {
                    cover.put("cAdh", coverJson.getString("cAdh"));
                }
                if (coverJson.has("cAdw")) {
                    cover.put("cAdw", coverJson.getString("cAdw"));
                }
                covers.add(cover);
            }
            adsInfo.setVideoCad(covers);
        }

        if (json.has("vDtl")) {
            JSONObject videoJson = json.getJSONObject("vDtl");
            if (videoJson.has("delivery")) {
                adsInfo.setVideoDelivery(videoJson.getString("delivery"));
            }
            if (videoJson.has("keep")) {
                adsInfo.setVideoKeep(videoJson.getInt("keep"));
            }

            if (videoJson.has("format")) {
                adsInfo.setVideoFormat(videoJson.getInt("format"));
            }
            if (videoJson.has("vDura")) {
                adsInfo.setVideoVdura(videoJson.getInt("vDura"));
            }
            if (videoJson.has("hs")) {
                adsInfo.setVideoHs(videoJson.getString("hs"));
            }
            if (videoJson.has("vaildTime")) {
                adsInfo.setVideoVaildTime(videoJson.getLong("vaildTime"));
            }

            if (videoJson.has("vUrl")) {
                String videoVurl = videoJson.getString("vUrl");
                adsInfo.setVideoVurl(videoVurl);
                // A non-empty video URL forces close type 3 and marks the ad as video. Because
                // this runs after "adsCloseType" is read, it overrides that value.
                if (!TextUtils.isEmpty(videoVurl)) {
                    adsInfo.setCloseType(3);//video
                    adsInfo.setIsVideoAd(true);
                }
            }
            if (videoJson.has("pgt")) {
                JSONObject pgtJson = videoJson.getJSONObject("pgt");
                if (pgtJson.has("pgty")) {
                    adsInfo.setVideoPgty(pgtJson.getString("pgty"));
                }
                if (pgtJson.has("pgtd")) {
                    JSONObject pgtdJson = pgtJson.getJSONObject("pgtd");
                    HashMap pgtd = new HashMap();
                    // Every key must map to an array of strings; unlike "evt" below, there is no
                    // per-key catch, so one malformed entry throws out of the whole method.
                    Iterator keys = pgtdJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        JSONArray values = pgtdJson.getJSONArray(key);
                        List list = new ArrayList();
                        for (int i = 0; i < values.length(); i++) {
                            list.add(values.getString(i));
                        }
                        pgtd.put(key, list);
                    }
                    adsInfo.setVideoPgtd(pgtd);
                }
            }
            if (videoJson.has("evt")) {
                JSONObject evtJson = videoJson.getJSONObject("evt");
                HashMap events = new HashMap();
                Iterator eventKeys = evtJson.keys();
                while (eventKeys.hasNext()) {
                    String key = eventKeys.next().toString();
                    ArrayList list = new ArrayList();
                    // A key whose value is not an array, or whose items fail to read, keeps
                    // whatever items were read before the failure (often none), and the remaining
                    // keys are still parsed.
                    try {
                        jsonArray = evtJson.getJSONArray(key);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getString(i));
                        }
                    } catch (Exception e) {
                    }

                    events.put(key, list);
                }
                adsInfo.setVideoEvt(events);
            }

        }
        return adsInfo;
    }

    private static Bitmap getApiImage(String imageUrl, String adType) {
        LogUtils.LogD(adType, "doApiImage name : " + imageUrl);
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        String tmpStr = "";
        try {
            // On a malformed URL tmpStr stays empty, so the built path ends with the separator,
            // fails both extension checks, and null is returned.
            tmpStr = new URL(imageUrl).getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Removes every '/', '?' and ':' rather than only leading ones, flattening directories
        // into one file name.
        Pattern compile = Pattern.compile("[/?:]");
        Matcher matcher = compile.matcher(tmpStr);
        String newStr = matcher.replaceAll("").trim();
        LogUtils.LogD(adType, "doApiImage path : " + newStr);
        StringBuilder stringbuilder = TextBuilders.newBuilder(ZipUtil.getDocumentPath(ApiConfigAssets.API_CONFIG_ZIP_NAME, false));

        String path = MiscUtils.concatTwo(stringbuilder, File.separator, newStr);
        LogUtils.LogD(adType, "doApiImage FilePath : " + path);
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            return ZipUtil.getImageFromFilePath(path);
        }
        return null;
    }

    /**
     * Returns null when the ad list has no platforms. Otherwise it returns a one-element list
     * built from the chosen platform; that element is null if getPlatformData returns null.
     */
    public static List<AdInfo2> getApiResponseData(Context context, AdsList adsList) {
        String adType = adsList.getAdType();
        List<AdInfo2> adInfos = new ArrayList<>();
        List<Platform> list = adsList.getPlatform();
        if (list == null || list.size() < 1) {
            LogUtils.LogD(adType, "list null");
            return null;
        }

        Platform platform = null;
        if (list.size() >= 1) {
            int sum = 0;
            // Sums all platform ratios. If the sum is 0 the first platform is used; otherwise a
            // random d in [0, sum) picks the first platform whose running total exceeds d.
            for (int m = 0; m < list.size(); m++) {
                platform = list.get(m);
                sum += platform.getRatio();
            }

            LogUtils.LogD(adType, " sum : " + sum);
            if (sum != 0) {
                // Example: ratios 2, 3, 5 give sum 10. For d = 4 the running totals are 2 (4 < 2
                // fails) and then 5 (4 < 5 holds), so the second platform is chosen; d = 0 or 1
                // picks the first.
                int d = new Random().nextInt(sum);
                LogUtils.LogD(adType, " d : " + d);
                int ratioSum = 0;
                for (int i = 0; i < list.size(); i++) {
                    platform = list.get(i);
                    ratioSum = platform.getRatio() + ratioSum;
                    if (d < ratioSum) {
                        break;
                    }
                }
            } else {
                platform = list.get(0);
            }
        }
        AdInfo2 adInfo = getPlatformData(adType, platform);

        adInfos.add(adInfo);
        return adInfos;
    }

    private static boolean getAppLanguage() {
        // Locale.toString gives forms such as "zh_CN" or "en_US". Plain "zh" and the zh_CN, zh_TW
        // and zh_HK prefixes return true; "zh_SG" or any non-Chinese locale returns false.
        String language = Locale.getDefault().toString();

        if (TextUtils.isEmpty(language)) {
            return false;
        } else {
            if ("zh".equals(language) ||
                    language.startsWith("zh_CN") ||
                    language.startsWith("zh_TW") ||
                    language.startsWith("zh_HK")) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Text containing "status" is treated as already-plain JSON and returned unchanged. Otherwise
     * an AES decrypt is attempted; if it throws, data is never reassigned and the original string
     * is returned. Null or empty input is returned as is.
     */
    public static String getDecryptConfig(String data) {
        if (!TextUtils.isEmpty(data)) {
            if (!data.contains("status")) {
                try {
                    //服务器解密
                    String key = AdResponseParser.API_KEY;
                    data = AesCipher.decrypt(data, key, null);
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                }
            }
        }
        return data;
    }


    /**
     * Copies the platform's fields into a new AdInfo2 marked as a DBT API response, or returns
     * null for a null platform. For a video, getAdUrl doubles as the video URL.
     */
    private static AdInfo2 getPlatformData(String adType, Platform platform) {
        if (platform != null) {
            AdInfo2 adsInfo = new AdInfo2();
            adsInfo.setDbtApiResponse(true);
            adsInfo.setAdType(platform.getResType());
            adsInfo.setId(String.valueOf(platform.getId()));
            adsInfo.setWidth(platform.getWidth());
            adsInfo.setHeight(platform.getHeight());
            adsInfo.setTitle(platform.getTitle());
            adsInfo.setText(platform.getText());
            adsInfo.setPkg(platform.getDlpkg());
            adsInfo.setImg(platform.getAdUrl());
            adsInfo.setsubImg(platform.getSubImg());
            adsInfo.setIcon(platform.getIconUrl());
            if (!platform.getResType().equals("video")) {
                // Only non-video resources load bitmaps. Video instead gets one cover map built
                // from the platform's cover resource and size, plus keep and duration values.
                addImageViewData(adsInfo, adType);
            } else {
                List arrayList = new ArrayList();
                HashMap hashMap = new HashMap();
                hashMap.put("cAdRes", platform.getCoverRes());
                hashMap.put("cAdh", platform.getCoverH());
                hashMap.put("cAdw", platform.getCoverW());
                arrayList.add(hashMap);
                adsInfo.setVideoCad(arrayList);
                adsInfo.setVideoKeep(platform.getKeep());
                int videoVdura = platform.getvDura();
                LogUtils.LogD(adType, "videoVdura : " + videoVdura);
                adsInfo.setVideoVdura(videoVdura);
                String videoVurl = platform.getAdUrl();
                adsInfo.setVideoVurl(videoVurl);
                if (!TextUtils.isEmpty(videoVurl)) {
                    adsInfo.setCloseType(3);//video
                    adsInfo.setIsVideoAd(true);
                }
            }

            /* close type: 0 = banner, 1 = splash, 3 = other */
            LogUtils.LogD(adType, "adtype : " + adType);
            // Runs after the video branch, so the ad type decides the final close type: a video
            // shown as "ban" ends with 0, not the 3 set above.
            if (TextUtils.equals("ban", adType)) {
                adsInfo.setCloseType(0);//banner
            } else if (TextUtils.equals("splash", adType)) {
                adsInfo.setCloseType(1);//splash
            } else {
                adsInfo.setCloseType(3);
            }
            // The action type is stored as the string form of getAtt, and the click URL is wrapped
            // in a map under "atu", matching the layout getAdvResponseData builds from JSON.
            adsInfo.setActionType(String.valueOf(platform.getAtt()));
            LogUtils.LogD(adType, "platform.getAtu() : " + platform.getAtu());
            HashMap map = new HashMap();
            map.put("atu", platform.getAtu());
            adsInfo.setUrlAction(map);
            adsInfo.setDownloadPackageName(platform.getDlpkg());
            adsInfo.setAdDeepLink(platform.getDeeplink());

            return adsInfo;
        } else {
            LogUtils.LogD(adType, "platform null");
        }
        return null;
    }

    /**
     * Null or empty input does nothing. Otherwise the JSON must parse, or JSONException is thrown.
     * Status defaults to "error", the message to a Chinese default, the type to "error" and adid
     * to 0 when the keys are missing.
     */
    public static void saveResponseData(String jsonStr, Context context) throws JSONException, SDKException {
        if (jsonStr != null && jsonStr.length() > 0) {
            JSONObject jsonObj = new JSONObject(jsonStr);
            System.currentTimeMillis();
            String status = "error";
            if (jsonObj.has("status")) {
                status = jsonObj.getString("status");
            }
            String msg = "没有获取到正确的服务器返回的信息";
            if (jsonObj.has("msg")) {
                msg = jsonObj.getString("msg");
            }
            if (jsonObj.has("count")) {
                jsonObj.getInt("count");
            }
            String adType = "error";
            if (jsonObj.has("type")) {
                adType = jsonObj.getString("type");
            }

            if (jsonObj.has("DBTChange")) {
                jsonObj.getInt("DBTChange");
            }

            int adid = 0;
            if (jsonObj.has("adid")) {
                adid = jsonObj.getInt("adid");
            }
            if (jsonObj.has("adsReleaseTiem")) {
                jsonObj.getLong("adsReleaseTiem");
            }
            if (jsonObj.has("adsTimeRange")) {
                jsonObj.getLong("adsTimeRange");
            }


            // Ads are cached only when status is exactly "success" and "adsinfo" is present. Any
            // other case throws SDKException carrying the server message or the default.
            if (jsonObj.has("adsinfo") && "success".equals(status)) {
                JSONArray jsonArray = jsonObj.getJSONArray("adsinfo");
                LogUtils.LogD(adType, TextBuilders.newBuilder("请求广告数量为:").append(jsonArray.length()).toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjAdInfo = jsonArray.getJSONObject(i);
                    LogUtils.LogD(adType, TextBuilders.newBuilder("第").append(i + 1).append("条存储到数据库").toString());
                    // Each entry is stored as its JSON text under the envelope's adid and type,
                    // through the application context so the cache is not bound to a shorter-lived
                    // context. An empty "adsinfo" array saves nothing and throws nothing.
                    AdCacheManager.getInstance(context.getApplicationContext()).saveAdData(adid, adType, jsonObjAdInfo.toString());
                }
            } else {
                throw new SDKException(msg);
            }

        }
    }
}
