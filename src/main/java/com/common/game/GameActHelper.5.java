package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import com.common.ad.PayManagerTemplate;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.ThirdPartyLoginController;
import com.common.game.feed.Cocos2dxAdsViewHelper;
import com.common.route.account.AccountLoginProvider;
import com.common.route.feedback.FeedBackProvider;
import com.common.route.feednative.FeedNativeProvider;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyRecallProvider;
import com.safedk.android.utils.Logger;

import app.core.AppHelper;
import bridge.Cocos2dxSound;
import bridge.LoginNotifier;
import bridge.MiniGameLaunchCallback;
import app.callback.GameCallback;
import feed.FeedNativeManager;
import app.callback2.ErrorCallback;
import zalvozo.PerformanceTimer;
import app.reflect.AnnotationReflector;
import app.net.RemoteConfigReader;
import router.core.RouterManager;
import activity.ActivityState;
import app.ads.AppUtils;
import app.ads.ChannelManager;
import support.DebugLog;
import support.DeviceInfo2;
import app.ads.ElapsedTimer;
import app.ads.UrlLauncher;
import text.StringBuilderHelper;
import app.ads.dispatch.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

@SuppressLint({"NewApi"})
@Keep
public class GameActHelper extends OnlineConfig {
	private static Cocos2dxSound sCocos2dSound;
	// Evaluates to "COM-" plus the fully qualified class name, e.g.
	// "COM-com.common.game.GameActHelper".
	public static final String TAG = StringBuilderHelper.builderOf("COM-").append(GameActHelper.class.getName()).toString();

	// ShowAdsBuyItems counts only while at least one ad format is enabled. With banner,
	// interstitial, splash and video all off, this returns false even if the flag is set.
	public static boolean isShowAdsBuyItems() {
		boolean isSupport = AnnotationReflector.getAdsConstantBoolean("ShowAdsBuyItems", false);
		if (isSupport) {
			boolean showBanner = AnnotationReflector.getAdsConstantBoolean("ShowBannerAd", false);
			boolean showItr = AnnotationReflector.getAdsConstantBoolean("ShowInterstitialAd", false);
			boolean showSplash = AnnotationReflector.getAdsConstantBoolean("ShowSplashAd", false);
			boolean showVideo = AnnotationReflector.getAdsConstantBoolean("ShowVideoAd", false);
			if (!showBanner && !showItr && !showSplash && !showVideo) {
				isSupport = false;
			}
		}
		return isSupport;
	}

	public static boolean isShowBuyPriceMoreThen30Static() {
		return PayManagerTemplate.isShowBuyPriceMoreThen30Static();
	}

	public static boolean isShowContactInformation() {
		return AnnotationReflector.getAdsConstantBoolean("ShowContactInformation", true);
	}

	// Exposed to WebView JavaScript. A version type containing "HIDDEN_COMMENT0" hides the rating
	// entry whatever isShowComment says.
	@JavascriptInterface
	public static boolean isShowEvaluate() {
		if (UserApp.getAppVerType().contains("HIDDEN_COMMENT0")) {
			return false;
		}
		return AnnotationReflector.getAdsConstantBoolean("isShowComment", true);
	}

	public static boolean isShowFeedback() {
		return RouterManager.getInstance().getSingleRoute(FeedBackProvider.class).isShowFeedback();
	}

	public static boolean isShowForeignPolicy() {
		Context context = AppHelper.getInstance().context;
		return RouterManager.getInstance().getSingleRoute(PrivacyBaseProvider.class).isShowForeignPrivacy(context);
	}

	public static boolean isShowGameAdsBtnStatic() {
		return AdsManagerHelper.getInstance().isShowGameAdsBtn();
	}

	// True only when AppLocation is 0 (its default) and the remote show_more_setting is anything
	// but "0". A missing remote value is not "0", so it still shows.
	public static boolean isShowMoreSettingStatic() {
		boolean showMoreSetting = false;
		String moreSetting = RemoteConfigReader.getParam("show_more_setting");
		boolean isAddSei = AnnotationReflector.getAdsConstantInt("AppLocation", 0) == 0;
		if (isAddSei && !TextUtils.equals("0", moreSetting)) {
			showMoreSetting = true;
		}
		return showMoreSetting;
	}

