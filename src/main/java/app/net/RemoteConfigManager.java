/*
 * Fetches a remote key-value configuration on a single-thread scheduler, keeps it in preferences
 * and in memory, and records the server time and time zone sent with it. startScheduler runs
 * FetchTask again and again. Each run serializes the params to JSON, encodes and signs them into
 * the query of a POST to the remotecfg domain, and waits up to 10 seconds for the reply. It
 * decrypts the reply and hands it to parseResponse. After a success, or after ten failures in a
 * row, the task swaps in a new scheduler whose first run is 30 minutes away. The singleton's
 * configMap and server-time fields are what RemoteConfigReader reads.
 */
package app.net;

import app.ads.AesCipher;
import app.ads.AppVersion;
import app.ads.CryptoUtil;
import app.ads.EventTracker;
import app.ads.NamedThreadFactory;
import app.ads.PrefsHelper;
import app.ads.dispatch.MiscUtils;
import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;
import app.config.DomainConfig;
import app.core.AppHelper;
import app.reflect.AnnotationReflector;
import zalvozo.PerformanceTimer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RemoteConfigManager {
    /**
     * Set once the first fetch succeeds; nothing in this class sets it back to false.
     */
    public boolean fetched = false;
    public Context context;
    /**
     * True only while a FetchTask run is in progress; the finally block in run clears it.
     */
    public boolean running = false;

    /**
     * Null until the first saveConfigJson call. After that it maps each top-level key of the
     * stored config JSON to that value's string form.
     */
    public ConcurrentHashMap<String, String> configMap;
    /**
     * Paired with serverTimeBase, the elapsedRealtime at which this timestamp was received. The
     * current server time is then serverTime + (now - serverTimeBase).
     */
    public Long serverTime;
    public Long serverTimeBase;
    public String serverTimeZone;
    public ScheduledExecutorService scheduler;
    public RequestQueue requestQueue;
    public Map<String, Object> baseParams;
    public String requestHash;
    /**
     * Base address for every request. It is resolved at construction and resolved again when it is
     * empty before a request, or after a network-level failure.
     */
    public String remoteConfigUrl = DomainConfig.getInstance().getDomainForBiz("remotecfg");
    public static final Object lock = new Object();
    public static volatile RemoteConfigManager instance;

    /**
     * Double-checked locking: the field is volatile, so a thread that sees it non-null also sees a
     * fully built manager.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Logs the start events only when the report flag is on. FetchTask calls this only when
     * failCount is 0, so a streak of retries reports one start.
     */
    public static void reportStart(RemoteConfigManager manager) {
        if (manager.isReportEnabled()) {
            EventTracker.logEvent("DBTOnlineConfig2", TextBuilders.singletonMap("name", "start"), 1);
            EventTracker.logSimpleEvent("DBTOnlineConfigStart2", 4);
        }
    }

    /**
     * Blocks the calling thread until the response arrives. A timeout, an interrupt or a Volley
     * error surfaces as TimeoutException, InterruptedException or ExecutionException, which
     * FetchTask.run routes to onFetchError. The returned text is the AES-decrypted response body.
     */
    public static String requestConfig(RemoteConfigManager manager, Context context, RequestQueue requestQueue, Map<String, Object> params) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        String json = new Gson().toJson(params);
        String encryptedData = CryptoUtil.encode(json);
        String signature = CryptoUtil.sign(json);
        String query = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s&scVer=%s", encryptedData, signature, "1.1");
        String url = TextHelper.joinStrings("/DbtRemoteConfig/getParameter/obtain", query);

        // Picks up the domain here if it could not be resolved when the field was initialised.
        if (TextUtils.isEmpty(manager.remoteConfigUrl)) {
            manager.remoteConfigUrl = DomainConfig.getInstance().getDomainForBiz("remotecfg");
        }

        // The final address is the base domain, then the fixed path, then the encoded, signed
        // query built above.
        url = MiscUtils.concatTwo(new StringBuilder(), manager.remoteConfigUrl, url);
        Request<String> request = new EncryptedRequest(manager, Request.Method.POST, url, future, future);
        request.setTag("OnlineConfigNewThread");
        requestQueue.add(request);
        // RequestFuture acts as both the success and the error listener, so this get either
        // returns the body or throws.
        String responseText = future.get(10000, TimeUnit.MILLISECONDS);
        return AesCipher.decrypt(responseText, "PLACEHOLDER_KEY_", "0000000000000000");
    }

    /**
     * Returns "0000" on success and "-1" otherwise, including any exception, which is swallowed. A
     * missing code is dereferenced inside the try, so it also ends in "-1". Server time and time
     * zone are saved before the code is checked, so even a failing reply updates them.
     */
    public static String parseResponse(RemoteConfigManager manager, Context context, String responseText) {
        try {
            JsonParser parser = new com.google.gson.JsonParser();
            JsonObject response = parser.parse(responseText).getAsJsonObject();
            JsonElement code = response.get("code");
            JsonElement timeStamp = response.get("unixTimeStamp");
            if (timeStamp != null) {
                manager.saveServerTime(timeStamp.getAsLong());
            }
            JsonElement zoneTime = response.get("zoneTime");

            if (zoneTime != null) {
                String zoneTimeString = zoneTime.getAsString();
                if (zoneTimeString != null) {
                    manager.serverTimeZone = zoneTimeString;
                    PrefsHelper prefsHelper = PrefsHelper.getInstance();
                    AppHelper.getApplication();
                    prefsHelper.setString("DBT_ServerTimeZoneKey", zoneTimeString);
                }
            }

            if (code.isJsonPrimitive() && "0000".equals(code.getAsJsonPrimitive().getAsString())) {
                JsonObject paramValues = (JsonObject) response.get("paramValueMap");
                boolean resultMatch = false;
                // A resultCache of "same" means the config has not changed. The method then
                // returns success without touching the stored JSON or configMap.
                if (paramValues.has("resultCache")) {
                    JsonElement resultCache = paramValues.get("resultCache");
                    if ("same".equals(resultCache.getAsString())) {
                        resultMatch = true;
                    }
                }

                // This version stamp reaches storage only when the config is new, because the
                // "same" case returns before anything is saved.
                paramValues.addProperty("_cur_req_ver", AppVersion.getInstance().getFormattedVersion(context));
                String json = paramValues.toString();
                if (resultMatch) {
                    return "0000";
                }

                // The hash is kept in memory and persisted under REQUEST_HASH_KEY only when the
                // server sends one that is not empty.
                if (response.has("resultHashCode")) {
                    JsonElement hashElement = response.get("resultHashCode");
                    String requestHash = hashElement.getAsString();
                    if (!TextUtils.isEmpty(requestHash)) {
                        manager.requestHash = requestHash;
                        SharedPreferences prefs = getOnlinePrefs(AppHelper.getApplication());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("REQUEST_HASH_KEY", requestHash);
                        editor.apply();
                    }
                }

                // The JSON is persisted under onlineJson2 so that RemoteConfigReader.getParam can
                // rebuild configMap after a restart. saveConfigJson then refreshes the copy in
                // memory at once, because apply writes to disk asynchronously.
                SharedPreferences prefs = getOnlinePrefs(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("onlineJson2", json);
                editor.apply();
                manager.saveConfigJson(json);
                return "0000";
            }
        } catch (Exception ignored) {

        }
        return "-1";
    }

    /**
     * failedTimes is the number of failed attempts since the last reset, for example 3 when the
     * fourth attempt succeeds.
     */
    public static void reportSuccess(RemoteConfigManager manager, int failedTimes) {
        if (manager.isReportEnabled()) {
            HashMap params = TextBuilders.singletonMap("result", "success");
            params.put("count", failedTimes);
            EventTracker.logEvent("DBTOnlineConfig2", params, 1);
            EventTracker.logSimpleEvent("DBTOnlineConfigSuccess2", 4);
        }
    }

    /**
     * Each call creates a new one-thread executor. The first run starts after delay ms, and each
     * later run starts period ms after the previous run ends, so runs never overlap.
     */
    public final void startScheduler(Context context, RequestQueue requestQueue, Map<String, Object> params, long delay, long period) {
        ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1, new NamedThreadFactory("OnlineConfigNewThreadPool"));
        executorService.scheduleWithFixedDelay(new FetchTask(executorService, context, requestQueue, params), delay, period, TimeUnit.MILLISECONDS);
        scheduler = executorService;
    }

    /**
     * shutdown stops further periodic runs on the old executor but lets the current run, usually
     * the caller itself, finish. With delay 1000*60*30 = 1,800,000 ms and period 5000, the next
     * fetch comes after 30 minutes, and then every 5 s until success or failure reschedules again.
     */
    public static void reschedule(RemoteConfigManager manager, ScheduledExecutorService executor, Context context, RequestQueue requestQueue, Map params, long delay, long period) {
        if (executor != null) {
            executor.shutdown();
        }
        manager.startScheduler(context, requestQueue, params, delay, period);
    }

    /**
     * elapsedRealtime counts from boot and ignores changes to the wall clock. After a reboot it
     * restarts, so a stored base can exceed it, and RemoteConfigReader.getServerTime checks for
     * that case.
     */
    public final void saveServerTime(long serverTime) {
        this.serverTime = serverTime;
        this.serverTimeBase = SystemClock.elapsedRealtime();
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        AppHelper.getApplication();
        prefsHelper.setLong("DBT_ServerTimeKey", serverTime);
        PrefsHelper prefsHelper1 = PrefsHelper.getInstance();
        AppHelper.getApplication();
        prefsHelper1.setLong("DBT_DynamicServerTimeKey", this.serverTimeBase);
    }

    public static SharedPreferences getOnlinePrefs(Context context) {
        return context.getSharedPreferences("onlineSp2", Context.MODE_PRIVATE);
    }

    /**
     * Works on the singleton instance, not on this. It always leaves configMap non-null, even for
     * empty input, so getParam restores from preferences only once. Empty or "{}" input keeps the
     * current entries. A parse failure or a non-object root clears the map.
     */
    public final void saveConfigJson(String source) {
        RemoteConfigManager manager = instance;
        if (manager.configMap == null) {
            manager.configMap = new ConcurrentHashMap<>();
        }

        if (TextUtils.isEmpty(source) || "{}".equals(source)) {
            return;
        }

        try {
            JsonParser parser = new JsonParser();
            JsonObject config = (JsonObject) parser.parse(source);
            // The map is cleared before it is refilled, so keys the server dropped disappear. A
            // concurrent reader may briefly see a partial map.
            getInstance().configMap.clear();
            for (String key : config.keySet()) {
                JsonElement element = config.get(key);
                String value = "";
                // Primitives are stored unquoted and anything else as JSON text. For example,
                // {"a":1,"b":{"c":2}} gives a="1" and b="{"c":2}", and a JSON null gives "null".
                if (element != null && element.isJsonPrimitive()) {
                    value = element.getAsString();
                } else if (element != null) {
                    value = element.toString();
                }
                // ConcurrentHashMap rejects null keys and values, so this check keeps put from
                // throwing.
                if (value != null && key != null) {
                    getInstance().configMap.put(key, value);
                }
            }
        } catch (Exception e) {
            getInstance().configMap.clear();
        }
    }

    public boolean isReportEnabled() {
        return AnnotationReflector.getAdsConstantBoolean("isReportDBTOnlineConfigSyncResult", false);
    }

    /**
     * The executor runs this as a plain Runnable. failCount counts failures in a row, and service
     * is the executor running this task, which reschedule shuts down.
     */
    public class FetchTask extends TimerTask {
        public int failCount;
        public ScheduledExecutorService service;
        public Map<String, Object> params;
        public RequestQueue queue;
        public Context context;

        public FetchTask(ScheduledExecutorService service, Context context, RequestQueue requestQueue, Map<String, Object> params) {
            this.context = context;
            this.service = service;
            this.queue = requestQueue;
            this.params = params;
        }

        @Override
        public void run() {
            try {
                // Clears running in the finally block whatever the outcome.
                running = true;
                if (failCount == 0) {
                    reportStart(RemoteConfigManager.this);
                }
                String configJson = requestConfig(RemoteConfigManager.this, context, queue, params);
                String result = parseResponse(RemoteConfigManager.this, context, configJson);
                if ("0000".equals(result)) {
                    RemoteConfigManager.reportSuccess(RemoteConfigManager.this, failCount);

                    PerformanceTimer.markEnd("dbt_online_config");

                    // The count is reset before rescheduling. This run's task object is then
                    // discarded along with its executor, and the next run starts from a new
                    // FetchTask whose count is zero.
                    failCount = 0;
                    AppHelper.getInstance().launchTask("updateOnlineConfig2", false);

                    // Fetched data is treated as fresh for 30 minutes before the next request.
                    RemoteConfigManager.reschedule(RemoteConfigManager.this, service, context, queue, params, 1000 * 60 * 30L, 5000);
                    fetched = true;
                } else {
                    handleFailure();
                }
            } catch (InterruptedException e) {
                onFetchError(e);
                // Restores the interrupt flag that get cleared, so code later on this thread can
                // still see the interrupt.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                onFetchError(e);
            } catch (TimeoutException e) {
                onFetchError(e);
            } catch (Exception e) {
                // Failures other than the three above, such as decryption errors, count toward the
                // streak but keep the current base address.
                e.toString();
                handleFailure();
            } finally {
                running = false;
            }
        }

        /**
         * Network-level failures resolve the base domain again before counting, so the next
         * attempt may go to a different host.
         */
        public final void onFetchError(Exception e) {
            e.getMessage();

            remoteConfigUrl = DomainConfig.getInstance().getDomainForBiz("remotecfg");
            handleFailure();
        }

        /**
         * Below ten failures the current schedule stays, so the next try comes one period later (5
         * s after a success-driven reschedule). On the tenth failure the task reports, resets the
         * count and waits 30 minutes. For example, failures 1 to 9 retry quickly and failure 10
         * backs off.
         */
        public final void handleFailure() {
            failCount++;
            long currentTimeMillis = System.currentTimeMillis();
            // 连续失败 10 次后上报失败，并改为 30 分钟后再重试
            if (failCount >= 10) {
                if (RemoteConfigManager.this.isReportEnabled()) {
                    EventTracker.logEvent("DBTOnlineConfig2", TextBuilders.singletonMap("result", "failed"), 1);
                    EventTracker.logSimpleEvent("DBTOnlineConfigFailed2", 4);
                }
                failCount = 0;
                reschedule(RemoteConfigManager.this, service, context, queue, params, 1000 * 60 * 30L, 5000);
            }
        }
    }
}
