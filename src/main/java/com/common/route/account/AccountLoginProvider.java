/*
 * Declares the account operations a plugged-in provider must supply. These cover setup with an
 * Application, server login and account switching, login by another type, and login without UI,
 * including bind and unbind with a token. They also cover data upload and fetch, login state and
 * supported-item queries, logout and log-off, and activity-result forwarding. A second group
 * clears user data, removes an interrupt view and fetches a platform user id as a string. There is
 * no behaviour here; implementations reached through the AdPlatformBase provider base do the work.
 */
package com.common.route.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import router.provider.AdPlatformBase;

public interface AccountLoginProvider extends AdPlatformBase {

    /*******************account begin**************************/

    void init(Application application);
    String serverLoginGetUserInfo(boolean isSwitch);
    void serverLoginUploadData(String jsonString, String eventType);
    /**
     * The 1_5 variants take the same arguments as serverLoginUploadData and serverLoginGetData.
     */
    void serverLoginUploadData1_5(String jsonString, String eventType);
    void serverLoginShowUserCenter(boolean isSwitch);
    void serverLoginExit();
    void serverNoUiLoginApp(String jsonString, String paltform, String callback);
    void serverNoUiLoginUpDateAccount(String jsonString, String paltform, String callback);
    void serverNoUiBindAccount(String jsonString, String token, String paltform, String callback);
    void serverNoUiUnBindAccount(String jsonString, String token, String paltform, String callback);
    void forceLogin();
    void serverLoginApp();
    void serverChangeLoginAccount();
    void serverLoginAppOtherType(int loginType);
    void serverLoginGetUnionCode(String urlString, String initParam);
    void serverLoginGetData(String appUuid);
    void serverLoginGetData1_5(String appUuid);
    int serverLoginState();
    String serverLoginSupportItemInfo();
    void initInGameFirstSceneLoadEnd(Context context);
    void serverLoginThirdSDK();
    void loginComStatic(int index,String msg);
    void doAccountLoginOff();
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /*******************account end**************************/

    /*******************limittime begin**************************/
    void serverClearUserData();
    void removeInterruptView();
    // get hwid
    String serverLoginGetHwUserInfo();
    /*******************limittime end**************************/



}