	public static boolean isShowOneEntraceForMoreGameStatic() {
		if (!AnnotationReflector.getAdsConstantBoolean("isShowOneEntraceForMoreGame", false)) {
			return false;
		}
		if (!OnlineConfig.isInstallVersion(AppHelper.getInstance().context)) {
			return false;
		}
		// Both times are in seconds. 259200 s is 3 days, so the entry shows only within 72 hours
		// of the stored build-info time, which must also be in seconds for this to hold.
		long currntTime = System.currentTimeMillis() / 1000;
		long lastSaveTime = AppUtils.readBuildInfoTime(UserApp.curApp());
		return currntTime - lastSaveTime < 259200;
	}

	public static boolean isShowPolicy() {
		Context context = AppHelper.getInstance().context;
		return RouterManager.getInstance().getSingleRoute(PrivacyBaseProvider.class).isShowPrivacy(context);
	}

	public static boolean isShowRealNameRegistration() {
		return AnnotationReflector.getAdsConstantBoolean("ShowRealNameRegistration", true);
	}

	public static boolean isShowShare() {
		if (AnnotationReflector.getAdsConstantBoolean("ShowShare", true)) {
			return true;
		}
		return false;
	}

	// Requires app location 0 and a device language code of "cn" (any case). Only then does
	// ShowUnderAgeIcon, default true, decide.
	public static boolean isShowUnderAgeIconStatic() {
		if (getAppLocal() != 0) {
			return false;
		}
		if (!"cn".equalsIgnoreCase(DeviceInfo2.getLanguageCode(UserApp.curApp()))) {
			return false;
		}
		return AnnotationReflector.getAdsConstantBoolean("ShowUnderAgeIcon", true);
	}

	public static boolean isShowUserProtocolStatic() {
		return AnnotationReflector.getAdsConstantBoolean("isShowUserProtocol", true);
	}

	public static boolean isShowVideoStatic() {
		return AdsManagerHelper.getInstance().isShowVideo();
	}

	// A raw channel containing "|" means split-channel mode. A null channel counts as not split.
	public static boolean isSpliteChannelMode() {
		String rawChannel = ChannelManager.getInstance().rawChannel();
		if (rawChannel == null) {
			return false;
		}
		return rawChannel.contains("|");
	}

	public static boolean isSupportLogStatic() {
		return DebugLog.enabled;
	}

	public static boolean isSupportOfferWallAdsStatic() {
		return AdsManagerHelper.getInstance().isSupportOfferWallAds();
	}

	public static boolean isSupportPayStatic() {
		return PayManagerTemplate.isSupportPayStatic();
	}

	public static boolean isTabletDevice(Context activity) {
		// 15 is the screen-size mask of screenLayout. Values of 3 and up are the large and xlarge
		// size classes, so small and normal screens return false.
		if ((activity.getResources().getConfiguration().screenLayout & 15) >= 3) {
			return true;
		}
		return false;
	}

	public static boolean isVideoReadyStatic() {
		return AdsManagerHelper.getInstance().isVideoReady();
	}

