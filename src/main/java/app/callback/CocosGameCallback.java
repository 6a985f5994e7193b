/*
 * Forwards game hooks to the Cocos2d-x side. Each hook override calls deliver with the hook's name
 * as a string literal and its arguments in declared order. deliver first logs the name through
 * GameCallback.log, then passes the "Cocos" tag, the name and the arguments to
 * GameEventRecorder.deliver. getNetworkState is the one override that answers its caller directly
 * instead of delivering anything. Apart from the static instance field, the class holds no state
 * of its own.
 */
package app.callback;

import app.core.AppHelper;
import app.config.NetworkUtil;

import org.cocos2dx.lib.GameEventRecorder;

import java.util.List;
import java.util.Map;

/**
 * Delivers every hook to the Cocos2d-x game: the hook name and its arguments go to the engine side
 * (GameEventRecorder), which hands them on to the game.
 */
public class CocosGameCallback extends GameCallback {

    /**
     * Being volatile, a callback stored here by one thread is seen by reads on any other thread;
     * nothing in this class assigns it.
     */
    public static volatile CocosGameCallback instance;

    /**
     * Every hook passes through here, so the log line always comes before the hand-off. The
     * "Cocos" tag is what separates these deliveries from NativeGameCallback's, which uses the
     * same hook names. Primitive arguments are boxed into the Object array, so an int code arrives
     * as an Integer and a long as a Long.
     */
    private void deliver(String hook, Object... args) {
        log(hook);
        GameEventRecorder.deliver("Cocos", hook, args);
    }

    /**
     * Answered locally rather than delivered: it checks the application's network through
     * NetworkUtil and neither logs nor reaches GameEventRecorder; for example, with no network it
     * returns 0.
     */
    @Override
    public int getNetworkState() {
        // 1 while the network is available, else 0
        return NetworkUtil.isNetworkAvailableCompat(AppHelper.getApplication()) ? 1 : 0;
    }

    @Override
    public void onUserInfo(String data) {
        // The hook name is a literal, so renaming the method leaves the delivered name unchanged;
        // keep the two in step.
        deliver("onUserInfo", data);
    }

    @Override
    public void onPayResult(String data, String extra) {
        // Arguments travel in declared order, so data is element 0 and extra is element 1 of the
        // delivered array.
        deliver("onPayResult", data, extra);
    }

    @Override
    public void onShareResult(String data, int code, String extra) {
        // The int code is boxed to an Integer and sits between the two strings, at index 1.
        deliver("onShareResult", data, code, extra);
    }

    @Override
    public void onLoginResult(String data, String extra) {
        deliver("onLoginResult", data, extra);
    }

    @Override
    public void onAchievement(String data, String extra) {
        deliver("onAchievement", data, extra);
    }

    @Override
    public void onExit() {
        // A hook with no parameters still goes through the varargs call, which then receives an
        // empty array rather than null.
        deliver("onExit");
    }

    @Override
    public void onNotify(String data) {
        deliver("onNotify", data);
    }

    @Override
    public void onFileResult(int code, String msg) {
        deliver("onFileResult", code, msg);
    }

    @Override
    public void onUpdateResult(int code, String msg) {
        deliver("onUpdateResult", code, msg);
    }

    @Override
    public void onRankList(List<Map<String, String>> list) {
        // The list is passed as the single array element, not spread into separate arguments.
        deliver("onRankList", list);
    }

    @Override
    public void onSpeech(String data) {
        deliver("onSpeech", data);
    }

    @Override
    public void onZipResult(int code, String msg) {
        deliver("onZipResult", code, msg);
    }

    @Override
    public void onCallback(String data) {
        deliver("onCallback", data);
    }

    @Override
    public void onDownloadResult(String data, String extra) {
        deliver("onDownloadResult", data, extra);
    }

    @Override
    public void onRecordList(List<Map<String, String>> list) {
        deliver("onRecordList", list);
    }

    @Override
    public void onOrientation(int orientation) {
        deliver("onOrientation", orientation);
    }

    @Override
    public void onListResult(List<Map<String, String>> list) {
        deliver("onListResult", list);
    }

    @Override
    public void onScreen(int scene) {
        deliver("onScreen", scene);
    }

    @Override
    public void onTime(long time) {
        // The long time arrives as a Long.
        deliver("onTime", time);
    }

    @Override
    public void onMapList(List<Map<String, String>> list) {
        deliver("onMapList", list);
    }

    @Override
    public void onPurchaseResult(String purchaseId, String state, String extra, String time, long code, String data) {
        // Six arguments; code is a long and comes fifth, before data, so a receiver reading by
        // position must expect a Long at index 4.
        deliver("onPurchaseResult", purchaseId, state, extra, time, code, data);
    }

    @Override
    public void onCode(int code) {
        deliver("onCode", code);
    }

    @Override
    public void onPlatformResult(String data) {
        deliver("onPlatformResult", data);
    }

    @Override
    public void onVibrate(String type, int value) {
        deliver("onVibrate", type, value);
    }

    @Override
    public void onVolume(int volume) {
        deliver("onVolume", volume);
    }

    @Override
    public void onRecordResult(String path, String result) {
        deliver("onRecordResult", path, result);
    }

    @Override
    public void onInstall(String data) {
        deliver("onInstall", data);
    }

    @Override
    public void onBatteryState(int state) {
        deliver("onBatteryState", state);
    }

    @Override
    public void onAuth(int code) {
        deliver("onAuth", code);
    }

    @Override
    public void onNetChanged(int state) {
        deliver("onNetChanged", state);
    }

    @Override
    public void onFormatResult(String data, String extra) {
        deliver("onFormatResult", data, extra);
    }

