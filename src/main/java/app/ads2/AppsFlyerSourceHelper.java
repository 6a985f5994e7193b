/*
 * Obtains a media-source attribution string from two sources: a client value read through
 * EventTracker, and a server value fetched with Volley and cached in PrefsHelper. getInstance
 * builds the singleton and loads both. Only when no server value is cached does it start a server
 * poll every 180 seconds, plus, if the client value is also empty, a single client re-read after
 * 10 seconds. Each poll runs only while setServerSwitch(true) is in effect. It posts an encrypted,
 * signed payload of device ids, then decrypts the reply and parses it with Gson. A non-empty
 * server answer is cached, replaces the client value, notifies the success listener and stops
 * polling. Outcomes are logged through EventTracker.
 */
package app.ads2;

import app.ads.EventTracker;
import app.ads.AesCipher;
import app.ads.CryptoUtil;
import app.ads.DeviceInfo2;
import app.ads.PrefsHelper;
import app.ads.dispatch.MiscUtils;
import app.config.DomainConfig;
import app.core.AppHelper;
import app.core.StoreConfig;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.common.common.AppType;
import com.common.common.UserApp;
import com.google.gson.Gson;

import gson.config.bean.local.AppsFylerResponseBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppsFlyerSourceHelper {
    private static final String TAG = "VolumeBuyingSourceHelper ";
    private static final String NEW_EVENT_ID = "ads_appsflyer_data";
    private static final String REQUEST_SOURCE_CLIENT = "client";
    private static final String REQUEST_SOURCE_SERVICE = "service";
    private static final String SERVICE_APPSFLYER_DATA = "service_appsflyer_data";
    private static final String ACTION_URL = "/DbtRemoteConfig/getParameter/amountObtain";
    private static final int CLIENT_DELAYED_REQUEST_TIME = 10;
    private static final int  SERVICE_DELAYED_REQUEST_TIME = 180;
    private static final String AF_MEDIA_SOURCE = "AF_MEDIA_SOURCE";
    private static final String UMENG_ID = "_dbt_id";
    private static final String DEV_ID = "_dev_id";
    /**
     * Failures are counted up to 2 before polling stops. With polls at 180, 360 and 540 s, a third
     * consecutive failure ends it.
     */
    private static final int RETRY_COUNT_LIMIT = 2;
    private static final String AES_PASSWORD = "YOUR_AES_KEY_16B";
    private static final String AES_IV = "0000000000000000";
    private ScheduledExecutorService mClientExecutorService;
    private ScheduledExecutorService mServiceExecutorService;
    private ServiceRequestTask mRequestTask;
    private String mServiceAppsflyerData, mClientAppsflyerData;
    private SuccessListener mRequestSuccessListener;
    private int mRetryCount;
    /**
     * Starts false. While it is false, the first poll stops all polling and no events are logged.
     */
    private boolean mServerSwitch;
    private RequestQueue mRequestQueue;
    private volatile static AppsFlyerSourceHelper instance;
    private Context applicationContext;
    /**
     * Construction time, used to compute results_time.
     */
    private long mStartTime;

    public static AppsFlyerSourceHelper getInstance(){
        if (instance == null){
            synchronized (AppsFlyerSourceHelper.class) {
                if (instance == null) {
                    instance = new AppsFlyerSourceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Building the instance starts the background work, so the first getInstance call schedules
     * the requests. UserApp.curApp() must already be set by then.
     */
    private AppsFlyerSourceHelper(){
        mStartTime = System.currentTimeMillis();
        applicationContext = UserApp.curApp();
        getDataFromSp();
    }

    private void getDataFromSp(){
        mClientAppsflyerData = EventTracker.getAfMediaSource(applicationContext);
        mServiceAppsflyerData = PrefsHelper.getInstance().getString2(SERVICE_APPSFLYER_DATA, "");
        requestAppsFlyerData();
    }

    public String getAppsFlyerData(){
        // A non-empty server value wins; otherwise the client value is returned, which may be
        // empty.
        if (TextUtils.isEmpty(mServiceAppsflyerData)){
            return mClientAppsflyerData;
        }
        return mServiceAppsflyerData;
    }


    private void requestAppsFlyerData(){
        // Nothing is scheduled when a server value is already cached from an earlier success.
        if (TextUtils.isEmpty(mServiceAppsflyerData)){
            requestAppsFlyerDataByService();

            if(TextUtils.isEmpty(mClientAppsflyerData)){
                requestAppsFlyerDataByClient();
            }
        }
    }

    private void requestAppsFlyerDataByService(){
        mRequestTask = new ServiceRequestTask();
        // 初始延迟为一个更新时间 3min
        mServiceExecutorService = Executors.newScheduledThreadPool(1);
        // With a fixed delay, the first run happens after 180 s and each later run starts 180 s
        // after the previous one ended. The Volley call is asynchronous, so each run returns
        // quickly.
        mServiceExecutorService.scheduleWithFixedDelay(mRequestTask, SERVICE_DELAYED_REQUEST_TIME,
                SERVICE_DELAYED_REQUEST_TIME, TimeUnit.SECONDS);
    }

    private void requestAppsFlyerDataByClient(){
        mClientExecutorService = Executors.newScheduledThreadPool(1);
        // Runs once. The listener fires only when the re-read value is non-empty, but the event is
        // logged either way, with a retry count of 1.
        mClientExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                mClientAppsflyerData = EventTracker.getAfMediaSource(applicationContext);
                if (!TextUtils.isEmpty(mClientAppsflyerData) && mRequestSuccessListener != null){
                    mRequestSuccessListener.onSuccess();
                }
                adsAppsFlyerDataOnNewEvent(mClientAppsflyerData, REQUEST_SOURCE_CLIENT, 1);
                mClientExecutorService.shutdown();
            }
        }, CLIENT_DELAYED_REQUEST_TIME, TimeUnit.SECONDS);
    }

    public void setServerSwitch(boolean serverSwitch){
        mServerSwitch = serverSwitch;
    }

    private void requestService() {
        // The switch is checked on every poll, so turning it off stops polling at the next tick.
        if(!mServerSwitch){
            stopServiceRequest();
            return;
        }
        try {
            // Created once and reused across polls; stopServiceRequest stops it.
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(applicationContext);
            }
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String encodeData) {
                    onSuccessData(encodeData);
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    serviceRequestRetry();
                }
            };

            StringRequest requestConfig = new StringRequest(Request.Method.POST,
                    createRequestUrl(), listener, errorListener){


                public boolean useFrameworkEncryption() {
                    return true;
                }
            };
            mRequestQueue.add(requestConfig);
        }catch (Exception e){
            // Any exception while building the URL, such as a failure to encrypt or sign, counts
            // as one failed attempt.
            serviceRequestRetry();
        }
    }

    private void onSuccessData(String encodeData){
        // The reply is decrypted, then parsed; an empty result counts as a failure. The
        // case-insensitive comparison means a client value of "Organic" is not overwritten by a
        // server value of "organic".
        mServiceAppsflyerData = parseResultData(AesCipher.decrypt(encodeData, AES_PASSWORD, AES_IV));

        if (!TextUtils.isEmpty(mServiceAppsflyerData)){
            PrefsHelper.getInstance().setString(SERVICE_APPSFLYER_DATA, mServiceAppsflyerData);
            if (!mServiceAppsflyerData.equalsIgnoreCase(mClientAppsflyerData)){
                mClientAppsflyerData = mServiceAppsflyerData;
                PrefsHelper.getInstance().setString(AF_MEDIA_SOURCE, mClientAppsflyerData);
            }
            if (mRequestSuccessListener != null){
                mRequestSuccessListener.onSuccess();
            }
            // Polling is stopped before the event is logged. Logging checks only the switch, so it
            // still goes out.
            stopServiceRequest();
            adsAppsFlyerDataOnNewEvent(mServiceAppsflyerData, REQUEST_SOURCE_SERVICE, mRetryCount);
        }else {
            serviceRequestRetry();
        }
    }

    /**
     * Any parse error or missing data object yields "". A null source from the bean is treated as
     * empty by the callers' TextUtils checks.
     */
    private String parseResultData(String dataBeanStr){
        try {
            AppsFylerResponseBean dataBean
                    = new Gson().fromJson(dataBeanStr,AppsFylerResponseBean.class);
            AppsFylerResponseBean.AppsFlyerData data = dataBean.getData();
            if(data == null){
                return "";
            }
            return data.getAfsource();
        }catch (Exception e){
            return "";
        }
    }

    /**
     * The result has the form base + ACTION_URL + "?encodeData=<encrypted>&sign=<signature>". The
     * payload travels in the query string.
     */
    private String createRequestUrl() throws Exception{
        String requestBean = createRequestBean();
        String encodeRequestData = CryptoUtil.encrypt(requestBean);
        String sign = CryptoUtil.sign(requestBean);
        String pramStr = String.format(Locale.ENGLISH, "?encodeData=%s&sign=%s", encodeRequestData, sign);
        return MiscUtils.concatThree(new StringBuilder(), getBaseUrl(), ACTION_URL,
                pramStr);
    }

    /**
     * Produces a JSON object with the "_dbt_id" and "_dev_id" keys. SDK app types take the first
     * id from EventTracker.getDbtId, and other types take it from AppHelper.getDeviceId. If either
     * id is empty, it returns "", and the request is built from that empty string.
     */
    private String createRequestBean(){
        Map<String, Object> headers = new HashMap<>();
        String deviceId = DeviceInfo2.getUuid();
        String dbtId;

        if (AppType.SDK.name.equals(StoreConfig.appType.name))
        {
            dbtId = EventTracker.getDbtId(applicationContext);
        }
        else
        {
            dbtId = AppHelper.getDeviceId();
        }
        if (TextUtils.isEmpty(dbtId) || TextUtils.isEmpty(deviceId))
        {
            return "";
        }

        headers.put(UMENG_ID, dbtId);
        headers.put(DEV_ID, deviceId);
        return new Gson().toJson(headers);
    }

    private String getBaseUrl(){
        return DomainConfig.getInstance().getDomainForBiz("remotecfg");
    }

    private void adsAppsFlyerDataOnNewEvent(String appsFlyerData, String dataSource, int retryCount){
        if (!mServerSwitch){
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Milliseconds elapsed since the helper was constructed.
        long time = System.currentTimeMillis() - mStartTime;
        map.put("appsflyer_data", appsFlyerData);
        map.put("data_source", dataSource);
        map.put("results_time", time);
        map.put("retry_count", retryCount);
        EventTracker.logEvent(NEW_EVENT_ID, map, 1);
    }

    private void serviceRequestRetry(){
        // Traced: a count of 0 becomes 1 and returns, and 1 becomes 2 and returns. At 2 the limit
        // is reached, so the failure is logged with a count of 2 and polling stops.
        if (mRetryCount < RETRY_COUNT_LIMIT){
            mRetryCount++;
            return;
        }
        adsAppsFlyerDataOnNewEvent(mServiceAppsflyerData, REQUEST_SOURCE_SERVICE, mRetryCount);
        stopServiceRequest();
    }

    private void stopServiceRequest(){
        // Shutting down prevents any further polls. Clearing the listener means a success that
        // comes later from the client path notifies no one.
        mServiceExecutorService.shutdown();
        if (mRequestQueue != null){
            mRequestQueue.stop();
        }
        mRequestTask = null;
        mRequestSuccessListener = null;
    }

    public void setRequestSuccessListener(SuccessListener listener){
        mRequestSuccessListener = listener;
    }

    public interface SuccessListener{

        void onSuccess();

    }

    /**
     * An inner class, so run can call requestService on the owning helper.
     */
    public class ServiceRequestTask implements Runnable{

        @Override
        public void run() {
            requestService();
        }
    }

}
