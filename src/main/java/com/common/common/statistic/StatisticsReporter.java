/*
 * Buffers analytics events in memory, persists them to a SQLite table and uploads them in batches
 * to a remote endpoint. recordEvent and recordDuration add beans to beanMap and beanList or merge
 * into existing ones; once the reporter is ready, every call past the tenth since the last reset
 * posts a FlushTask that copies them to the database on executor. scheduleUpload builds a request
 * bean describing the app and device and runs an UploadTask on a single-thread scheduler. Each run
 * calls uploadEvents, which moves memory beans into the database, picks one batch of rows, posts
 * it encrypted and signed, and deletes the rows on success. start must open the database first;
 * without dbHelper the flush and upload tasks only clear ready and return.
 */
package com.common.common.statistic;

import app.ads.CryptoUtil;
import app.ads.DeviceInfo2;
import app.ads.EventTracker;
import app.ads.NamedThreadFactory;
import app.ads.PriceFormatter;
import app.config.DomainConfig;
import app.config.NetworkUtil;
import app.core.AppHelper;
import app.core.StoreConfig;
import dao.StatementBinder;
import app.ads.dispatch.TextBuilders;
import app.ads.dispatch.TextHelper;
import app.net.RemoteConfigReader;
import zalvozo.PerformanceTimer;
import app.reflect.AnnotationReflector;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sdk.common.utils.AFInfoUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class StatisticsReporter {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object.
     */
    public static volatile StatisticsReporter instance;
    /**
     * Checked only by recordEvent; recordDuration records regardless of this flag.
     */
    public static boolean enabled;

    public ScheduledExecutorService scheduler;
    public ScheduledFuture<?> scheduledTask;
    public ExecutorService executor;
    public FlushTask flushTask;
    public RequestQueue requestQueue;
    /**
     * Set true by each UploadTask run that finds a database helper and false wherever the helper
     * is missing; recordDuration counts toward a flush only while it is true.
     */
    public boolean ready = false;
    /**
     * Events recorded since the last flush or upload; both reset it to 0.
     */
    public int pendingCount;

    public StatisticsDbHelper dbHelper;
    /**
     * Batches already tagged with an upload id, keyed by that id and left over from one database
     * read, so later runs send them one per run without querying again.
     */
    public HashMap<String, ArrayList<StatisticsBean>> groupedBeans;

    /**
     * In accumulated mode keyed by event_label_date so same-day events merge; otherwise keyed by a
     * random UUID per call. Holds the same bean objects as beanList.
     */
    public ConcurrentHashMap<String, StatisticsBean> beanMap;
    /**
     * New beans in creation order; uploadEvents removes them once they are copied to the database.
     */
    public CopyOnWriteArrayList<StatisticsBean> beanList;

    public Gson gson;
    /**
     * Built with TstampExclusionStrategy and used instead of gson whenever isAccumulatedDuration
     * is true.
     */
    public Gson exclusionGson;

    public Context context;

    /**
     * POST request whose form fields come from the supplied map.
     */
    public class ParamsRequest extends StringRequest {
        public HashMap<String, String> params;
        public ParamsRequest(int method, String url, HashMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            // 10 s socket timeout with no retries, matching the 10 s wait in sendRequest.
            setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            if (this.params != null) {
                return this.params;
            }

            return super.getParams();
        }
    }

    /**
     * Writes the in-memory beans to the database without removing them from memory; uploadEvents
     * later copies and clears them.
     */
    public class FlushTask implements Runnable {
        @Override
        public void run() {
            if (dbHelper == null) {
                ready = false;
                return;
            }

            int size = beanMap.size();

            // Accumulated mode stores one merged bean per key from beanMap; otherwise every bean
            // in beanList, copied first so concurrent adds do not change the list being written.
            if (isAccumulatedDuration()) {
                if (beanMap != null && !beanMap.isEmpty()) {
                    dbHelper.insertBeans(beanMap.values());
                }
            } else {
                if (beanList != null && !beanList.isEmpty()) {
                    ArrayList<StatisticsBean> tmp = new ArrayList<>(beanList);
                    dbHelper.insertBeans(tmp);
                }
            }
        }
    }

    /**
     * One scheduled upload loop; each run posts at most one batch. A success or the fifteenth
     * failure ends this loop and starts a new one with a fresh UploadTask and request bean.
     */
    public class UploadTask extends TimerTask {
        public RqStatisBean bean;

        public UploadTask(RqStatisBean bean) {
            this.bean = bean;
        }

        /**
         * Counts runs whose upload did not return 1; reaching 15 restarts the loop with a 60 s
         * delay.
         */
        public int retryCount = 0;
        /**
         * Set once the loop is replaced, so this task does nothing if it runs again.
         */
        public boolean stopped = false;

        @Override
        public void run() {
            if (stopped) {
                return;
            }

            if (dbHelper == null) {
                ready = false;
                return;
            }

            ready = true;

            try {
                int result = uploadEvents(StatisticsReporter.this, bean);

                // 1 means the batch went out or nothing was waiting; the next loop starts after
                // the remote eventfreq_s seconds, e.g. "30" gives 30000 ms, keeping 60000 ms when
                // it is missing or not a number.
                if (result == 1) {
                    stopped = true;
                    long duration = 60000;

                    String eventfreq_s = RemoteConfigReader.getParam("eventfreq_s");
                    if (!TextUtils.isEmpty(eventfreq_s)) {
                        try {
                            int second = Integer.valueOf(eventfreq_s);
                            duration = second * 1000L;
                        } catch (Exception ignored) {
                        }
                    }

                    // cancel(false) lets this run finish; scheduleUpload then replaces
                    // scheduledTask with a new loop that waits 2000 ms between runs.
                    StatisticsReporter instance = getInstance();
                    if (instance.scheduledTask != null) {
                        instance.scheduledTask.cancel(false);
                    }

                    instance.scheduleUpload(duration, 2000);
                } else if (++retryCount >= 15) {
                    stopped = true;

                    StatisticsReporter instance = getInstance();
                    if (instance.scheduledTask != null) {
                        instance.scheduledTask.cancel(false);
                    }

                    instance.scheduleUpload(60000, 2000);
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * The unsynchronized first read skips the lock once the instance exists; the second read
     * inside the lock stops two threads from both creating one.
     */
    public static StatisticsReporter getInstance() {
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                if (instance == null) {
                    instance = new StatisticsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing while enabled is false; records a count with zero duration.
     */
    public static void recordEvent(String event, String label, int times) {
        if (!enabled) {
            return;
        }

        getInstance().recordDuration(event, label, times, 0);
    }

    /**
     * Adds times and du to the bean for this event and label and, once the reporter is ready,
     * posts a database flush after more than ten calls.
     */
    public static void recordDuration(String event, String label, int times, long du) {
        StatisticsReporter reporter = getInstance();

        // 包含时间的日期格式转换为8位
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Packs the GMT+8 date as year*10000 + month*100 + day, so a four-digit year gives eight
        // digits, e.g. year Y, month 3, day 5 gives Y0305.
        String date = String.valueOf(month * 100 + year * 10000 + day);

        if (date.length() != 8) {
            // 报错，不影响流程
            try {
                AnnotationReflector.reportException(new Throwable("事件统计的日期格式转换有误超过了8位：" + date));
            } catch (Exception ignored) {

            }
            // Zero-padded fallback that builds the same year, month and day layout from the same
            // values.
            date = String.format(Locale.CHINA, "%d%02d%02d", year, month, day);
        }

        String uuid;

        // Merge key for accumulated mode: repeated calls with the same event and label on the same
        // day land on one bean; otherwise each call gets its own key and bean.
        if (isAccumulatedDuration()) {
            uuid = TextBuilders.concatFive(event, "_", label, "_", date);
        } else {
            uuid = UUID.randomUUID().toString();
        }

        StatisticsBean bean;
        if (reporter.beanMap == null) {
            reporter.beanMap = new ConcurrentHashMap<>();
            bean = null;
        } else {
            bean = reporter.beanMap.get(uuid);
        }

        if(bean != null){
            // Merges into the existing bean, e.g. times 2 and du 300 recorded on a bean holding 3
            // and 1000 give 5 and 1300; a stored null is replaced by the new value.
            bean.setTimes(bean.getTimes() != null ? times + bean.getTimes() : times);
            bean.setDu(bean.getDu() != null ? du + bean.getDu() : du);
        } else {
            bean = new StatisticsBean();
            // Row id used by deleteBeans, separate from the map key.
            bean.setUuid(UUID.randomUUID().toString().replaceAll("-", ""));
            bean.setEvent(event);
            bean.setLabel(label);
            bean.setTstamp(System.currentTimeMillis() / 1000);
            bean.setDate(date);
            // Status 1 marks the rows that the upload queries select.
            bean.setStatus(1);
            // ver holds the AppHelper.getChannel value; uploads group rows by it and send it as
            // appVer.
            bean.setVer(AppHelper.getChannel(AppHelper.getApplication()));
            bean.setTimes(times);
            bean.setDu(du);

            reporter = getInstance();
            if (reporter.beanMap == null) {
                reporter.beanMap = new ConcurrentHashMap<>();
            }

            if(reporter.beanList == null) {
                reporter.beanList = new CopyOnWriteArrayList<>();
            }

            reporter.beanMap.put(uuid, bean);

            reporter.beanList.add(bean);
        }

        // Counting starts only after an UploadTask has found a database helper; until then beans
        // wait in memory for uploadEvents.
        if(getInstance().ready) {
            StatisticsReporter reporter1 = getInstance();
            Application app = AppHelper.getApplication();

            // Reopens the database if the helper is missing; ready stays false until the next
            // UploadTask run sets it.
            if (reporter1.dbHelper == null) {
                reporter1.ready = false;
                reporter1.initDb(app);
            }

            StatisticsReporter reporter2 = getInstance();
            reporter2.pendingCount++;

            // The eleventh ready call since the last reset posts one FlushTask and restarts the
            // count.
            if (reporter2.pendingCount > 10) {
                if (reporter2.flushTask == null) {
                    reporter2.flushTask = reporter2.new FlushTask();
                }
                reporter2.executor.execute(reporter2.flushTask);
                reporter2.pendingCount = 0;
            }
        }
    }

    /**
     * Returns 1 when a batch was accepted or nothing was pending, and -1 when offline, on a
     * non-zero response code or on any exception. The batch is a cached upid group, else rows
     * already tagged with an upid, else up to 100 rows of another version, else up to 100 rows of
     * any version.
     */
    public static int uploadEvents(StatisticsReporter reporter, RqStatisBean bean){
        boolean hasNetwork = NetworkUtil.isNetworkConnected(AppHelper.getApplication());

        // Snapshots both collections so beans added during the write stay in memory for the next
        // run.
        if (reporter.beanMap != null && !reporter.beanMap.isEmpty()) {
            int size = reporter.beanMap.size();
            HashMap<String, StatisticsBean> map = new HashMap<>();
            map.putAll(reporter.beanMap);
            ArrayList<StatisticsBean> tmpList = new ArrayList<>(reporter.beanList);

            // Offline, the map is kept so that same-day counts keep adding to the same beans. The
            // copied rows are always removed from the list because they are now in the database.
            if (hasNetwork) {
                for (Map.Entry<String, StatisticsBean> entry : map.entrySet()) {
                    // The two-argument remove drops an entry only while it still maps to the
                    // copied bean, so a bean put under that key in the meantime is kept.
                    reporter.beanMap.remove(entry.getKey(), entry.getValue());
                }
            }

            reporter.beanList.removeAll(tmpList);

            // Accumulated mode writes the merged map values; otherwise every copied list entry.
            if (isAccumulatedDuration()) {
                reporter.dbHelper.insertBeans(map.values());
            } else {
                reporter.dbHelper.insertBeans(tmpList);
            }

            reporter.pendingCount = 0;
        }

        // Offline stops here; the beans are already in the database for a later run.
        if (!hasNetwork) {
            return -1;
        }

        ArrayList<StatisticsBean> unuploadedBeans = new ArrayList<>();

        // A cached batch from an earlier run is sent before the database is queried again; which
        // key comes first follows HashMap order.
        if (reporter.groupedBeans != null
                && !reporter.groupedBeans.isEmpty()
                && reporter.groupedBeans.size() > 0) {
            String key = (String)reporter.groupedBeans.keySet().toArray()[0];
            ArrayList<StatisticsBean> tmpList = reporter.groupedBeans.get(key);
            unuploadedBeans = tmpList;
            reporter.groupedBeans.remove(key);
            tmpList.size();
        } else {
            ArrayList<StatisticsBean> sameVerBeans = new ArrayList<>();
            List<StatisticsBean> tmpList = sameVerBeans;
            StatisticsDbHelper helper = reporter.dbHelper;

            // Beans that already belong to an upload batch
            ArrayList<StatisticsBean> localBeans = new ArrayList<>();
            // Rows with an upid were tagged for a batch by an earlier run but not yet deleted, so
            // they are sent again under the same upid.
            if (helper.database != null) {
                Cursor cursor = helper.database.rawQuery(" select * from STATISTICS_BEAN where STATUS=? and UPID is not NULL",
                        new String[]{"1"});
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    StatisticsBean localBean = new StatisticsBean();
                    helper.binder.readEntity(cursor, localBean, 0);
                    localBeans.add(localBean);
                    cursor.moveToNext();
                }
                cursor.close();
            }

            if (!localBeans.isEmpty()) {
                localBeans.size();

                if (reporter.groupedBeans == null) {
                    reporter.groupedBeans = new HashMap<>();
                }

                String key = "";

                // Groups the tagged rows by upid; the first row's group is sent now and the other
                // groups stay in groupedBeans for later runs.
                for (StatisticsBean tmpBean : localBeans) {
                    if (TextUtils.isEmpty(key)) {
                        key = tmpBean.getUpid();
                    }

                    if (reporter.groupedBeans.containsKey(tmpBean.getUpid())) {
                        ArrayList<StatisticsBean> list = reporter.groupedBeans.get(tmpBean.getUpid());
                        list.add(tmpBean);
                    } else {
                        ArrayList<StatisticsBean> list = new ArrayList<>();
                        list.add(tmpBean);
                        reporter.groupedBeans.put(tmpBean.getUpid(), list);
                    }
                }

                tmpList = reporter.groupedBeans.remove(key);
            } else {
                String ver = AppHelper.getChannel(AppHelper.getApplication());

                // Beans recorded under an older app version
                ArrayList<StatisticsBean> otherVerBeans = new ArrayList<>();
                if (helper.database != null) {
                    // Rows from another channel value go before current ones, at most 100, keeping
                    // only those matching the first row's value so one batch carries one appVer.
                    Cursor cursor = helper.database.rawQuery(" select * from STATISTICS_BEAN where STATUS=? and VER is not NULL and VER <> ?  LIMIT ? ",
                            new String[]{"1", ver == null ? "" : ver, "100"});
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        StatisticsBean localBean = new StatisticsBean();
                        helper.binder.readEntity(cursor, localBean, 0);
                        otherVerBeans.add(localBean);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }

                if (!otherVerBeans.isEmpty()) {
                    otherVerBeans.size();

                    String key = "";

                    for (StatisticsBean tmpBean : otherVerBeans) {
                        if (TextUtils.isEmpty(key)) {
                            key = tmpBean.getVer();
                        }

                        // getVer is not null here because the query excludes rows with NULL VER.
                        if (tmpBean.getVer().equals(key)) {
                            sameVerBeans.add(tmpBean);
                        }
                    }
                } else {
                    ArrayList<StatisticsBean> newBeans = new ArrayList<>();
                    if (helper.database != null) {
                        // With no rows of another version, any pending rows are taken, at most
                        // 100.
                        Cursor cursor = helper.database.rawQuery(" select * from STATISTICS_BEAN where STATUS=? LIMIT ? ",
                                new String[]{"1", "100"});
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            StatisticsBean localBean = new StatisticsBean();
                            helper.binder.readEntity(cursor, localBean, 0);
                            newBeans.add(localBean);
                            cursor.moveToNext();
                        }
                        cursor.close();
                    }

                    newBeans.size();
                    tmpList = newBeans;
                }

                if (!tmpList.isEmpty()) {
                    tmpList.size();

                    // Tags the new batch with a fresh upid, then passes it to insertBeans below
                    // with that upid set.
                    String key = UUID.randomUUID().toString().replaceAll("-", "");

                    for (StatisticsBean tmpBean : tmpList) {
                        tmpBean.setUpid(key);

                        // Rows with an empty or eight-digit date are left as they are; other dates
                        // are rebuilt from tstamp in GMT+8 and reported.
                        if (TextUtils.isEmpty(tmpBean.getDate()) || tmpBean.getDate().matches("[0-9]{8}")) {
                            continue;
                        }

                        // 如果对象的tstamp没有
                        try {
                            Long lDate;
                            if (tmpBean.getTstamp() == null) {
                                lDate = System.currentTimeMillis();
                            } else {
                                // tstamp holds seconds, as recordDuration stores currentTimeMillis
                                // / 1000, so it is scaled back to milliseconds; a null tstamp uses
                                // the current time.
                                lDate = tmpBean.getTstamp() * 1000L;
                            }
                            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
                            c.setTimeInMillis(lDate);
                            int year = c.get(Calendar.YEAR);
                            int month = c.get(Calendar.MONTH) + 1;
                            int date = c.get(Calendar.DAY_OF_MONTH);

                            String rlt = year * 10000 + month * 100 + date + "";

                            AnnotationReflector.reportException(new Throwable("处理-事件统计的日期格式从DB取出有误：" + tmpBean.getDate() + ",处理后" + rlt));

                            tmpBean.setDate(rlt);
                        } catch (Exception ex) {

                        }
                    }

                    reporter.dbHelper.insertBeans(tmpList);
                }
            }

            tmpList.size();

            if (tmpList instanceof ArrayList) {
                unuploadedBeans = (ArrayList<StatisticsBean>) tmpList;
            } else {
                unuploadedBeans = new ArrayList<>();
                unuploadedBeans.addAll(tmpList);
            }
        }

        // Nothing to send counts as success, which ends the current UploadTask loop.
        if (unuploadedBeans.isEmpty()) {
            return 1;
        } else {
            // The batch upid becomes the request uuid; appVer comes from the first row, or from
            // the current channel value when that row has none.
            bean.setUuid(unuploadedBeans.get(0).getUpid());
            if (TextUtils.isEmpty(unuploadedBeans.get(0).getVer())) {
                bean.setAppVer(AppHelper.getChannel(AppHelper.getApplication()));
            } else {
                bean.setAppVer(unuploadedBeans.get(0).getVer());
            }

            String oaid = OnlineConfig.getOAID();
            if(oaid == null) {
                oaid = "";
            }

            bean.setOaid(oaid);
            // proxy is "1" only when the app type is SDK.
            if (AppType.SDK.equals(StoreConfig.appType.name)) {
                bean.setProxy("1");
            } else {
                bean.setProxy("0");
            }

            bean.setData(unuploadedBeans);

            try {
                String response = reporter.sendRequest(bean);
                // Rows are deleted only after checkResultCode reports "0"; otherwise they stay
                // with their upid for a later run.
                if (!"0".equals(reporter.checkResultCode(response))) {
                    return -1;
                } else {
                    boolean enabled = PerformanceTimer.enabled;
                    // Records the end of the timing mark for the first posted event.
                    PerformanceTimer.markEnd("dbt_post_first_event");
                    reporter.deleteBeans(unuploadedBeans);
                }

            } catch (InterruptedException e) {
                e.getMessage();
                // Restores the interrupt flag cleared by the blocking wait.
                Thread.currentThread().interrupt();
                return -1;
            } catch (ExecutionException e) {
                e.getMessage();
                return -1;
            } catch (TimeoutException e) {
                e.getMessage();
                return -1;
            } catch (Exception e) {
                e.toString();
                return -1;
            }

            return 1;
        }
    }

    /**
     * True when the built-in constant isAccumulatedDuration (default 1) is non-zero, or else when
     * the online config value parses to a non-zero integer; a missing or unparsable value counts
     * as 0.
     */
    public static boolean isAccumulatedDuration() {
        int cfgParam = AnnotationReflector.getAdsConstantInt("isAccumulatedDuration", 1);

        return cfgParam != 0
                || PriceFormatter.parseIntOrDefault(OnlineConfig.getOnlineConfigParams("isAccumulatedDuration"), 0) != 0;
    }

    /**
     * Returns "0" when the response text contains the character 0 anywhere, e.g. {"code":0}, and
     * "-1" otherwise, including for a null response, whose exception is caught.
     */
    public final String checkResultCode(String code) {
        String result = "-1";
        try {
            if (code.contains("0")) {
                result = "0";
            }
        } catch (Exception e) {
            e.toString();
        }
        return result;
    }

    /**
     * Fills one request bean with app and device fields, then starts the upload loop after
     * delayMillis, waiting intervalMillis between the end of one run and the start of the next.
     */
    public final void scheduleUpload(long delayMillis, long intervalMillis) {
        if (this.scheduler == null) {
            // A single worker thread, so upload runs never overlap.
            this.scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("StatisticsThreadPool"));
        }

        RqStatisBean bean = null;

        try {
            // The channel comes from AFInfoUtils when isJJLDMode is set, otherwise from the app
            // key.
            String adzAppKey = AnnotationReflector.getAdsConstantBoolean("isJJLDMode", false)
                    ? AFInfoUtils.getInstance().getAfChannel()
                    : AppHelper.getAppKey();

            bean = new RqStatisBean();
            bean.setAdId(OnlineConfig.getAdzConfigAppId());
            bean.setOriChnl(AppHelper.getDeviceInfo());
            if(AppType.SDK.equals(StoreConfig.appType.name)) {
                bean.setAppId(EventTracker.getDbtId(AppHelper.getApplication()));
            } else {
                bean.setAppId(AppHelper.getDeviceId());
            }

            bean.setPkg(AppHelper.getApplication().getPackageName());
            bean.setChnl(adzAppKey);
            bean.setDevType("1");
            bean.setOsVer(String.valueOf(Build.VERSION.SDK_INT));
            bean.setDeviceId(DeviceInfo2.loadOrCreateUuid(false));
            bean.setAdrid(DeviceInfo2.getAndroidId());
            bean.setImei(DeviceInfo2.getDeviceId2());
            bean.setImsi(DeviceInfo2.getSubscriberId2());
            bean.setDevsn(DeviceInfo2.getSerialNumber());
            bean.setMac(DeviceInfo2.getMacAddress2(null));
            bean.setAfid(EventTracker.getAppsFlyerId(AppHelper.getApplication()));
            bean.setCamp(EventTracker.getAfCampaign(AppHelper.getApplication()));
            bean.setSite_id(EventTracker.getAfSiteId(AppHelper.getApplication()));
            bean.setMedia(EventTracker.getAfMediaSource(AppHelper.getApplication()));
            bean.setFstTime(OnlineConfig.getFirstPlayTime(this.context));
            bean.setInstallVer(OnlineConfig.getInstallVersion(this.context));
        } catch (Exception ex) {
            ex.getMessage();
        }

        if (bean == null) {
            return;
        }

        // Without an app id no loop starts and scheduledTask keeps its previous value.
        if(!TextUtils.isEmpty(bean.getAppId())) {
            TimerTask task = new UploadTask(bean);
            this.scheduledTask = this.scheduler.scheduleWithFixedDelay(task, delayMillis, intervalMillis, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Deletes the uploaded rows by UUID inside one transaction; if a delete throws, endTransaction
     * runs without setTransactionSuccessful and the deletes roll back.
     */
    public final void deleteBeans(List<StatisticsBean> beans) {
        StatisticsDbHelper helper = dbHelper;
        SQLiteDatabase db = helper.database;

        if (db == null) {
            return;
        }

        try {
            db.beginTransaction();
            // Synchronizes on the database object, serializing with other code that locks the same
            // object.
            synchronized (helper.database) {
                for (StatisticsBean bean : beans) {
                    helper.database.delete("STATISTICS_BEAN", "UUID = ?",
                            new String[]{bean != null ? bean.getUuid() : null});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                 ex.getMessage();
            }
        }
    }

    /**
     * Blocks the calling thread until the response arrives or 10 s pass; a Volley error surfaces
     * from future.get as ExecutionException and a timeout as TimeoutException, both thrown on to
     * uploadEvents.
     */
    public final String sendRequest(RqStatisBean reqBean) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        String domain = DomainConfig.getInstance().getDomainForBiz("oldevent");
        String url = domain + "/EventStatServ/report.do";

        Gson gson;

        if (isAccumulatedDuration()) {
            if (this.exclusionGson == null) {
                TstampExclusionStrategy strategy = new TstampExclusionStrategy(this);
                this.exclusionGson = new GsonBuilder().setExclusionStrategies(strategy).create();
            }
            gson = this.exclusionGson;
        } else {
            if (this.gson == null) {
                this.gson = new Gson();
            }
            gson = this.gson;
        }

        // The JSON is not posted as plain text: it is encrypted into ENCODE_DATA and signed,
        // alongside statVer 3.2.
        String json = gson.toJson(reqBean, RqStatisBean.class);

        HashMap<String, String> params = TextBuilders.singletonMap("statVer", "3.2");
        String encodeData = CryptoUtil.encrypt(json);
        String sign = CryptoUtil.sign(json);

        params.put("ENCODE_DATA", encodeData);
        params.put("sign", sign);

        // The future serves as both listener and error listener, so either outcome ends the wait
        // below.
        StringRequest request = new ParamsRequest(Request.Method.POST, url, params, future, future) {
            public boolean useFrameworkEncryption() {
                return true;
            }
        };

        request.setTag("StatisticsThread");

        RequestQueue rq;

        // With no stored queue, a new Volley queue is created for this request.
        if(this.requestQueue == null) {
            rq = Volley.newRequestQueue(this.context);
        } else {
            rq = this.requestQueue;
        }

        rq.add(request);

        String response = future.get(10000, TimeUnit.MILLISECONDS);
        return response;
    }

    /**
     * Opens the statistics database once; later calls keep the open one.
     */
    public void start(Context context) {
        if (dbHelper == null) {
            initDb(context);
        }
    }

    /**
     * Replaces dbHelper on each call and opens a writable database; if opening throws, dbHelper
     * stays set with no database, which the query and delete paths check before use.
     */
    public final void initDb(Context context) {
        dbHelper = new StatisticsDbHelper(context, null);
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            StatisticsDbHelper copy = dbHelper;
            copy.database = db;
            copy.binder = new StatementBinder();
        } catch (Exception ignored) {
        }
    }
}