    @Override
    public void onKeyboard(int height) {
        deliver("onKeyboard", height);
    }

    @Override
    public void onRestart() {
        deliver("onRestart");
    }

    @Override
    public void onSaveResult(String filePath, String saveResult) {
        deliver("onSaveResult", filePath, saveResult);
    }

    @Override
    public void onOpenResult(String data, String extra) {
        deliver("onOpenResult", data, extra);
    }

    @Override
    public void onSwitch(boolean isSwitch) {
        // The boolean is boxed to a Boolean.
        deliver("onSwitch", isSwitch);
    }

    @Override
    public void onStorageResult(int code, String msg) {
        deliver("onStorageResult", code, msg);
    }

    @Override
    public void onClipboard(String label, String type) {
        deliver("onClipboard", label, type);
    }

    @Override
    public void onDataResult(int code, String data) {
        deliver("onDataResult", code, data);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        deliver("onSizeChanged", width, height);
    }

    @Override
    public void onLevel(int code) {
        deliver("onLevel", code);
    }

    @Override
    public void onResume() {
        deliver("onResume");
    }

    @Override
    public void onUrl(String url) {
        deliver("onUrl", url);
    }

    @Override
    public void onProgress(String id, long current, long total) {
        // current and total are longs boxed to Long and follow the string id; for example,
        // onProgress("a", 5, 10) delivers ["a", 5L, 10L].
        deliver("onProgress", id, current, total);
    }

    @Override
    public void onInvite(String inviteCode, String inviteSource) {
        deliver("onInvite", inviteCode, inviteSource);
    }

    @Override
    public void onMessage(int errCode, String data) {
        deliver("onMessage", errCode, data);
    }

    @Override
    public void onPayState(int errorCode, int errorNum, String packageName) {
        // Three arguments: two ints boxed to Integer, then the package name.
        deliver("onPayState", errorCode, errorNum, packageName);
    }

    @Override
    public void onLayoutChanged(int width, int height) {
        deliver("onLayoutChanged", width, height);
    }

    @Override
    public void onVideoState(int info) {
        deliver("onVideoState", info);
    }

    @Override
    public void onPause() {
        deliver("onPause");
    }

    @Override
    public void onRequestResult(int code, String msg) {
        deliver("onRequestResult", code, msg);
    }

    @Override
    public void onGameResult(int code, int value, String data) {
        deliver("onGameResult", code, value, data);
    }

    @Override
    public void onDuration(int type, long duration) {
        deliver("onDuration", type, duration);
    }

    @Override
    public void onLocationResult(int code, String adCode, String province, String name, String posTime, double longitude, double latitude) {
        // The two doubles are boxed to Double and come last, with longitude at index 5 before
        // latitude at index 6.
        deliver("onLocationResult", code, adCode, province, name, posTime, longitude, latitude);
    }

    @Override
    public void onRewardState(int showState) {
        deliver("onRewardState", showState);
    }

    @Override
    public void onCopy(String copyMsg) {
        deliver("onCopy", copyMsg);
    }

    @Override
    public void onOrderResult(String orderId, String status, String code, long outTradeNo) {
        // outTradeNo is a long at the end, while code here is a String, unlike the int code of
        // most hooks.
        deliver("onOrderResult", orderId, status, code, outTradeNo);
    }

    @Override
    public void onToggle(boolean isToggle) {
        deliver("onToggle", isToggle);
    }

    @Override
    public void onStateChanged(int state) {
        deliver("onStateChanged", state);
    }

    @Override
    public void onError(String msg) {
        deliver("onError", msg);
    }

    @Override
    public void onAd(int errorNum) {
        deliver("onAd", errorNum);
    }

    @Override
    public void onAdShown(int info) {
        deliver("onAdShown", info);
    }

    @Override
    public void onAdClosed(int state) {
        deliver("onAdClosed", state);
    }

    @Override
    public void onBannerEvent(int adNum) {
        deliver("onBannerEvent", adNum);
    }

    @Override
    public void onShare(String data) {
        deliver("onShare", data);
    }

    @Override
    public void onEvent(String data) {
        deliver("onEvent", data);
    }

    @Override
    public void onResult(int code, String msg) {
        deliver("onResult", code, msg);
    }

    @Override
    public void onVerifyCodeResult(String code, String msg) {
        deliver("onVerifyCodeResult", code, msg);
    }

    @Override
    public void onSocialResult(int code, String data) {
        deliver("onSocialResult", code, data);
    }

    @Override
    public void onSendFileProgress(long progress) {
        deliver("onSendFileProgress", progress);
    }

    @Override
    public void onGdprResult(int show, int confirm, String advertising) {
        // show and confirm are ints and advertising is a string, delivered in that order.
        deliver("onGdprResult", show, confirm, advertising);
    }

    @Override
    public void onFileSelected(String path) {
        deliver("onFileSelected", path);
    }

    @Override
    public void onCertificationResult(int result) {
        deliver("onCertificationResult", result);
    }

    @Override
    public void onCameraAuthorizationResult(int callbackId, int result) {
        deliver("onCameraAuthorizationResult", callbackId, result);
    }

    @Override
    public void onLoginResult(int code, String msg) {
        // Shares the hook name "onLoginResult" with the (String, String) overload, so the receiver
        // can tell the two apart only by argument types: Integer then String here, two Strings
        // there.
        deliver("onLoginResult", code, msg);
    }

    @Override
    public void onSensitiveWordResult(String json) {
        // Last hook; json goes through as one string, with no parsing here.
        deliver("onSensitiveWordResult", json);
    }
}
