/*
 * Queues analytics events in a local database and uploads them in batches on two background
 * handler threads. Callers post a save message to EventSaver. Its thread inserts the event and
 * then either asks EventSender for an immediate flush, once the stored count reaches the flush
 * count, or schedules a delayed one. EventSender's thread reads up to 30 stored events at a time,
 * wraps them with device and base fields, posts them through a RemoteService and deletes the sent
 * rows, repeating while rows remain. Before each new upload the body and the batch's last row id
 * are persisted through RequestFailStore, so a batch that never reached cleanup is resent
 * unchanged, marked with retry, on the next flush. The source string picks ads or event mode,
 * which use separate database adapters, fail stores and thread names.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;

import com.common.newstatistic.utils.Crypto;
import com.common.newstatistic.utils.RemoteService;

import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsManager {

    /**
     * One manager per application context. Only getInstance fills this map, and it always builds
     * the event-mode manager; the two-argument constructor never registers here.
     */
    public static final Map<Context, StatisticsManager> instances = new HashMap<>();

    static {
        new HashMap<>();
    }

    public interface SaveFailCallback {
        void onSaveFail(String msg);
    }

    /**
     * Owns the sender thread, so every upload and every flush decision for a manager runs on one
     * handler. lock guards each check-then-post on that handler's queue.
     */
    public class EventSender {
        public Handler sendHandler;
        public String dataSource;
        /**
         * Built from settings.values when the sender is created; addCommonFields reads screen size
         * and device model from it.
         */
        public final JSONObject deviceInfo;
        public final RemoteService remoteService;
        public final Object lock=new Object();

        public String getLogPrefix() {
            if ("ads".equals(dataSource))
                return "[ADS] ";
            else
                return "[EVENT] ";
        }

        /**
         * Adds the source to the worker thread name and keeps the source, so isAdsMode and the log
         * prefix can choose ads or event behaviour.
         */
        public EventSender(String source)
        {
            new HashMap<>();
            dataSource = source;
            String sourceTag = source != null ? TextHelper.joinStrings(source, ".") : "";
            HandlerThread thread = new HandlerThread(
                    TextHelper.joinStrings("NData.sdk.sendMessageWorker", sourceTag),
                    1);
            thread.start();

            sendHandler = new SendHandler(thread.getLooper());
            remoteService = createRemoteService();
            deviceInfo = new JSONObject(settings.values);
        }

        /**
         * Leaves dataSource null, so this sender always runs in event mode and uses the event fail
         * store.
         */
        public EventSender() {
            new HashMap<>();
            HandlerThread thread = new HandlerThread("NData.sdk.sendMessageWorker", 1);
            thread.start();

            sendHandler = new SendHandler(thread.getLooper());
            remoteService = createRemoteService();
            deviceInfo = new JSONObject(settings.values);
        }

        /**
         * Message codes, keyed by msg.obj as the config key: 0 flushes and reschedules, 1 marks a
         * flush in progress, 2 flushes with an empty table argument, 3 cancels a pending flush, 4
         * posts one event directly and 5 saves one event through the saver.
         */
        public class SendHandler extends Handler {
            public SendHandler(Looper looper) {
                super(looper);
            }


            @Override
            public void handleMessage(Message msg) {
                final String key = (String) msg.obj;
                // A key with no config drops the message, whatever its code.
                NDConfig config =  getConfig(key);
                if (config == null) {
                    getLogPrefix();
                    return;
                }
                switch (msg.what) {
                    // flush the stored events, then schedule the next flush
                    case 0:
                        synchronized (lock) {
                            // The what=1 marker is queued on this same thread, so it stays pending
                            // until flushEvents below returns. While it is pending, sendNow and
                            // scheduleFlush post nothing for this key, and removeMessages clears
                            // any duplicate flushes already queued.
                            Message message =Message.obtain();
                            message.what = 1;
                            message.obj = key;
                            sendHandler.sendMessage(message);
                            removeMessages(0, key);
                        }
                        try {

                            // Runtime failures are swallowed here so that the reschedule below
                            // still runs and periodic flushing goes on.
                            flushEvents(config.eventKey, config);
                        } catch (RuntimeException e) {
                            getLogPrefix();
                            e.getMessage();
                            e.printStackTrace();
                        }
                        synchronized (lock) {
                            // schedule the next delayed flush
                            removeMessages(1, key);
                            scheduleFlush(key, getFlushIntervalMs(key));
                        }
                        break;
                    case 1:
                        // marks a flush in progress, nothing to do
                        break;
                    case 2:
                        try {
                            // Unlike code 0, this flush posts no marker and schedules no follow-up
                            // flush.
                            flushEvents("", config);
                        } catch (RuntimeException e) {
                            getLogPrefix();
                            e.getMessage();
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        synchronized (lock)
                        {
                            // cancel the pending delayed flush
                            removeMessages(0, key);
                        }
                        break;
                    case 4:
                        // post a single event directly
                        try {
                            final String rawMessage = msg.getData().getString(ANALYTICS_MESSAGE_BUNDLE_KEY_EVENTSDATA);
                            if (rawMessage == null) {
                                return;
                            }
                            final JSONObject saveData = new JSONObject(rawMessage);
                            // Sends the single event at once without storing it or touching the
                            // fail store; any failure is caught here and the event is not kept
                            // anywhere.
                            postEvent(EventSender.this,config, saveData);
                        } catch (Exception e) {
                            getLogPrefix();
                            e.getMessage();
                        }

                        break;
                    case 5:
                        //数据保存本地事件
                        try {
                            final String rawMessage = msg.getData().getString(ANALYTICS_MESSAGE_BUNDLE_KEY_EVENTSDATA);
                            if (rawMessage == null) {
                                return;
                            }
                            final JSONObject saveData = new JSONObject(rawMessage);
                            // Events are stored only when the config mode is NORMAL; in any other
                            // mode the message ends here.
                            if (NDConfig.ModeEnum.NORMAL.equals(config.mode)) {
                                saveEvent(saveData, config.eventKey);
                            }

                        } catch (Exception e) {
                            getLogPrefix();
                            e.getMessage();
                            // After a failure, a config that is not disabled gets one more
                            // parse-and-save attempt, this time under the message key rather than
                            // config.eventKey.
                            if (!config.isDisabled()) {
                                final String rawMessage = msg.getData().getString(ANALYTICS_MESSAGE_BUNDLE_KEY_EVENTSDATA);
                                if (rawMessage == null) {
                                    return;
                                }
                                JSONObject saveData = null;
                                try {
                                    saveData = new JSONObject(rawMessage);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                if (saveData != null) {
                                    saveEvent(saveData, key);
                                }
                            }
                        }

                        break;
                }
            }
        }

        /**
         * Uploads stored events in batches of at most 30 until cleanupEvents reports none left, or
         * until a batch fails in a way that keeps its rows. It returns without sending when the
         * event key is empty, push is off, or the network is off or of a disallowed type. An
         * exception thrown while checking the network is printed, and the flush goes on.
         */
        public final void flushEvents(String fromTable, NDConfig config) {
            if (config == null) {
                getLogPrefix();
                return;
            }

            if (TextUtils.isEmpty(config.eventKey)) {
                return;
            }

            if (!config.pushEnabled) {
                return;
            }

            try {
                if(!settings.isNetworkEnabled()) {
                    return;
                } else if(!config.isNetworkTypeAllowed(settings.getNetworkType())) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            int eventCount;

            // eventCount is reset to 0 on each pass, so a batch that keeps its rows through
            // continue ends the loop at the while check instead of retrying at once.
            do {
                String[] eventsDataPair;
                synchronized (database) {
                    // Index 0 is taken as the batch's last row id and index 1 is parsed as a JSON
                    // array of events; null ends the flush.
                    eventsDataPair = database.fetchEvents(DatabaseAdapter.Table.EVENTS, fromTable, 30);
                }

                if (eventsDataPair == null) {
                    return;
                }

                eventCount = 0;
                String lastId = eventsDataPair[0];
                final String rawMessage = eventsDataPair[1];
                //取检测位，当做失败请求的log标识
                final String lastFailDbId = getRequestFailStore(appContext).lastDbId;
                // A non-null stored lastDbId means the previous upload never reached cleanup. This
                // pass therefore resends that saved body, and the batch just fetched is not sent.
                boolean retryMsg = false;
                if (lastFailDbId != null) {
                    retryMsg = true;
                }
                //如果没有检测位，设置成当前的log
                if (!retryMsg) {
                    // Recorded before sending, so if anything fails between here and cleanup, the
                    // id remains for the next flush to handle as a retry.
                    getRequestFailStore(appContext).lastDbId = lastId;
                    String.format(Locale.CHINA,
                            getLogPrefix() + "Update Local Request Local DB_LAST_ID Flag == " +
                                    lastId);
                } else {
                    //否则继续用上次的日志
                    String.format(Locale.CHINA,
                            getLogPrefix() + "Get Last Fail Request DB_LAST_ID == " + lastFailDbId);
                }

                String errorMessage = null;

                // The network failures below clear this so the rows stay for a later flush.
                // Malformed URL and JSON errors leave it true, so those rows are deleted.
                boolean deleteEvents = true;
                // set once the server response has been read
                boolean requestStarted = false;
                try {
                    JSONObject requestJson = null;
                    //如果需要重试，走这个分支
                    if (retryMsg) {
                        String dataUUID = getRequestFailStore(appContext).uuid;
                        String jsonPostData = getRequestFailStore(appContext).postData;
                        String.format(Locale.CHINA, getLogPrefix() + "Get Last Fail Request Local UUID == " + dataUUID);
                        // The saved body still carries its original _uuid and serial; adding
                        // retry=1 is the only change before the version stripping below.
                        requestJson = new JSONObject(jsonPostData);
                        requestJson.put("retry", 1);
                        getLogPrefix();
                        requestJson.toString(4);
                        //如果不需要重试，走else支，是第一次发请求
                    } else {
                        JSONArray dataArray;
                        try {
                            dataArray = new JSONArray(rawMessage);
                        } catch (final JSONException e) {
                            getLogPrefix();
                            throw e;
                        }
                        requestJson = new JSONObject();
                        try {
                            requestJson.put("data", dataArray);
                            addCommonFields(requestJson);
                            // Each new batch gets a fresh uuid, and saveRequest persists nothing
                            // if postData does not contain it.
                            String uuid = UUID.randomUUID().toString();
                            requestJson.put("_uuid", uuid);
                            // serial flips between "0" and "1" on each successful reset, so
                            // consecutive new batches differ in serial while a retry reuses the
                            // stored body's serial.
                            requestJson.put("serial", getRequestFailStore(appContext).serial);
                            requestJson.put("_data_source", isAdsMode() ? "ads" : "event");
                            getRequestFailStore(appContext).uuid = uuid;
                            String.format(Locale.CHINA, getLogPrefix() + "Update Local Request Local UUID == " + uuid);
                            JSONObject object = AnalyticsHelper.getInstance().buildBaseParams();
                            if (object != null) {
                                JsonMerger.ParamFiller.fill(object, requestJson);
                            }

                        } catch (JSONException e) {
                            getLogPrefix();
                            requestJson.toString();
                            throw e;
                        }
                        //记录上次请求过程中所有的数据
                        getRequestFailStore(appContext).postData = requestJson.toString();
                        String.format(Locale.CHINA, getLogPrefix() + "Update Local Request Post Data");
                        //记录本地信息
                        getRequestFailStore(appContext).saveRequest(new SaveFailCallback() {
                            @Override
                            public void onSaveFail(String msg) {
                                JSONObject parm = new JSONObject();
                                try {
                                    parm.put("errorMsg", msg);
                                    try {
                                        parm.put("testType", "SaveFail");
                                        AnalyticsHelper.getInstance().trackEvent("testEvent", parm);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                } catch (JSONException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        });
                    }
                    // Must run before stripVersionFields, because that method deletes the
                    // _data_ver fields this check reads.
                    boolean needsEncryption = hasDataVersion(requestJson);
                    stripVersionFields(requestJson, config.stripAppVersion);
                    String postBody = requestJson.toString();
                    final RemoteService poster = remoteService;
                    final String endpointUrl = config.serverUrl;
                    config.getSocketFactory();
                    String response = poster.performRequest(endpointUrl, postBody, needsEncryption, null);
                    final JSONObject responseJson = new JSONObject(response);
                    // Set only after the response parses, so the Throwable handler deletes rows
                    // only for a request the server answered.
                    requestStarted = true;
                    // A response without code throws JSONException, which is handled like a bad
                    // body: deleteEvents stays true and the rows are deleted.
                    final String code = responseJson.getString("code");
                    getLogPrefix();
                    requestJson.toString(4);
                } catch (final MalformedURLException e) {
                    errorMessage = "Cannot interpret " + config.serverUrl +
                            " as a URL. The data will be deleted.";
                } catch (final RemoteService.ServiceUnavailableException e) {
                    // Service-unavailable and I/O errors keep both the rows and the saved request,
                    // so the next flush resends the same body.
                    deleteEvents = false;
                    errorMessage = "Cannot post message to " + config.serverUrl;
                } catch (final IOException e) {
                    deleteEvents = false;
                    errorMessage = "Cannot post message to server,because 【 " + e.getMessage() + "】";
                } catch (final JSONException e) {
                    errorMessage = "Cannot post message due to JSONException, the data will be deleted";
                } catch (Throwable e) {
                    if (requestStarted) {
                        if (retryMsg) {
                            String.format(Locale.CHINA, getLogPrefix() + "Request Success，Empty DB Use Last Fail Request DBID == " + lastFailDbId);
                            lastId = lastFailDbId;
                        }
                        synchronized (database) {
                            eventCount = database.cleanupEvents(lastId, DatabaseAdapter.Table.EVENTS, fromTable);
                        }

                        resetRequestFail();

                        String.format(Locale.CHINA, getLogPrefix() + "Events flushed. [left = %d]", eventCount);
                    }
                    throw e;
                }


                if (errorMessage != null && !TextUtils.isEmpty(errorMessage)) {
                    getLogPrefix();
                }

                if (!deleteEvents) continue;
                // A retry sent the body built for the earlier batch, so cleanup uses that batch's
                // stored id rather than the id fetched on this pass.
                if (retryMsg) {
                    String.format(Locale.CHINA, getLogPrefix() + "Request Success，Empty DB Use Last Fail Request DBID == " + lastFailDbId);
                    lastId = lastFailDbId;

                }

                synchronized (database) {
                    // cleanupEvents returns the number of rows still stored, and that count drives
                    // the loop.
                    eventCount = database.cleanupEvents(lastId, DatabaseAdapter.Table.EVENTS, fromTable);
                }

                // The saved request is cleared only after the rows are removed, so a failure
                // between the two steps leads to a resend rather than a skipped batch.
                resetRequestFail();

                String.format(Locale.CHINA, getLogPrefix() + "Events flushed. [left = %d]", eventCount);
            } while (eventCount > 0);
        }

        /**
         * Posts a delayed what=0 flush only when the key has neither a pending flush nor the
         * in-progress marker. Handler matches obj by identity, so the check only sees messages
         * carrying the same key object. This keeps one timer per key: a save that arrives while a
         * timer is pending does not push it back.
         */
        public void scheduleFlush(final String key, long flushIntervalMs) {
            synchronized (lock)
            {
                // only schedule when no flush is pending or running
                if (sendHandler != null) {
                    if (!sendHandler.hasMessages(0, key) && !sendHandler.hasMessages(1, key)) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = key;
                        try {
                            sendHandler.sendMessageDelayed(message, flushIntervalMs);
                        } catch (IllegalStateException e) {
                            getLogPrefix();
                            e.getMessage();
                        }
                    }
                }
            }
        }

        /**
         * Posts an immediate flush unless a flush is in progress. A delayed flush already pending
         * is removed when this one runs code 0.
         */
        public void sendNow(String key){
            synchronized (lock)
            {
                if (sendHandler != null)
                {
                    if (!sendHandler.hasMessages(1, key)) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = key;
                        sendHandler.sendMessage(message);
                    }
                }
            }
        }

        public boolean isAdsMode(){
            return "ads".equals(dataSource);
        }

        /**
         * Lazily creates one fail store per mode, loaded from its own preferences file with the
         * first caller's context, so ads and event senders never share retry state.
         */
        public RequestFailStore getRequestFailStore(Context context) {
            if (isAdsMode()) {
                if (AdsRequestFailStore.instance == null) {
                    synchronized (AdsRequestFailStore.class) {
                        if (AdsRequestFailStore.instance == null) {
                            AdsRequestFailStore.instance = new AdsRequestFailStore();
                            AdsRequestFailStore.instance.context = context;
                            AdsRequestFailStore.instance.load();
                        }
                    }
                }
                return AdsRequestFailStore.instance;
            } else {
                if (RequestFailStore.instance == null) {
                    synchronized (RequestFailStore.class) {
                        if (RequestFailStore.instance == null) {
                            RequestFailStore.instance = new RequestFailStore();
                            RequestFailStore.instance.context = context;
                            RequestFailStore.instance.load();
                        }
                    }
                }

                return RequestFailStore.instance;
            }
        }

        /**
         * For non-ads requests, returns false only when the first data item lacks _data_ver. Ads
         * requests, empty arrays and a missing data array all return true. The result becomes the
         * third argument to performRequest.
         */
        public final boolean hasDataVersion(JSONObject request) {
            if (!isAdsMode()) {
                try {
                    JSONArray data = request.getJSONArray("data");
                    if (data != null && data.length() > 0) {
                        JSONObject eventData = (JSONObject) data.get(0);
                        if (!eventData.has("_data_ver")) {
                            return false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }

        /**
         * Removes _data_ver from every item. When stripAppVer is set, it also drops
         * properties._app_ver wherever that value equals the top-level _app_ver. An item without
         * properties, or a body without _app_ver, throws and leaves the remaining items
         * unstripped.
         */
        public final void stripVersionFields(JSONObject request, boolean stripAppVer) {
            try {
                JSONArray data = request.getJSONArray("data");
                if (data != null && data.length() > 0) {
                    for (int i = 0; i < data.length(); i ++) {
                        JSONObject eventData = (JSONObject) data.get(i);

                        // delete _data_ver / If there is
                        if (eventData.has("_data_ver")) {
                            eventData.remove("_data_ver");
                        }

                        if (stripAppVer) {
                            JSONObject properties = eventData.getJSONObject("properties");
                            if (properties.has("_app_ver")
                                    && ((String) properties.get("_app_ver")).equals(request.getString("_app_ver"))) {
                                properties.remove("_app_ver");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears the in-memory and persisted retry record (putString with null removes the key),
         * then flips serial and persists it. For example, "0" becomes "1", "1" becomes "0", and
         * any other value becomes "1".
         */
        public final void resetRequestFail()
        {
            RequestFailStore failStore = getRequestFailStore(appContext);
            failStore.lastDbId = null;
            failStore.uuid = null;
            failStore.postData = null;
            failStore.putPref("NDRequestFailDataKey", null);
            failStore = getRequestFailStore(appContext);
            if (failStore.serial.equals("1"))
            {
                failStore.serial="0";
            } else
            {
                failStore.serial="1";
            }
            failStore.putPref("NDRequestLocalSerialKey",failStore.serial);
        }

        /**
         * Throws JSONException when deviceInfo lacks a screen or model key, which aborts building
         * the batch. The device and OS type fields are always 1.
         */
        public void addCommonFields(JSONObject json) throws JSONException {
            json.put("_scr_width", deviceInfo.get("_scr_width"));
            json.put("_scr_height", deviceInfo.get("_scr_height"));
            json.put("_dev_model", deviceInfo.get("_dev_model"));
            json.put("_dev_type", 1);
            json.put("_os_type", 1);
            json.put("_network_type", settings.getNetworkType());
        }

        /**
         * Sends one event with only data and the common fields: no uuid, serial or base params,
         * and false as the third performRequest argument. Errors propagate to the caller.
         */
        public static void postEvent(EventSender eventSender,NDConfig config, JSONObject saveData) throws IOException, RemoteService.ServiceUnavailableException, JSONException {
            if (!TextUtils.isEmpty(config.eventKey)) {
                JSONArray array = new JSONArray();
                array.put(saveData);

                JSONObject requestJson = new JSONObject();
                requestJson.put("data", array);
                eventSender.addCommonFields(requestJson);
                String postBody = requestJson.toString();
                final RemoteService poster = eventSender.remoteService;
                final String endpointUrl = config.serverUrl;
                synchronized (config) { }
                String response = poster.performRequest(endpointUrl, postBody, false, null);
                final JSONObject responseJson = new JSONObject(response);
                final String code = responseJson.getString("code");
                eventSender.getLogPrefix();
                requestJson.toString(4);
            }
        }

    }
    /**
     * Owns the save thread. Writes run there in arrival order, and after each write the thread
     * decides whether EventSender flushes now or later.
     */
    public class EventSaver {
        public final Handler saveHandler;

        public class SaveHandler extends Handler {

            public String dataSource;

            public String getLogPrefix() {
                if ("ads".equals(dataSource))
                    return "[ADS] ";
                else
                    return "[EVENT] ";
            }

            public SaveHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(final Message msg) {
                if (msg.what == SAVE_EVENT_MESSAGE) {
                    try {
                        final String key = (String) msg.obj;

                        final String rawMessage = msg.getData().getString(SAVE_EVENT_MESSAGE_BUNDLE_KEY_EVENTSDATA);
                        if (rawMessage == null) {
                            return;
                        }
                        final JSONObject message = new JSONObject(rawMessage);

                        int tableCount = 0;

                        synchronized (database) {
                            tableCount = database.addEvent(message, DatabaseAdapter.Table.EVENTS, key);
                        }

                        // A negative count is only logged; it still reaches the flush decision
                        // below, where it schedules a delayed flush.
                        if (tableCount < 0) {
                            getLogPrefix();
                        } else {
                            getLogPrefix();
                            message.toString(4);
                        }

                        // With no config, the flush count is 20. A save whose returned count is 20
                        // or more calls sendNow, while a count of 19 only schedules a flush 60000
                        // ms out.
                        if (tableCount >= getFlushCount(key)) {
                            sender.sendNow(key);
                        } else {
                            sender.scheduleFlush(key, getFlushIntervalMs(key));
                        }

                    } catch (Exception e) {
                        getLogPrefix();
                        e.getMessage();
                        e.printStackTrace();
                    }
                } else if (msg.what == CLEAR_EVENT_MESSAGE) {
                    final String key = (String) msg.obj;

                    if (!TextUtils.isEmpty(key)) {
                        // ask the sender to drop its pending delayed flush
                        Message cancelMessage = Message.obtain();
                        // Sent to the front of the sender queue so the pending delayed flush for
                        // this key is removed before anything else queued there runs.
                        cancelMessage.what = 3;
                        cancelMessage.obj = key;
                        sender.sendHandler.sendMessageAtFrontOfQueue(cancelMessage);
                    }

                    // Drops this key's pending saves and retries so that none of them re-add rows
                    // or flush after the clear.
                    synchronized (saveHandler) {
                        saveHandler.removeMessages(RETRY_SEND_EVENT_MESSAGE, key);
                        saveHandler.removeMessages(SAVE_EVENT_MESSAGE, key);
                    }

                    synchronized (database) {
                        database.clearEvents(DatabaseAdapter.Table.EVENTS, (String) msg.obj);
                    }
                } else if (msg.what == RETRY_SEND_EVENT_MESSAGE) {
                    // A retry queued behind earlier saves runs only after them, so the flush it
                    // starts sees their rows.
                    final String key = (String) msg.obj;
                    sender.sendNow(key);
                }
            }
        }

        public EventSaver() {
            HandlerThread thread = new HandlerThread("NData.sdk.saveMessageWorker", 1);
            thread.start();
            saveHandler  = new SaveHandler(thread.getLooper());
        }

        public EventSaver(String source) {
            String sourceTag = source != null ? TextHelper.joinStrings(source, ".") : "";
            HandlerThread thread = new HandlerThread(
                    TextHelper.joinStrings("NData.sdk.saveMessageWorker", sourceTag),
                    1);
            thread.start();

            saveHandler = new SaveHandler(thread.getLooper());
            ((SaveHandler) saveHandler).dataSource = source;
        }
    }

    public final Context appContext;

    public final DatabaseAdapter database;

    public final SettingsStore settings;
    public final EventSender sender;
    public final EventSaver saver;

    /**
     * These codes are used only on the saver's handler; the sender has its own literal codes 0 to
     * 5, which share values but not queues.
     */
    private final static int SAVE_EVENT_MESSAGE = 0;
    private final static int CLEAR_EVENT_MESSAGE = 1;
    private final static int RETRY_SEND_EVENT_MESSAGE = 2;

    private static final String ANALYTICS_MESSAGE_BUNDLE_KEY_EVENTSDATA = "dataString";
    private final static String SAVE_EVENT_MESSAGE_BUNDLE_KEY_EVENTSDATA = "dataString";

    /**
     * Ads-mode constructor, not used by getInstance: it shares one "ads" DatabaseAdapter per
     * application context and passes the source to both workers.
     */
    public StatisticsManager(Context context, String source) {

        appContext = context.getApplicationContext();
        StringCipher.init(appContext);

        settings = SettingsStore.getInstance(appContext);

        // Synchronizing on the shared map ensures that two managers for one context get the same
        // adapter.
        synchronized (DatabaseAdapter.adsAdapters) {
            Context applicationContext = appContext.getApplicationContext();
            DatabaseAdapter adapter = DatabaseAdapter.adsAdapters.get(applicationContext);
            if (adapter == null) {
                adapter = new DatabaseAdapter(applicationContext, "ads");
                DatabaseAdapter.adsAdapters.put(applicationContext, adapter);
            }
            database = adapter;
        }

        sender = new EventSender(source);
        saver = new EventSaver(source);
    }

    public static StatisticsManager getInstance(Context context) {
        synchronized (StatisticsManager.instances) {
            Context appContext = context.getApplicationContext();
            StatisticsManager instance = StatisticsManager.instances.get(appContext);

            if (null == instance) {
                instance = new StatisticsManager(appContext);
                instances.put(appContext, instance);
            }

            return instance;
        }
    }
    public RemoteService createRemoteService() { return new Crypto(); }

    /**
     * When saves for the key are still queued, the flush request goes through the saver queue
     * behind them and then calls sendNow, so the upload includes those events; otherwise the flush
     * starts at once.
     */
    public void requestFlush(String key){
        if (saver.saveHandler.hasMessages(SAVE_EVENT_MESSAGE, key))
        {
            Message message = Message.obtain();
            message.what = RETRY_SEND_EVENT_MESSAGE;
            message.obj = key;
            saver.saveHandler.sendMessage(message);
        }else
        {
            sender.sendNow(key);
        }
    }

    /**
     * An IllegalArgumentException from NDConfig becomes null, which every caller here treats as no
     * config.
     */
    public NDConfig getConfig(String type) {
        NDConfig config = null;
        try {
            config = NDConfig.getInstance(appContext, type, "https://config.example/");
        } catch (IllegalArgumentException e) {
            // unknown config type, treated as no config
        }
        return config;
    }

    public int getFlushCount(String key){
        NDConfig config = getConfig(key);
        if(config == null) return 20;
        return config.flushCount.getValue();
    }

    public int getFlushIntervalMs(String key) {
        NDConfig config = getConfig(key);
        if(config == null) return 60000;
        return config.flushInterval.getValue();
    }

    /**
     * The event travels as a JSON string in the bundle, with the key as obj, so later clears and
     * retries can match messages by key.
     */
    public void saveEvent(JSONObject eventsJson, String key) {
        Message saveMessage = Message.obtain();
        saveMessage.what = SAVE_EVENT_MESSAGE;
        saveMessage.obj = key;
        final Bundle bundle = new Bundle();
        bundle.putString(SAVE_EVENT_MESSAGE_BUNDLE_KEY_EVENTSDATA, eventsJson.toString());
        saveMessage.setData(bundle);

        if(saver.saveHandler != null) {
            saver.saveHandler.sendMessage(saveMessage);
        }
    }

    /**
     * Holds one unconfirmed upload (last row id, uuid and full body) plus the alternating serial.
     * load must run before use, because serial stays null until then.
     */
    public static class RequestFailStore {
        public static volatile RequestFailStore instance;
        public Context context;
        public SharedPreferences prefs;

        public String lastDbId;
        public String uuid;
        public String postData;
        public String serial;

        public String getPrefsName() {
            return "NSStatistics_DataHandler_RequestFail";
        }

        public final String getPref(String name) {
            // Preferences open on first use under getPrefsName, which the ads subclass overrides
            // to keep a separate file.
            if (prefs == null) prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
            return prefs.getString(name, null);
        }

        public final void putPref(String name, String value) {
            if (prefs == null) prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
            prefs.edit().putString(name, value).apply();
        }

        /**
         * Expects the last row id, uuid and body joined by ###Separator###. The record is used
         * only when there are at least three parts and the first three are non-empty; otherwise
         * the fields stay null and the next flush sends a new batch.
         */
        public void load() {
            String data = getPref("NDRequestFailDataKey");

            // 解析需要重发的数据格式
            if (!TextUtils.isEmpty(data)) {
                String datas[] = data.split("###Separator###");
                if (datas.length >= 3) {
                    String _lastId = datas[0];
                    String _uuid = datas[1];
                    String _postData = datas[2];
                    if (!TextUtils.isEmpty(_lastId) && !TextUtils.isEmpty(_uuid) && !TextUtils.isEmpty(_postData)) {
                        lastDbId = _lastId;
                        uuid = _uuid;
                        postData = _postData;
                    }
                }
            }

            String localSerial = getPref("NDRequestLocalSerialKey");

            if (!TextUtils.isEmpty(localSerial)) {
                serial = localSerial;
            }
            else
            {
                // A missing or empty stored serial starts at "0".
                serial = "0";
            }
        }
        public void saveRequest(SaveFailCallback callback) {
            if (TextUtils.isEmpty(lastDbId) || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(postData)) {
                String lastId_ = TextBuilders.newBuilder("=").append(lastDbId).append("=").append(uuid).toString();
                callback.onSaveFail(lastId_);
                return;
            }

            if (!postData.contains(uuid)) {
                callback.onSaveFail("UUID NOT CONTAIN IN POSTDATA");
                return;
            }

            String separatedData = lastDbId + "###Separator###" + uuid + "###Separator###" + postData;

            putPref("NDRequestFailDataKey", separatedData);

        }

    }

    public static class AdsRequestFailStore extends RequestFailStore {
        public static volatile AdsRequestFailStore instance;
        @Override
        public String getPrefsName() {
            return "NSStatistics_DataHandler_Ads_RequestFail";
        }

    }


    /**
     * Event-mode constructor, used by getInstance: it shares the plain DatabaseAdapter per
     * application context and starts workers without a source, so both run in event mode.
     */
    public StatisticsManager(Context context) {

        appContext = context.getApplicationContext();
        StringCipher.init(appContext);

        settings = SettingsStore.getInstance(appContext);

        synchronized (DatabaseAdapter.adapters) {
            Context applicationContext = appContext.getApplicationContext();
            DatabaseAdapter adapter = DatabaseAdapter.adapters.get(applicationContext);
            if (adapter == null) {
                adapter = new DatabaseAdapter(applicationContext);
                DatabaseAdapter.adapters.put(applicationContext, adapter);
            }
            database = adapter;
        }

        sender = new EventSender();
        saver = new EventSaver();
    }
}
