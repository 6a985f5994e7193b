/*
 * Runs one shared SDK initialization for many callers. initSDK does one of three things: it
 * answers at once with the stored success value when already initialized, starts initialization
 * and queues the listener when idle, or only queues the listener while a request is in flight. A
 * subclass's initPlatforSDK starts the platform SDK, and the result must come back through
 * OnInitSuccess or OnInitFaile. Both reset isRequesting, notify every queued listener and then
 * drop them. After a failure both flags are false, so the next initSDK call starts over.
 */
package com.synovan.adapters;

import android.content.Context;
import android.text.TextUtils;

import app.ads2.AdTestUtil;
import app.ads2.AgeRestrictionHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppInitManager {

    public String TAG = "AppBaseInitManager";
    public boolean init = false;
    public boolean isRequesting = false;
    public String FIRSTID = "";
    public String SECONDID = "";
    public List<InitListener> listenerList = new CopyOnWriteArrayList<InitListener>();
    public String initErrorMsg = "";
    private Object mSuccessBack;

    /**
     * Splits "first,second" into FIRSTID and SECONDID. "a,b,c" keeps a and b, and "a," sets only
     * FIRSTID to "a" because split drops trailing empty parts. A null or empty value leaves both
     * fields unchanged.
     */
    private void setAppid(String appid) {
        if (!TextUtils.isEmpty(appid)) {
            if (appid.contains(",")) {
                String[] githubAppidLists = appid.split(",");
                FIRSTID = githubAppidLists[0];
                if (githubAppidLists.length > 1) {
                    SECONDID = githubAppidLists[1];
                }
            } else {
                FIRSTID = appid;
            }
        }
    }

    public void initPlatforSDK(Context context) {

    }

    public void OnInitFaile(Object errorBack) {
        init = false;
        isRequesting = false;
        for (InitListener svInitListener : listenerList) {
            if (svInitListener != null) {
                svInitListener.onInitFail(errorBack);
            }
        }
        listenerList.clear();
        AdTestUtil.addInitSDKInfo(TAG, "fail");
    }

    /**
     * Privacy states are updated before any listener hears of success. The value is kept so that
     * later initSDK calls get the same object.
     */
    public void OnInitSuccess(Object successBack) {
        if (AgeRestrictionHelper.canReturnAge()) {
            updatePrivacyStates();
        }
        mSuccessBack = successBack;
        init = true;
        isRequesting = false;
        for (InitListener listener : listenerList) {
            if (listener != null) {
                listener.onInitSucceed(successBack);
            }
        }
        listenerList.clear();
        AdTestUtil.addInitSDKInfo(TAG,"success");
    }

    public void initSDK(final Context context, String appid, InitListener listener) {
        if (init) {
            if (listener != null) {
                listener.onInitSucceed(mSuccessBack);
            }
        } else if (!isRequesting) {
            isRequesting = true;
            if (listener != null) {
                listenerList.add(listener);
            }
//            初始化
            setAppid(appid);
            // The ids are parsed first so that the platform start can read FIRSTID and SECONDID.
            // An appid passed while a request is already in flight is never parsed.
            initPlatforSDK(context);
            AdTestUtil.addInitSDKInfo(TAG,"init");
        } else {
            if (listener != null) {
                listenerList.add(listener);
            }
        }
    }

    public boolean isInit() {
        return init;
    }

    public interface InitListener {

        void onInitSucceed(Object msg);

        void onInitFail(Object msg);
    }

    public void updatePrivacyStates() {

    }

    public void log(String msg) {
    }
}
