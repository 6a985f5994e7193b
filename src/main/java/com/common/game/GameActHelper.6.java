package com.common.game;

import net.WatchProviderHolder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.OnlineConfig;
import com.common.game.feed.Cocos2dxAdsViewHelper;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.account.AccountLoginProvider;
import com.common.route.bluetooth.BlueToothProvider;
import com.common.route.feednative.FeedNativeProvider;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.ranklist.RankListProvider;
import com.common.route.redeem.RedeemCallback;
import com.common.route.redeem.RedeemProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.common.route.watch.WatchProvider;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

import app.reflect.AnnotationReflector;
import app.core.AppHelper;
import host.GameHost;
import app.callback.GameCallback;
import picker.PermissionCallback;
import app.picker.ScaleCallback;
import analytics.EventBusLogger;
import router.core.RouterManager;
import sound.SoundEffectManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    // cocos2d-x sound
    private static SoundEffectManager sCocos2dSound;
    /**
     * Built from the fully qualified class name, e.g. "COM-com.common.game.GameActHelper".
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Public and not final. Changing it points the counter at a new key, so counting starts again
     * from 1.
     */
    public static String SP_KEY_START_COUNT = "StartCount";

    /**
     * i is a stream id from soundPool, not an effect path.
     */
    public static void pauseEffect(int i) {
        sCocos2dSound.soundPool.pause(i);
    }

    public static void payClickEventStatic(String str) {
        PayManagerTemplate.payClickEventStatic(str);
    }

    public static void payFailEventStatic(String str) {
        PayManagerTemplate.payFailEventStatic(str);
    }

    public static void payShowEventStatic(String str) {
        PayManagerTemplate.payShowEventStatic(str);
    }

    public static int playEffect(String str, boolean z) {
        return playEffect(str, z, 1.0f, 0.0f, 1.0f);
    }

    public static boolean playVideoStatic(boolean z, String str) {
        return AdsManagerHelper.getInstance().playVideoStatic(z, str);
    }

    /**
     * Takes one path or a comma-separated list. Null or empty input does nothing. Blank entries
     * are skipped, so "a.wav,,b.wav" preloads two effects. A leading comma also yields an empty
     * first entry, which the check drops.
     */
    public static void preloadEffect(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.contains(",")) {
                String[] split = str.split(",");
                int i = 0;
                while (i < split.length) {
                    if (!TextUtils.isEmpty(split[i])) {
                        sCocos2dSound.preloadEffect(split[i]);
                    }
                    i++;
                }
                return;
            }
            sCocos2dSound.preloadEffect(str);
        }
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic();
    }

    public static void queryOrderfromServerStatic(String str, int i) {
        PayManagerTemplate.queryOrderfromServerStatic(str, i);
    }

    /**
     * Always reports exactly once. The progress is 0 when no watch provider is present.
     */
    public static void querySendFileToWatchProgress(String str) {
        WatchProvider provider = WatchProviderHolder.getInstance().provider;
        long progress = 0;
        if (provider != null) {
            progress = provider.querySendFileToWatchProgress(str);
        }
        GameCallback.getInstance().onSendFileProgress(progress);
    }

    /**
     * Success reports code 0 through onMessage. Nothing is sent if there is no live activity, or
     * if no RankListProvider is routed, so the caller may never hear back. gameId and the country
     * code are read on the calling thread before posting.
     */
    public static void ranklistAddRankData(String rankType, String userId, String userInfo, String extra, int score) {
        final String gameId = UserApp.getGameId();
        final String osCountryCode = getOsCountryCode();
        Activity currentActivity = (Activity) AppHelper.getInstance().context;
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IRanklistCallback callback = new IRanklistCallback() {
                        @Override
                        public void onSuccess(String result) {
                            GameCallback.getInstance().onMessage(0, result);
                        }

                        @Override
                        public void onFail(String code, String message) {
                            // A code that is null or not a number stays -1, since Integer.valueOf
                            // throws in both cases.
                            int i = -1;
                            try {
                                i = Integer.valueOf(code).intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GameCallback.getInstance().onMessage(i, message);
                        }
                    };
                    RankListProvider ranklistProvider = RouterManager.getInstance().getSingleRoute(RankListProvider.class);
                    if (ranklistProvider != null) {
                        ranklistProvider.addRankData(gameId, rankType, userId, osCountryCode, userInfo, extra, score, callback);
                    }
                }
            });
        }
    }

    /**
     * Same flow as ranklistAddRankData, but results go to onStorageResult.
     */
    public static void ranklistQueryRank() {
        final String gameId = UserApp.getGameId();
        final String osCountryCode = getOsCountryCode();
        Activity currentActivity = (Activity) AppHelper.getInstance().context;
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IRanklistCallback callback = new IRanklistCallback() {
                        @Override
                        public void onSuccess(String result) {
                            GameCallback.getInstance().onStorageResult(0, result);
                        }

                        @Override
                        public void onFail(String code, String message) {
                            int i = -1;
                            try {
                                i = Integer.valueOf(code).intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GameCallback.getInstance().onStorageResult(i, message);
                        }
                    };
                    RankListProvider ranklistProvider = RouterManager.getInstance().getSingleRoute(RankListProvider.class);
                    if (ranklistProvider != null) {
                        ranklistProvider.queryRank(gameId, osCountryCode, callback);
                    }
                }
            });
        }
    }

    /**
     * Same flow as ranklistAddRankData, but results go to onDataResult. start, count and order are
     * passed to the provider unchanged.
     */
    public static void ranklistQueryRankList(String rankType, String userId, int start, int count, int order, String extra) {
        final String gameId = UserApp.getGameId();
        final String osCountryCode = getOsCountryCode();
        Activity currentActivity = (Activity) AppHelper.getInstance().context;
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IRanklistCallback callback = new IRanklistCallback() {
                        @Override
                        public void onSuccess(String result) {
                            GameCallback.getInstance().onDataResult(0, result);
                        }

                        @Override
                        public void onFail(String code, String message) {
                            int i = -1;
                            try {
                                i = Integer.valueOf(code).intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GameCallback.getInstance().onDataResult(i, message);
                        }
                    };
                    RankListProvider ranklistProvider = RouterManager.getInstance().getSingleRoute(RankListProvider.class);
                    if (ranklistProvider != null) {
                        ranklistProvider.queryRankList(gameId, rankType, userId, start, count, order, extra, osCountryCode, callback);
                    }
                }
            });
        }
    }

    /**
     * Same flow as ranklistAddRankData, but results go to onFileResult.
     */
    public static void ranklistQueryUserRankList(String rankType, String userId, int count, String extra) {
        final String gameId = UserApp.getGameId();
        final String osCountryCode = getOsCountryCode();
        Activity currentActivity = (Activity) AppHelper.getInstance().context;
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IRanklistCallback callback = new IRanklistCallback() {
                        @Override
                        public void onSuccess(String result) {
                            GameCallback.getInstance().onFileResult(0, result);
                        }

                        @Override
                        public void onFail(String code, String message) {
                            int i = -1;
                            try {
                                i = Integer.valueOf(code).intValue();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GameCallback.getInstance().onFileResult(i, message);
                        }
                    };
                    RankListProvider ranklistProvider = RouterManager.getInstance().getSingleRoute(RankListProvider.class);
                    if (ranklistProvider != null) {
                        ranklistProvider.queryUserRankList(gameId, rankType, userId, count, extra, osCountryCode, callback);
                    }
                }
            });
        }
    }

    /**
     * True only when both checks pass. The "RealTimeShowBigAds" flag defaults to false.
     */
    public static boolean realTimeShowBigAds() {
        boolean hwpps = isHWPPS();
        boolean enabled = AnnotationReflector.getAdsConstantBoolean("RealTimeShowBigAds", false);
        return hwpps && enabled;
    }

    /**
     * With no watch provider, onConnect(0) is reported at once on the calling thread. Otherwise
     * connect, message and file events arrive on onKeyboard, onUrl and onShare.
     */
    public static void receiveMessageFromWatch() {
        WatchProviderHolder instance = WatchProviderHolder.getInstance();
        ReceiveDataFromWatchCallBack callback = new ReceiveDataFromWatchCallBack() {
            @Override
            public void onConnect(int i) {
                GameCallback.getInstance().onKeyboard(i);
            }

            @Override
            public void onMessage(String str) {
                GameCallback.getInstance().onUrl(str);
            }

            @Override
            public void onFile(String str) {
                GameCallback.getInstance().onShare(str);
            }
        };
        WatchProvider provider = instance.provider;
        if (provider == null) {
            callback.onConnect(0);
        } else {
            provider.receiveMessageFromWatch(callback);
        }
    }

    /**
     * Redeem success reports the string code "1" and failure passes the provider's code through.
     * Results for this call arrive on onSaveResult. Nothing is reported if no RedeemProvider is
     * routed.
     */
    public static void redeemGetAllInfoStatic() {
        ((MainGameActivity) GameHost.getInstance().gameActivity).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemCallback callback = new RedeemCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GameCallback.getInstance().onSaveResult("1", result);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        GameCallback.getInstance().onSaveResult(code, message);
                    }
                };
                RedeemProvider redeemProvider = RouterManager.getInstance().getSingleRoute(RedeemProvider.class);
                if (redeemProvider != null) {
                    redeemProvider.redeemGetAllInfo(callback);
                }
            }
        });
    }

    /**
     * Results for this call arrive on onOpenResult, with "1" on success.
     */
    public static void redeemGetCodeStatic(String code) {
        ((MainGameActivity) GameHost.getInstance().gameActivity).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemCallback callback = new RedeemCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GameCallback.getInstance().onOpenResult("1", result);
                    }

                    @Override
                    public void onFail(String errorCode, String message) {
                        GameCallback.getInstance().onOpenResult(errorCode, message);
                    }
                };
                RedeemProvider redeemProvider = RouterManager.getInstance().getSingleRoute(RedeemProvider.class);
                if (redeemProvider != null) {
                    redeemProvider.redeemGetCode(code, callback);
                }
            }
        });
    }

    /**
     * Results for this call arrive on onClipboard, with "1" on success.
     */
    public static void redeemOffCodeStatic(String code, String extra) {
        ((MainGameActivity) GameHost.getInstance().gameActivity).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemCallback callback = new RedeemCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GameCallback.getInstance().onClipboard("1", result);
                    }

                    @Override
                    public void onFail(String errorCode, String message) {
                        GameCallback.getInstance().onClipboard(errorCode, message);
                    }
                };
                RedeemProvider redeemProvider = RouterManager.getInstance().getSingleRoute(RedeemProvider.class);
                if (redeemProvider != null) {
                    redeemProvider.redeemOffCode(code, extra, callback);
                }
            }
        });
    }

    /**
     * Results for this call arrive on onVerifyCodeResult, with "1" on success.
     */
    public static void redeemVerifyCodeStatic(String code) {
        ((MainGameActivity) GameHost.getInstance().gameActivity).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemCallback callback = new RedeemCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GameCallback.getInstance().onVerifyCodeResult("1", result);
                    }

                    @Override
                    public void onFail(String errorCode, String message) {
                        GameCallback.getInstance().onVerifyCodeResult(errorCode, message);
                    }
                };
                RedeemProvider redeemProvider = RouterManager.getInstance().getSingleRoute(RedeemProvider.class);
                if (redeemProvider != null) {
                    redeemProvider.redeemVerifyCode(code, callback);
                }
            }
        });
    }

    public static void refundProductFinishStatic(String str) {
        PayManagerTemplate.refundProductFinishStatic(str);
    }

    public static void removeAdsWidget(int i) {
        Cocos2dxAdsViewHelper.removeAdsWidget(i);
    }

    public static void removeAdsWidgetStatic(int i) {
        Cocos2dxAdsViewHelper.removeAdsWidgetStatic(i);
    }

    public static void removeNewIconAndStreamerAdsStatic(String str, int i) {
        // getInstance is called, and its result checked for null, before the static provider field
        // is read. A null instance throws NullPointerException.
        Objects.requireNonNull(EventBusLogger.getInstance());
        FeedNativeProvider feedNativeProvider = EventBusLogger.feedNativeProvider;
        if (feedNativeProvider != null) {
            feedNativeProvider.removeNewIconAndStreamerAdsStatic(str, i);
        }
    }

    /**
     * The report goes to every routed BuglyProvider, in list order. The cast assumes getProviders
     * returns an ArrayList.
     */
    public static void reportException(int i, String str, String str2, String str3, boolean z) {
        ArrayList providers = (ArrayList) RouterManager.getInstance().getProviders(BuglyProvider.class);
        if (!providers.isEmpty()) {
            for (BuglyProvider buglyProvider : (ArrayList<BuglyProvider>) providers) {
                buglyProvider.reportException(i, str, str2, str3, z);
            }
        }
    }

    /**
     * Granted or denied arrives on onSwitch, the same channel the camera request uses.
     */
    public static void requestAlbumPermissionStatic() {
        ((MainGameActivity) GameHost.getInstance().gameActivity).checkAlbumPermission(new PermissionCallback() {
            @Override
            public void onPermissionResult(boolean z) {
                GameCallback.getInstance().onSwitch(z);
            }
        });
    }

    /**
     * Shares onSwitch with the album request, so the caller must track which request is pending.
     */
    public static void requestCameraPermissionStatic() {
        ((MainGameActivity) GameHost.getInstance().gameActivity).checkCameraPermission(new PermissionCallback() {
            @Override
            public void onPermissionResult(boolean z) {
                GameCallback.getInstance().onSwitch(z);
            }
        });
    }

    public static void requestGameOverBigAdsStatic() {
        FeedAdsGameHelper.requestGameOverBigAdsStatic();
    }

    /**
     * Runs only when the "enableNotiPermissionReq" flag is true; it defaults to false. A value
     * other than 0 (PERMISSION_GRANTED) means not granted. The prompt is skipped whenever the
     * system says a rationale should be shown.
     */
    public static void requestNoticificationPermission(Activity activity) {
        if (AnnotationReflector.getAdsConstantBoolean("enableNotiPermissionReq", false)) {
            boolean targetsSdk33 = activity.getApplication().getApplicationInfo().targetSdkVersion >= 33;
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 33
                    && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
                // Only apps targeting API 33 or higher can ask for POST_NOTIFICATIONS at runtime.
                // Request code 100 is what the activity's permission result will carry.
                if (targetsSdk33) {
                    if (sdkInt >= 33
                            && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == -1
                            && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 100);
                    }
                } else if (sdkInt >= 26) {
                    // Apps targeting below 33 get the system prompt when a channel is created
                    NotificationChannel notificationChannel = new NotificationChannel("NOTICIFICATION_ACTIVATE", "NOTICIFICATION_ACTIVATE", 3);
                    notificationChannel.setDescription("");
                    activity.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
                }
            }
        }
    }

    public static void requestOfferWallAdsStatic(String str) {
        AdsManagerHelper.getInstance().requestOfferWallAds(str);
    }

    public static void requestVideoAdsStatic() {
        AdsManagerHelper.getInstance().requestVideoAds();
    }

    public static void requestVideoStatic(int i) {
        AdsManagerHelper.getInstance().requestVideo(i);
    }

    /**
     * Does nothing when getAct() returns null. The chosen image path arrives on onCallback.
     */
    public static void requsetAlbumStatic() {
        final MainGameActivity mainGameActivity = (MainGameActivity) GameHost.getInstance().gameActivity;
        if (mainGameActivity.getAct() != null) {
            mainGameActivity.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainGameActivity.getImgPathFromActionPick(new ScaleCallback() {
                        @Override
                        public void onImageScaled(String str) {
                            GameCallback.getInstance().onCallback(str);
                        }
                    });
                }
            });
        }
    }

    /**
     * Does nothing when getAct() returns null. The path arrives on onCallback, the same channel
     * the album pick uses.
     */
    public static void requsetCameraStatic() {
        final MainGameActivity mainGameActivity = (MainGameActivity) GameHost.getInstance().gameActivity;
        if (mainGameActivity.getAct() != null) {
            mainGameActivity.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainGameActivity.requsetCameraAlbum("camera", false, 1, 1, new ScaleCallback() {
                        @Override
                        public void onImageScaled(String str) {
                            GameCallback.getInstance().onCallback(str);
                        }
                    });
                }
            });
        }
    }

    public static String restoreProductStatic(String str) {
        return PayManagerTemplate.restoreProductStatic(str);
    }

    /**
     * Holds sound.lock for the whole walk so effectStreams cannot change during iteration, which
     * would throw ConcurrentModificationException. Every stream id of every loaded effect is
     * resumed.
     */
    public static void resumeAllEffects() {
        SoundEffectManager sound = sCocos2dSound;
        synchronized (sound.lock) {
            if (!sound.effectStreams.isEmpty()) {
                Iterator<Map.Entry<String, ArrayList<Integer>>> iterator = sound.effectStreams.entrySet().iterator();
                while (iterator.hasNext()) {
                    for (Integer streamId : iterator.next().getValue()) {
                        sound.soundPool.resume(streamId.intValue());
                    }
                }
            }
        }
    }

    public static void resumeEffect(int i) {
        sCocos2dSound.soundPool.resume(i);
    }

    /**
     * The count is stored as a string under SP_KEY_START_COUNT. A missing key reads as "0", so the
     * first call stores "1". A stored value that is not a number throws NumberFormatException. At
     * Integer.MAX_VALUE the increment wraps to a negative number.
     */
    public static void saveStartNum(Context context) {
        String str = SP_KEY_START_COUNT;
        int intValue = Integer.valueOf(UserApp.getSharePrefParamValue(context, str, "0")).intValue() + 1;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(intValue);
        UserApp.setSharePrefParamValue(context, str, sb.toString());
    }

    public static void scanDevicesCancleStatic() {
        BlueToothProvider blueToothProvider = (BlueToothProvider) RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
        if (blueToothProvider != null) {
            blueToothProvider.scanDevicesCancle();
        }
    }

    public static void scanDevicesStatic() {
        BlueToothProvider blueToothProvider = (BlueToothProvider) RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
        if (blueToothProvider != null) {
            blueToothProvider.scanDevices();
        }
    }

    /**
     * With no watch provider, the result 0 is reported at once through onAd. Otherwise the
     * provider reports through onAd when done.
     */
    public static void sendFileToWatch(String str) {
        WatchProviderHolder instance = WatchProviderHolder.getInstance();
        SendDataToWatchCallback callback = new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int i) {
                GameCallback.getInstance().onAd(i);
            }
        };
        WatchProvider provider = instance.provider;
        if (provider == null) {
            callback.onSendResult(0);
        } else {
            provider.sendFileToWatch(str, callback);
        }
    }

    /**
     * Returns false when no BlueToothProvider is routed. Otherwise it returns the provider's
     * result.
     */
    public static boolean sendMessageStatic(byte[] bytes) {
        BlueToothProvider blueToothProvider = (BlueToothProvider) RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
        return blueToothProvider != null ? blueToothProvider.sendMessage(bytes) : false;
    }

    /**
     * Same as sendFileToWatch, but results go to onVolume.
     */
    public static void sendMessageToWatch(String str) {
        WatchProviderHolder instance = WatchProviderHolder.getInstance();
        SendDataToWatchCallback callback = new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int i) {
                GameCallback.getInstance().onVolume(i);
            }
        };
        WatchProvider provider = instance.provider;
        if (provider == null) {
            callback.onSendResult(0);
        } else {
            provider.sendMessageToWatch(str, callback);
        }
    }

    /**
     * With no login provider, the inherited method reports code 2 with a fixed message instead of
     * staying silent.
     */
    public static void serverLoginAppOtherTypeStatic(int i) {
        AccountLoginProvider accountLoginProvider = (AccountLoginProvider) RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginAppOtherType(i);
            return;
        }
        serverLoginAppOtherType(2, "没有登录实现");
    }

    /**
     * Same fallback as serverLoginAppOtherTypeStatic: code 2 and a fixed message when no provider
     * is routed.
     */
    public static void serverLoginAppStatic() {
        AccountLoginProvider accountLoginProvider = (AccountLoginProvider) RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginApp();
            return;
        }
        serverLoginApp(2, "没有登录实现");
    }

    public static void serverLoginExitStatic() {
        AccountLoginProvider accountLoginProvider = (AccountLoginProvider) RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginExit();
        }
    }

    public static void serverLoginGetDataStatic(String str) {
        AccountLoginProvider accountLoginProvider = (AccountLoginProvider) RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginGetData(str);
        }
    }

    /**
     * Returns an empty string when no login provider is routed.
     */
    public static String serverLoginGetHwUserInfoStatic() {
        AccountLoginProvider accountLoginProvider = (AccountLoginProvider) RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        return accountLoginProvider != null ? accountLoginProvider.serverLoginGetHwUserInfo() : "";
    }

    public static void serverLoginGetUnionCodeStatic(String str, String str2) {
        AccountLoginProvider accountLoginProvider = (AccountLoginProvider) RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginGetUnionCode(str, str2);
        }
    }

    public static String serverLoginGetUserInfoStatic() {
        return AnnotationReflector.getLoginUserInfo(true);
    }

    /**
     * Calls the same provider method as serverLoginGetDataStatic.
     */
    public static void serverLoginNoUiGetDataStatic(String str) {
        AccountLoginProvider accountLoginProvider = (AccountLoginProvider) RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginGetData(str);
        }
    }

    /**
     * Returns the same value as serverLoginGetUserInfoStatic, since both pass true.
     */
    public static String serverLoginNoUiGetUserInfoStatic() {
        return AnnotationReflector.getLoginUserInfo(true);
    }

    public static String serverLoginNoUiSupportItemInfoStatic() {
        return AnnotationReflector.getLoginSupportItemInfo();
    }

    public static void serverLoginNoUiUploadDataStatic(String str, String str2) {
        AccountLoginProvider accountLoginProvider = (AccountLoginProvider) RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginUploadData(str, str2);
        }
    }

    /**
     * Always passes false to the provider.
     */
    public static void serverLoginShowUserCenterStatic() {
        AccountLoginProvider accountLoginProvider = (AccountLoginProvider) RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginShowUserCenter(false);
        }
    }
}
