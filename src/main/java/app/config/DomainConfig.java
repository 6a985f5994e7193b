/*
 * Builds host lookup tables from the bundled asset urlGroup.json and from root-domain overrides
 * held in preferences, and shares them through one lazily created instance. The constructor runs
 * loadDomainConfig and then loadAppConfig. getInstance uses double-checked locking on the volatile
 * field. loadDomainConfig fills domainMaps with the "sdk" table (biz to domain, accelerate and
 * ip), the inverse "sdk_reverse" table, one table per game_key and a "game_cdn" table. The lookup
 * methods return "" until these tables exist. getDomainForBiz passes its result through
 * resolveUrl, which swaps the root domain for the sdk host loaded from preferences.
 */
package app.config;

import app.ads.AesCipher;
import app.ads.DebugLog;
import app.ads.PrefsHelper;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.reflect.AnnotationReflector;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainConfig {

    public String sdkHost;
    public String gameHost;

    /**
     * Inner keys are suffixed, such as "pay_domain", "pay_accelerate" and "pay_ip", or prefixed in
     * the reverse table, such as "_domain_<domain>" mapped to the biz.
     */
    public HashMap<String, Map<String, String>> domainMaps;

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed object.
     */
    public volatile static DomainConfig instance;

    public DomainConfig() {
        // loadDomainConfig catches its own failures, so loadAppConfig still runs; this catch only
        // sees what loadAppConfig lets through besides JSONException.
        try {
            this.loadDomainConfig();
            this.loadAppConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DomainConfig getInstance() {
        if (instance == null) {
            synchronized (DomainConfig.class) {
                if (instance == null) {
                    instance = new DomainConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the whole asset as one string, or null when the asset cannot be opened or read.
     */
    public String readAssetText(final String fileName) {
        InputStreamReader streamReader = null;
        BufferedReader reader = null;
        try {
            streamReader = new InputStreamReader(AppHelper.getApplication().getResources().getAssets().open((
                    fileName)));
            reader = new BufferedReader(streamReader);
            String line;
            String text = "";
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, so the lines "{" and "\"a\":1}" become "{\"a\":1}";
                // JSON still parses this way.
                text = text + line;
            }
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the BufferedReader also closes the wrapped reader, so the second close has
            // nothing left to release.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void loadDomainConfig() throws Exception {
        try {
            String text = readAssetText("urlGroup.json");
            // Text containing "appId" is taken as plain JSON; any other non-empty text is
            // decrypted first. If decryption fails, the raw text goes on to parsing, and a parse
            // failure is caught below.
            if (!TextUtils.isEmpty(text) && !text.contains("appId")) {
                try {
                    text = AesCipher.decrypt(text, "YOUR_AES_KEY_16B", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            JSONObject config = new JSONObject(text);
            if (DebugLog.enabled) {
                config.toString(4);
            }
            // A missing "group" key throws before domainMaps is assigned, so every lookup then
            // returns "".
            this.group = config.getString("group");
            JSONArray sdkList = config.getJSONArray("sdk");
            this.domainMaps = new HashMap<>();
            HashMap<String, String> map = new HashMap<>();
            parseDomainList(sdkList, map);
            domainMaps.put("sdk", map);

            // The same "sdk" array is read again to build the inverse table that resolveHost uses.
            JSONArray sdkReverseList = config.getJSONArray("sdk");
            map = new HashMap<>();
            parseReverseMap(sdkReverseList, map);
            domainMaps.put("sdk_reverse", map);

            // A repeated game_key replaces the earlier table for that key.
            JSONArray gameList = config.getJSONArray("game");
            for (int i = 0; i < gameList.length(); i++) {
                JSONObject game = gameList.getJSONObject(i);
                HashMap<String, String> gameMap = new HashMap<>();
                String gameKey = game.getString("game_key");
                parseDomainList(game.getJSONArray("domains"), gameMap);
                domainMaps.put(gameKey, gameMap);

            }
            map = new HashMap<>();
            // Only a "domain" value is kept for each CDN entry, under cdnKey + "_domain".
            JSONArray cdnList = config.getJSONArray("game_cdn");
            for (int i = 0; i < cdnList.length(); i++) {
                JSONObject cdn = cdnList.getJSONObject(i);
                String cdnKey = cdn.getString("cdn_key");
                if (cdn.has("domain")) {
                    String cdnDomain = cdn.getString("domain");
                    map.put(cdnKey + "_domain", cdnDomain);
                }
            }
            domainMaps.put("game_cdn", map);
            domainMaps.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Wraps e.getCause(), which is null for exceptions thrown without a cause.
            AnnotationReflector.reportException(new Throwable("Resolve urlseparate error", e.getCause()));
        }
    }

    public final void parseDomainList(JSONArray domainList, Map<String, String> map) throws JSONException {
        for (int i = 0; i < domainList.length(); i++) {
            JSONObject entry = domainList.getJSONObject(i);
            String biz = entry.getString("biz");
            if (entry.has("domain")) {
                String domain = entry.getString("domain");
                map.put(biz + "_domain", domain);
            }
            if (entry.has("accelerate")) {
                String accelerate = entry.getString("accelerate");
                if (!TextUtils.isEmpty(accelerate)) {
                    map.put(biz + "_accelerate", accelerate);
                }
            }
            if (entry.has("ip")) {
                String ip = entry.getString("ip");
                map.put(biz + "_ip", ip);
            }
        }
    }

    public final void parseReverseMap(JSONArray domainList, Map<String, String> map) throws JSONException {
        for (int i = 0; i < domainList.length(); i++) {
            JSONObject entry = domainList.getJSONObject(i);
            String biz = entry.getString("biz");
            if (entry.has("domain")) {
                String domain = entry.getString("domain");
                map.put("_domain_"+domain, biz);
            }
            if (entry.has("accelerate")) {
                String accelerate = entry.getString("accelerate");
                if (!TextUtils.isEmpty(accelerate)) {
                    map.put("_accelerate_"+accelerate, biz);
                }
            }
        }
    }

    /**
     * A missing "sdk" table causes a NullPointerException that is caught, and "" is returned.
     */
    public String getDomainForBiz(final String biz) {
        String value = "";
        if (domainMaps == null) {
            return value;
        }
        try {
            final Map sdkMap = domainMaps.get("sdk");
            if (sdkMap.containsKey(biz + "_domain")) {
                value = resolveUrl((String) sdkMap.get(biz + "_domain"), true);
            }
            String.format("当前通过接口getBizHost 获取的值为   BIZID = %s,VALUE = %s", biz, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public String getIpForBiz(final String biz) {
        String value = "";
        if (this.domainMaps == null) {
            return value;
        }
        try {
            final Map map = this.domainMaps.get("sdk");
            if (map.containsKey((biz + "_ip"))) {
                value = ((String) map.get((biz + "_ip")));
            }
            String.format("当前通过接口getBizIp 获取的值为   BIZID = %s,VALUE = %s",biz , value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The host must equal the stored domain string exactly, scheme and port included, as
     * resolveHost builds it.
     */
    public final String getBizByDomainReverse(final String host) {
        String value = "";
        if (this.domainMaps == null) {
            return value;
        }
        try {
            final Map map = this.domainMaps.get("sdk_reverse");
            if (map.containsKey("_domain_"+host)) {
                value = ((String) map.get("_domain_"+host));
            }
            String.format("当前通过接口getBizHostReverse 获取的值为   host = %s,VALUE = %s",host , value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public final String getBizByAccelerateReverse(final String host) {
        String value = "";
        if (this.domainMaps == null) {
            return value;
        }
        try {
            final Map map = this.domainMaps.get("sdk_reverse");
            if (map.containsKey("_accelerate_"+host)) {
                value = ((String) map.get("_accelerate_"+host));
            }
            String.format("当前通过接口getBizHostReverse 获取的值为   host = %s,VALUE = %s",host , value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    // true 时用 sdk 根域名替换，false 时用 game 根域名替换
    public final String resolveUrl(final String url, final boolean useSdkHost) {
        // With no override host loaded, the URL is returned unchanged.
        if (useSdkHost) {
            if (!TextUtils.isEmpty(sdkHost)) {
                return replaceRootDomain(url, sdkHost);
            }
            return url;
        } else {
            if (!TextUtils.isEmpty(gameHost)) {
                return replaceRootDomain(url, gameHost);
            }
            return url;
        }
    }

    public String group;
    /**
     * Empty when loadDomainConfig failed before reading "group".
     */
    public String getGroup() {
        return group == null ? "" : group;
    }

    public String resolveHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            try {
                URL url = new URL(host);
                String protocol = url.getProtocol();
                String asHost = url.getHost();
                int port = url.getPort();
                String urlHost = protocol + "://" + asHost + (port != -1 ? ":" + port : "");
                String bizHostReverse = getBizByDomainReverse(urlHost);
                if (!TextUtils.isEmpty(bizHostReverse)) {
                    return bizHostReverse;
                }
                String bizHostAcceReverse = getBizByAccelerateReverse(urlHost);
                if (!TextUtils.isEmpty(bizHostAcceReverse)) {
                    return bizHostAcceReverse;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public final String replaceRootDomain(String urlStr, String newRootDomain) {
        try {
            URL url = new URL(urlStr);
            String host = url.getHost();

            // 主流一级域名
            String[] knowDomain = new String[]{"com", "cn", "pw", "net"};

            String baseDomain = "";
            // Checked before the list because such hosts also end with "cn". Example: a.b.com.cn
            // yields root "b.com.cn"; with "cn" it would yield "com.cn".
            if (host.endsWith("com.cn")) {
                baseDomain = "com.cn";
            } else {
                // 不规则域名判断
                for (String s : knowDomain) {
                    if (host.endsWith(s)) {
                        baseDomain = s;
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(baseDomain)) {
                List<String> hostArray = Arrays.asList(host.replace("." + baseDomain, "").split("\\."));
                if (hostArray.size() > 0) {
                    String lastOne = hostArray.get(hostArray.size() - 1);
                    String rootDomain = lastOne + "." + baseDomain;
                    // String.replace swaps each occurrence of the root domain anywhere in the URL
                    // text, not only in the host.
                    return urlStr.replace(rootDomain,newRootDomain);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return urlStr;
    }

    private final static String APP_DISEASE = "APP_DISEASE_CONFIG_HOST";
    /**
     * Reads a stored JSON object with "sdk" and "game" hosts. With nothing stored, both hosts stay
     * null and resolveUrl leaves URLs unchanged. A missing "sdk" key sets neither host, while a
     * missing "game" key leaves sdkHost set.
     */
    public void loadAppConfig() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        AppHelper.getApplication();
        String localConfig = prefsHelper.getString2(APP_DISEASE, "");
        if (TextUtils.isEmpty(localConfig)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(localConfig);
            this.sdkHost = jsonObject.getString("sdk");
            this.gameHost = jsonObject.getString("game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