	// Reports whether the Wi-Fi radio is switched on, not whether the device is connected over
	// Wi-Fi.
	@JavascriptInterface
	public static boolean isWifi() {
		return ((WifiManager) UserApp.curApp().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}

	public static void jumpGameRecommendStatic() {
		PayManagerTemplate.jumpGameRecommendStatic();
	}

	// Opens this app's details page in system settings.
	public static void jumpToAppSetting() {
		HashMap<String, String> map = AppUtils.paramsMap;
		Activity activity = AppHelper.getCurrentActivity();
		Intent intent = new Intent();
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(268435456);
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		startActivityFromActivity(activity, intent);
	}

	// The helper's context must be an Activity, or the cast throws. A null or finishing activity
	// makes this a no-op, and the start is posted to the UI thread.
	public static void jumpToGPSSettingStatic() {
		Activity activity = (Activity) AppHelper.getInstance().context;
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Intent intent = androidx.appcompat.widget.UhGv_2.nq("android.settings.LOCATION_SOURCE_SETTINGS");
					logAndStartActivity(AppHelper.getInstance().context, intent);
				}

				// Logs the call, then starts the intent unless it is null.
				public static void logAndStartActivity(Context context, Intent intent) {
					Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
					if (intent == null) {
						return;
					}
					context.startActivity(intent);
				}
			});
		}
	}

	// Only the manufacturer matched by name gets a page; on any other device nothing is started.
	// Each fallback runs only when the previous start threw, ending at the standard app details
	// page.
	public static void jumpToPermissionSettingStatic() {
		Activity activity = (Activity) AppHelper.getInstance().context;
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					String str = Build.MANUFACTURER;
					if ("Xiaomi".equalsIgnoreCase(str)) {
						try {
							Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
							intent.setClassName("com.miui.securitycenter",
									"com.miui.permcenter.permissions.PermissionsEditorActivity");
							intent.putExtra("extra_pkgname", getPackageName());
							logAndStartActivity(activity, intent);
						} catch (Exception e) {
							try {
								Intent intent2 = new Intent("miui.intent.action.APP_PERM_EDITOR");
								intent2.setClassName("com.miui.securitycenter",
										"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
								intent2.putExtra("extra_pkgname", getPackageName());
								logAndStartActivity(activity, intent2);
							} catch (Exception e2) {
								Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
								intent3.setData(Uri.fromParts("package", getPackageName(), null));
								logAndStartActivity(activity, intent3);
							}
						}
					}
				}

				// Logs the call, then starts the intent unless it is null.
				public static void logAndStartActivity(Activity activity, Intent intent) {
					Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
					if (intent == null) {
						return;
					}
					activity.startActivity(intent);
				}
			});
		}
	}

	// Unlike the other jump methods, this neither checks the activity state nor switches to the UI
	// thread; it runs on the caller's thread.
	public static void jumpToSetAccessRightStatic() {
		Intent intent = androidx.appcompat.widget.UhGv_2.nq("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.fromParts("package", AppHelper.getInstance().context.getPackageName(), null));
		startActivityFromContext(AppHelper.getInstance().context, intent);
	}

	public static void jumpToSettingStatic() {
		Activity activity = (Activity) AppHelper.getInstance().context;
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Intent intent = androidx.appcompat.widget.UhGv_2.nq("android.settings.SETTINGS");
					logAndStartActivity(AppHelper.getInstance().context, intent);
				}

				// Logs the call, then starts the intent unless it is null.
				public static void logAndStartActivity(Context context, Intent intent) {
					Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
					if (intent == null) {
						return;
					}
					context.startActivity(intent);
				}
			});
		}
	}

	public static void killProcess() {
		UserApp.killProcess();
	}

	public static boolean launcherByVivoGameCenterStatic() {
		return PayManagerTemplate.getInstance().launcherByGameCenter();
	}

	// The callback is empty, so launch results are not acted on.
	public static void launcherMiniGame(String path) {
		GameBoxManagerTemplate.getInstance().launcherMiniGame(path,
				new MiniGameLaunchCallback() {
				});
	}

	public static int loadAdsNew(int type, int adPoint, int ads) {
		return Cocos2dxAdsViewHelper.loadAdsNew(type, adPoint, ads);
	}

	// Returns 0 when no feed-native provider is registered.
	public static int loadAndShowNewIconAndStreamerAdsStatic(String datas, int positionHint, int top, int left, int width, int height) {
		Objects.requireNonNull(FeedNativeManager.getInstance());
		FeedNativeProvider provider = FeedNativeManager.provider;
		return provider != null
				? provider.loadAndShowNewIconAndStreamerAdsStatic(datas, positionHint, top, left, width, height) : 0;
	}

	public static void loadProductInfoStatic(String productId) {
		PayManagerTemplate.loadProductInfoStatic(productId);
	}

	// No-op when no account login provider is registered; the same holds for the get and upload
	// data calls.
	public static void loginAppServerStatic() {
		AccountLoginProvider loginProvider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
		if (loginProvider != null) {
			loginProvider.serverChangeLoginAccount();
		}
	}

	// Runs on the UI thread. Login type "2" takes the separate check path, and every other type
	// goes to startLogin with destPage. On error the code is dropped and the result is reported as
	// 0 with the message.
	public static void loginComStatic(final int destPage) {
		((MainGameActivity) ActivityState.getInstance().stageC).getAct().runOnUiThread(new Runnable() {
			public void run() {
				Objects.requireNonNull(AppHelper.getInstance());
				String type = String.valueOf(ThirdPartyLoginController.getLoginType());
				ErrorCallback errorCallback = new ErrorCallback() {
					public void onError(int code, String msg) {
						LoginNotifier.onLoginResult(0, msg);
					}
				};
				if (TextUtils.equals("2", type)) {
					AnnotationReflector.checkHuaweiLogin(errorCallback);
				} else {
					AnnotationReflector.startLogin(destPage, type, errorCallback);
				}
			}
		});
	}

	// Without a login provider this reports failure (result 0) with a fixed message, so the game
	// still gets an answer.
	public static void loginFacebookStatic() {
		Objects.requireNonNull(AppHelper.getInstance());
		((Activity) AppHelper.getInstance().context).runOnUiThread(new Runnable() {
			public void run() {
				AccountLoginProvider loginProvider = RouterManager
						.getInstance().getSingleRoute(AccountLoginProvider.class);
				if (loginProvider != null) {
					loginProvider.loginComStatic(107, "");
				} else {
					LoginNotifier.onLoginResult(0, "没有登录实现");
				}
			}
		});
	}

	// Null or empty user info is sent as "", so the callback never receives null.
	public static void loginGetCurrentUserInfo() {
		Activity mainGameActivity = (Activity) AppHelper.getInstance().context;
		Activity activity = (Activity) AppHelper.getInstance().context;
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					String data = AnnotationReflector.getLoginUserInfo(false);
					if (TextUtils.isEmpty(data)) {
						GameCallback.getInstance().onNotify("");
					} else {
						GameCallback.getInstance().onNotify(data);
					}
				}
			});
		}
	}

	public static void loginGetUserDataStatic(String gameGroup) {
		AccountLoginProvider loginProvider = RouterManager
				.getInstance().getSingleRoute(AccountLoginProvider.class);
		if (loginProvider != null) {
			loginProvider.serverLoginGetData1_5(gameGroup);
		}
	}

	public static int loginServerStateStatic() {
		return AnnotationReflector.getLoginState();
	}


	public static void loginUploadUserDataStatic(String gameGroup, String data) {
		AccountLoginProvider loginProvider = RouterManager
				.getInstance().getSingleRoute(AccountLoginProvider.class);
		if (loginProvider != null) {
			loginProvider.serverLoginUploadData1_5(gameGroup, data);
		}
	}

	public static void manageAllSubscriptionStatic() {
		PayManagerTemplate.manageAllSubscriptionStatic();
	}

	public static void manageSubscriptionStatic(String subcrileId) {
		PayManagerTemplate.manageSubscriptionStatic(subcrileId);
	}

	// Share setup is skipped when sharing is off or the channel contains "google". The channel
	// must not be null.
	public static boolean needInitShareSDK() {
		boolean isShowShare = AnnotationReflector.getAdsConstantBoolean("ShowShare", true);
		String channel = UserApp.getAppChannelStatic();
		if (!isShowShare || channel.contains("google")) {
			return false;
		}
		return true;
	}

	public static void newOrderInfoByGameStatic(String productId, String orderNo) {
		PayManagerTemplate.newOrderInfoByGameStatic(productId, orderNo);
	}

	public static void newOrderInfoByStrongNetGameStatic(String productId, String orderNo) {
		PayManagerTemplate.newOrderInfoByStrongNetGameStatic(productId, orderNo);
	}

	public static boolean offWallAdsIsReadyStatic(String offerType) {
		return AdsManagerHelper.getInstance().offWallAdsIsReady(offerType);
	}

	public static void onBuyItem(String event, int itemNum, double price) {
		OnlineConfig.onBuyItem(event, itemNum, price);
	}

	@JavascriptInterface
	public static void onDuration(String id, String label, int duration) {
		OnlineConfig.onEventDuration(id, label, duration);
	}

	@JavascriptInterface
	public static void onEvent(String id, String label, int extra) {
		OnlineConfig.onEvent(UserApp.curApp(), id, label, extra);
	}

	public static void onEventDuration(String id, int duration) {
		OnlineConfig.onEventDuration(id, duration);
	}

	public static void onEventFirebaseEarnVirtualCurrency(String param, int value) {
		OnlineConfig.onEventFirebaseEarnVirtualCurrency(param, value);
	}

	public static void onEventFirebasePostScore(String param, String value, String additional) {
		OnlineConfig.onEventFirebasePostScore(param, value, additional);
	}

	public static void onEventFirebaseSelectContent(String param, String value) {
		OnlineConfig.onEventFirebaseSelectContent(param, value);
	}

	public static void onEventFirebaseShare(String param, String value) {
		OnlineConfig.onEventFirebaseShare(param, value);
	}

	public static void onEventFirebaseSpendVirtualCurrency(String param, int value) {
		OnlineConfig.onEventFirebaseSpendVirtualCurrency(param, value);
	}

	public static void onEventFirebaseTutorialBegin(String param) {
		OnlineConfig.onEventFirebaseTutorialBegin(param);
	}

	public static void onEventFirebaseTutorialComplete(String param) {
		OnlineConfig.onEventFirebaseTutorialComplete(param);
	}

	public static void onEventFirebaseUnlockAchievement(String param) {
		OnlineConfig.onEventFirebaseUnlockAchievement(param);
	}

	// Both timers end first, so they measure up to the home screen rather than including the
	// reporting below.
	public static void onEventHomeApp() {
		PerformanceTimer.markEnd("dbt_gameAct");
		PerformanceTimer.markEnd("dbt_start_total");

		boolean firstLuncherInLife = OnlineConfig.isFirstLuncherInLife();
		boolean firstLuncherEveryDay = OnlineConfig.isFirstLuncherEveryDay();
		// Event name examples: "app_home", "app_home_day_first", "app_home_life_first",
		// "app_home_life_first_day_first".
		String eventName = firstLuncherInLife ? "app_home_life_first" : "app_home";
		if (firstLuncherEveryDay) {
			eventName = TextHelper.joinStrings(eventName, "_day_first");
		}
		OnlineConfig.onEvent("app", eventName);

		HashMap<String, Object> map = new HashMap<>();
		map.put("count", OnlineConfig.getUserLauncherCount());
		map.put("life_first", OnlineConfig.isFirstLuncherInLife());
		map.put("day_first", OnlineConfig.isFirstLuncherEveryDay());
		Long elapsed = ElapsedTimer.getInstance().getElapsed("game_act");
		// The duration is attached only when the game_act timer has a value.
		if (elapsed != null) {
			map.put("_duration_ms", elapsed);
		}
		OnlineConfig.onNewEvent("app_home", map);
	}

	public static void onEventOnlyOnce(String id, String label) {
		OnlineConfig.onEventOnlyOnce(id, label);
	}

	public static void onEventOrder(String id, String orderNo) {
		OnlineConfig.onEventOrder(id, orderNo);
	}

	public static void onLevelFail(String levelName) {
		OnlineConfig.onLevelFail(levelName);
	}

	public static void onLevelFinish(String levelName) {
		OnlineConfig.onLevelFinish(levelName);
	}

	public static void onLevelStart(String levelName) {
		OnlineConfig.onLevelStart(levelName);
	}

	// A null context does nothing. Only a missing package is caught and shown as a toast; a
	// missing lib_name entry is passed on to loadNativeLibrary as null.
	public static void onLoadNativeLibraries(Context context) {
		if (context != null) {
			try {
				String libName = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), 128)
						.metaData.getString("android.app.lib_name");
				AppUtils.loadNativeLibrary(context, libName);
			} catch (PackageManager.NameNotFoundException e) {
				UserApp.showToast(context, "加载游戏so失败");
			}
		}
	}

	public static void onNewEvent(String id) {
		OnlineConfig.onNewEvent(id);
	}

	public static void onNewEventDurationStart(String id) {
		OnlineConfig.onNewEventDurationStart(id);
	}

	public static void onNewEventOnlyOnce(String id) {
		OnlineConfig.onNewEventOnlyOnce(id);
	}

	public static void onPageEnd(String label) {
		OnlineConfig.onPageEnd(label);
	}

	public static void onPageStart(String label) {
		OnlineConfig.onPageStart(label);
	}

	public static boolean onlineResStatic() {
		return AnnotationReflector
				.getAdsConstantBoolean("onlineRes", false);
	}

	public static void openApp(int appType) {
		String pkgName = getAppPackage(appType);
		UserApp app = UserApp.curApp();
		app.openApp(pkgName);
	}

	// Returns true only when the package is installed and enabled and the VIEW intent was started.
	// A disabled or absent package returns false.
	public static boolean openAppScheme(String packageName, String schemeUrl) {
		Context context = AppHelper.getInstance().context;
		PackageManager manager = context.getPackageManager();
		try {
			ApplicationInfo appInfo = manager.getApplicationInfo(packageName, 0);
			if (appInfo.enabled) {
				Uri uri = Uri.parse(schemeUrl);
				startActivityFromContext(context, new Intent("android.intent.action.VIEW", uri));
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			String.format(Locale.ENGLISH, "通过Scheme打开App失败,包名:%s, scheme url:%s", packageName, schemeUrl);
		}
		return false;
	}

	public static void openOppoGameCenterStatic() {
		Activity activity = (Activity) AppHelper.getInstance().context;
		if (activity != null && !activity.isFinishing()) {
			// Interstitials are switched off before leaving for the game center. This method never
			// switches them back on.
			UserApp.setAllowShowInter(false);
			activity.runOnUiThread(new Runnable() {
				public void run() {
					PayManagerTemplate.getInstance().jumpLeisureSubject();
				}
			});
		}
	}

	public static void openPrivacyRecallActStatic() {
		PrivacyRecallProvider provider = RouterManager.getInstance()
				.getSingleRoute(PrivacyRecallProvider.class);
		if (provider != null) {
			provider.openPrivacyRecallAct();
		}
	}

	// isSystem picks the system browser; otherwise the url opens in an in-app web view. Any
	// exception, including the cast failing when the context is not an Activity, is caught and
	// printed.
	public static void openUrl(String url, boolean isSystem) {
		try {
			final Activity appCompatActivity = (Activity) AppHelper
					.getInstance().context;
			appCompatActivity.runOnUiThread(new Runnable() {

				public void run() {
					boolean isUseSysBrowser = isSystem;
					if (isUseSysBrowser) {
						UrlLauncher.openUrl(appCompatActivity, url);
					} else {
						UrlLauncher.openWebView(appCompatActivity, url, "");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openVivoGameCenterStatic() {
		Activity activity = (Activity) AppHelper.getInstance().context;
		if (activity != null && !activity.isFinishing()) {
			// Same as the other game center jump: interstitials are disabled first and not
			// re-enabled here.
			UserApp.setAllowShowInter(false);
			activity.runOnUiThread(new Runnable() {

				public void run() {
					PayManagerTemplate.getInstance().jumpGameCenter();
				}
			});
		}
	}

	// Pauses every stream of every effect. sound.lock is held for the whole walk, so any code
	// changing effectStreams must take the same lock or the iteration can fail.
	public static void pauseAllEffects() {
		Cocos2dxSound sound = GameActHelper.sCocos2dSound;
		synchronized (sound.lock) {
			if (!sound.effectStreams.isEmpty()) {
				Iterator<Map.Entry<String, ArrayList<Integer>>> iterator = sound.effectStreams.entrySet().iterator();
				while (iterator.hasNext()) {
					for (Integer streamId : iterator.next().getValue()) {
						sound.soundPool.pause(streamId);
					}
				}
			}
		}
	}
}
