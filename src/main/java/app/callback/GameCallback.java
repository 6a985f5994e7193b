/*
 * Defines the hooks through which the host side reports results back to a game, and selects the
 * implementation that receives them. getInstance compares the app type reported by UserApp: a
 * Cocos app gets the shared CocosGameCallback, and any other type gets the shared
 * NativeGameCallback. Each is created at most once, using double-checked locking on its own class.
 * As a side effect it records a label in appTypeName, which log puts in front of every message
 * under one debug tag. Concrete subclasses must implement every abstract hook.
 */
package app.callback;

import app.ads.DebugLog;

import app.ads.dispatch.MiscUtils;

import com.common.common.AppType;
import com.common.common.UserApp;

import java.util.List;
import java.util.Map;

public abstract class GameCallback {
    /**
     * Stays "Undefined" until getInstance first runs, so log calls made before then carry that
     * label.
     */
    public static String appTypeName = "Undefined";

    // Picks the callback implementation that matches the running app type.
    public static GameCallback getInstance() {
        GameCallback callback;
        // equals on the constant is false when the app type is null, so a null type takes the
        // native branch and sets appTypeName to null.
        if (AppType.COCOS_GAME_APP.equals(UserApp.getAppType())) {
            appTypeName = "Cocos";
            // The outer check skips the lock once the instance exists. The inner check stops two
            // threads that both saw null from each creating an instance.
            if (CocosGameCallback.instance == null) {
                synchronized (CocosGameCallback.class) {
                    if (CocosGameCallback.instance == null) {
                        CocosGameCallback.instance = new CocosGameCallback();
                    }
                }
            }
            callback = CocosGameCallback.instance;
        } else {
            // Non-Cocos apps record their raw type string as the label instead of a fixed name.
            appTypeName = UserApp.getAppType();
            if (NativeGameCallback.instance == null) {
                synchronized (NativeGameCallback.class) {
                    if (NativeGameCallback.instance == null) {
                        NativeGameCallback.instance = new NativeGameCallback();
                    }
                }
            }
            callback = NativeGameCallback.instance;
        }
        return callback;
    }

    public void log(String msg) {
        // The message is appTypeName, a space, then msg; after the Cocos branch, log("ready")
        // writes "Cocos ready".
        DebugLog.log("COM-GameCallbackHelper", MiscUtils.concatThree(new StringBuilder(), appTypeName, " ", msg), 0);
    }


    /**
     * The only hook that returns a value to its caller; all the others are void notifications.
     */
    public abstract int getNetworkState();

    public abstract void onUserInfo(String data);

    public abstract void onPayResult(String data, String extra);

    public abstract void onShareResult(String data, int code, String extra);

    public abstract void onLoginResult(String data, String extra);

    public abstract void onAchievement(String data, String extra);

    public abstract void onExit();

    public abstract void onNotify(String data);

    public abstract void onFileResult(int code, String msg);

    public abstract void onUpdateResult(int code, String msg);

    public abstract void onRankList(List<Map<String, String>> list);

    public abstract void onSpeech(String data);

    /**
     * UnzipTask calls this with 1 and the extracted folder path on success, and with 0 and an
     * error message on failure.
     */
    public abstract void onZipResult(int code, String msg);

    public abstract void onCallback(String data);

    public abstract void onDownloadResult(String data, String extra);

    public abstract void onRecordList(List<Map<String, String>> list);

    public abstract void onOrientation(int orientation);

    public abstract void onListResult(List<Map<String, String>> list);

    public abstract void onScreen(int scene);

    public abstract void onTime(long time);

    public abstract void onMapList(List<Map<String, String>> list);

    /**
     * Six positional values follow in this order; implementations and callers must agree on it,
     * because four of them are plain Strings.
     */
    public abstract void onPurchaseResult(String purchaseId, String state, String extra, String time, long code, String data);

    public abstract void onCode(int code);

    public abstract void onPlatformResult(String data);

    public abstract void onVibrate(String type, int value);

    public abstract void onVolume(int volume);

    public abstract void onRecordResult(String path, String result);

    public abstract void onInstall(String data);

    public abstract void onBatteryState(int state);

    public abstract void onAuth(int code);

    public abstract void onNetChanged(int state);

    public abstract void onFormatResult(String data, String extra);

    public abstract void onKeyboard(int height);

    public abstract void onRestart();

    public abstract void onSaveResult(String filePath, String saveResult);

    public abstract void onOpenResult(String data, String extra);

    public abstract void onSwitch(boolean isSwitch);

    public abstract void onStorageResult(int code, String msg);

    public abstract void onClipboard(String label, String type);

    public abstract void onDataResult(int code, String data);

    public abstract void onSizeChanged(int width, int height);

    public abstract void onLevel(int code);

    public abstract void onResume();

    public abstract void onUrl(String url);

    public abstract void onProgress(String id, long current, long total);

    public abstract void onInvite(String inviteCode, String inviteSource);

    public abstract void onMessage(int errCode, String data);

    public abstract void onPayState(int errorCode, int errorNum, String packageName);

    public abstract void onLayoutChanged(int width, int height);

    public abstract void onVideoState(int info);

    public abstract void onPause();

    public abstract void onRequestResult(int code, String msg);

    public abstract void onGameResult(int code, int value, String data);

    public abstract void onDuration(int type, long duration);

    /**
     * The coordinates come last, longitude before latitude, after the code and four text fields.
     */
    public abstract void onLocationResult(int code, String adCode, String province, String name, String posTime, double longitude, double latitude);

    public abstract void onRewardState(int showState);

    public abstract void onCopy(String copyMsg);

    public abstract void onOrderResult(String orderId, String status, String code, long outTradeNo);

    public abstract void onToggle(boolean isToggle);

    public abstract void onStateChanged(int state);

    public abstract void onError(String msg);

    /**
     * Still abstract despite the deprecation, so every concrete subclass must keep implementing
     * it.
     */
    @Deprecated
    public abstract void onAd(int errorNum);

    @Deprecated
    public abstract void onAdShown(int info);

    public abstract void onAdClosed(int state);

    public abstract void onBannerEvent(int adNum);

    public abstract void onShare(String data);

    public abstract void onEvent(String data);

    public abstract void onResult(int code, String msg);

    public abstract void onVerifyCodeResult(String code, String msg);

    public abstract void onSocialResult(int code, String data);

    public abstract void onSendFileProgress(long progress);

    public abstract void onGdprResult(int show, int confirm, String advertising);

    public abstract void onFileSelected(String path);

    public abstract void onCertificationResult(int result);

    public abstract void onCameraAuthorizationResult(int callbackId, int result);

    /**
     * Overloads onLoginResult(String, String); the argument types decide which one is called, an
     * int code plus a message here.
     */
    public abstract void onLoginResult(int code, String msg);

    public abstract void onSensitiveWordResult(String json);

}
