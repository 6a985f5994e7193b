/*
 * Hosts the game screen on top of PreInitActivity and forwards lifecycle, activity results,
 * permission results, key events and touches to the ad and payment singletons and to
 * router-provided services such as Bluetooth, game services, account login, permissions and share.
 * onCreate runs initTracker, getFirebaseData and initFeature, then registers a receiver for
 * system-dialog-close broadcasts, and onDestroy removes that receiver, the keyboard layout
 * listener and the tracker listener again. Image picking stores crop settings and a ScaleCallback
 * in fields before launching a picker, and onActivityResult reads them when the result returns.
 * Permission checks store a PermissionCallback the same way for onRequestPermissionsResult, and
 * the class also manages a welcome overlay, the exit dialog, notch detection and a fixed font
 * scale.
 */
package com.common.game;

import app.ads.ElapsedTimer;
import app.ads.PrefsHelper;
import app.ads.DialogHelper;
import app.ads.PriceFormatter;
import app.ads.NotchDetector;
import app.ads.NotchCallback;
import app.ads.CameraCopyTask;
import app.ads.FilePathUtil;
import app.ads.ParamStore;
import app.ads.AppUtils;
import app.ads.DebugLog;
import app.ads.NotchHelper;
import app.ads.ActivityTracker;
import app.ads.EventTracker;
import app.ads.AesCipher;
import app.ads.SystemPropertiesReflector;
import app.ads.MediaSaver;
import app.ads.LaunchReporter;
import app.ads.dispatch.ReportBuilder;
import app.ads.dispatch.TextBuilders;
import app.core.AppHelper;
import app.core.AppCallback;
import app.core.StoreConfig;
import app.callback.GameCallback;
import app.exitdialog.ExitDialog;
import app.activity.base.PreInitActivity;
import app.reflect.AnnotationReflector;
import app.picker.ImagePicker;
import app.picker.ScaleCallback;
import app.picker.PermissionCallback;
import app.picker.MediaPathResolver;
import app.picker.AlbumSettingListener;
import app.picker.CameraSettingListener;
import zalvozo.PerformanceTimer;
import permission.PermissionContext;
import router.core.RouterManager;
import ad.video.AdRequestInterceptor;
import activity.ActivityState;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.helper.PayManagerHelper;
import com.common.route.account.AccountLoginProvider;
import com.common.route.bluetooth.BlueToothProvider;
import com.common.route.google.GoogleGameServiceProvider;
import com.common.route.permission.PermissionRequestProvider;
import com.common.route.share.ShareProvider;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import rating.WatchProviderHolder;

public class MainGameActivity extends PreInitActivity {

	private static final String TAG = "COM-MainGameAct";

	/**
	 * Full-screen welcome overlay created by addWelcomeImageView; removeWeclomeBg detaches it from
	 * its parent but leaves this field pointing at it.
	 */
	private ImageView weclomeBgView;
	/**
	 * Read in initFeature from the ads constant "isBluetoothGames"; it gates Bluetooth provider
	 * init, result forwarding in onActivityResult and disconnect in onDestroy.
	 */
	private boolean isBluetoothGames = false;
	/**
	 * Static, so the setting is shared by every instance; while true, onKeyDown consumes every key
	 * other than the two volume keys, back included.
	 */
	public static boolean isGameManageBackKey = true;
	/**
	 * Checked in dispatchKeyEvent, which runs before onKeyDown, so a forbidden back press never
	 * reaches the key handlers below.
	 */
	private boolean forbiddenBackPress;
	/**
	 * Crop ratio handed to ImagePicker.startCrop when a camera or album result arrives with
	 * isNeedCrop set.
	 */
	private int aspectX;
	private int aspectY;
	/**
	 * When true, camera and album results go to a crop step first and the final image arrives
	 * later under request code 9701.
	 */
	private boolean isNeedCrop;
	/**
	 * Callback for the current pick; each new pick request overwrites it, so only the latest
	 * caller receives a result.
	 */
	private ScaleCallback pickBack;
	/**
	 * Callback for the pending storage permission check, answered in onRequestPermissionsResult
	 * for request codes 9911 and 9912.
	 */
	private PermissionCallback permissionBack;

	/**
	 * startGame, stopGame and setMultipleTouchEnabled have empty bodies here, and the two
	 * commonCallback methods always return an empty string.
	 */
	public void startGame() { }
	
	public void stopGame() { }

	public void setMultipleTouchEnabled(boolean enabled) { }

	public String commonCallbackByList(String type, List<Map<String, String>> list) {
		return "";
	}

	public String commonCallbackByMap(String type, HashMap<String, Object> map) {
		return "";
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onCreate(Bundle savedInstanceState) {
		// A non-null bundle means the activity is being recreated, so AppHelper is initialised
		// again before super.onCreate runs; onRestoreInstanceState repeats the same call.
		if (null != savedInstanceState) {
			AppHelper.getInstance().init();
		}
		super.onCreate(savedInstanceState);
		// initTracker runs first so its timer marks are taken before the intent data is read and
		// before initFeature does its heavier setup.
		initTracker();
		getFirebaseData();
		initFeature();
		// Home-key presses reach onHomeKeyEvent/onLongHomeKeyEvent through this receiver.
		getAct().registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public static void initGame() {
	}

	public void initCommonView() {
		// Ads are initialised only when the launcher has already finished its own init, but the ad
		// request and the payment init run on every call.
		if (AppHelper.getInstance().launcherInitialized) {
			AdsManagerHelper.getInstance().initAds(getAct());
		}
		AdsManagerHelper.getInstance().startRquestAds(getAct());
		PayManagerTemplate.getInstance().init(getAct());
	}

	public void setForbiddenBackPress(boolean should) {
		forbiddenBackPress = should;
	}

	/**
	 * Each call builds a new, unattached view, so two calls never return the same instance;
	 * getGameGLSurfaceView behaves the same way.
	 */
	public FrameLayout getUnityFrameLayout() { return new FrameLayout(getAct()); }

	public GLSurfaceView getGameGLSurfaceView() {
		return new GLSurfaceView(getAct());
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Objects.toString(data);
		AdsManagerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
		PayManagerTemplate.getInstance().onActivityResult(requestCode, resultCode, data);
		if (isBluetoothGames) {
			BlueToothProvider provider = RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
			if (provider != null) {
				provider.onActivityResult(requestCode, resultCode, data);
			}
		}
		// Results of camera capture (9801), album pick (9802), crop (9701) and plain image pick (9803)
		Activity act = getAct();
		if (requestCode == 9801 || requestCode == 9802 || requestCode == 9701 || requestCode == 9803) {
			String path = "";
			// Any non-OK result for the four picker codes reports an empty path to pickBack, so
			// callers must treat an empty string as cancelled or failed.
			if (resultCode != Activity.RESULT_OK) {
				if (pickBack != null) {
					pickBack.onResult("");
				}
			} else if (requestCode == 9701) {
				// The cropped image is read from a fixed name in the external cache directory,
				// falling back to the internal cache when getExternalCacheDir returns null.
				File externalCacheDir = act.getExternalCacheDir();
				File croppedFile = new File(externalCacheDir == null ? act.getCacheDir() : externalCacheDir,
						"temp_img_after_crop.jpg");
				ImagePicker.deliverImage(act, Uri.fromFile(croppedFile), pickBack);
			} else {
				switch (requestCode) {
					case 9801: {
						// The camera capture is read from temp_img.jpg in the same cache location;
						// with cropping enabled it goes to startCrop instead of being delivered
						// directly.
						File externalCacheDir = act.getExternalCacheDir();
						File file = new File(externalCacheDir == null ? act.getCacheDir() : externalCacheDir,
								"temp_img.jpg");
						if (isNeedCrop) {
							ImagePicker.startCrop(act, aspectX, aspectY, file);
							break;
						}
						ImagePicker.deliverImage(act, Uri.fromFile(file), pickBack);
						break;
					}
					// The album result Uri is turned into a file path by MediaPathResolver; with
					// cropping the path becomes a File for startCrop, otherwise it is parsed back
					// into a Uri for deliverImage.
					case 9802:
						if (isNeedCrop) {
							ImagePicker.startCrop(act, aspectX, aspectY,
									new File(MediaPathResolver.getPath(act, data.getData())));
							break;
						}
						ImagePicker.deliverImage(act, Uri.parse(MediaPathResolver.getPath(act, data.getData())), pickBack);
						break;
					// This code is started by getImgPathFromActionPick; a null result intent
					// leaves the path as an empty string.
					case 9803:
						if (data != null) {
							path = FilePathUtil.getPath(act, data.getData());
						}
						if (pickBack != null) {
							pickBack.onResult(path);
						}
						break;
					default:
						break;
				}
			}
		}
		// Routed providers receive every result after the picker handling and after super,
		// whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
		// For Google Service
		GoogleGameServiceProvider provider = RouterManager.getInstance().getSingleRoute(GoogleGameServiceProvider.class);
		if (provider != null) {
			provider.onActivityResult(requestCode, resultCode, data);
		}
		// For Account Login
		AccountLoginProvider accountLoginProvider = RouterManager.getInstance().getSingleRoute(AccountLoginProvider.class);
		if (accountLoginProvider != null) {
			accountLoginProvider.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set on every start; onStop reads this flag together with the background state before
		// treating the stop like a home-key press.
		UserApp.setAllowShowInter(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		AppHelper.getInstance().onResume();
		PayManagerTemplate.getInstance().onStop();
		// When the app has gone to the background and interstitials are allowed, this takes the
		// same interstitial path as a home-key broadcast.
		if (ActivityTracker.getInstance(UserApp.curApp()).isInBackground
				&& UserApp.isAllowShowInter()) {
			onHomeKeyEvent();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPause clears this flag again, so it is true only between onResume and onPause.
		AppHelper.getInstance().active = true;
		AdsManagerHelper.getInstance().onResume();
		PayManagerTemplate.getInstance().onResume();
		OnlineConfig.hideVirtualNavigation(getAct());
		OnlineConfig.onEventNextDayStart(getAct());
		GoogleGameServiceProvider games = RouterManager.getInstance().getSingleRoute(GoogleGameServiceProvider.class);
		if (games != null) {
			games.onResume();
		}
	}

	@Override
	public void onDestroy() {
		// Bluetooth is disconnected before super.onDestroy, and only when the Bluetooth flag was
		// set in initFeature.
		if (isBluetoothGames) {
			BlueToothProvider provider = RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
			if (provider != null) {
				provider.disconnect();
			}
		}
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, for example when onCreate failed before registering it.
		try {
			getAct().unregisterReceiver(mHomeKeyEventReceiver);
		} catch (IllegalArgumentException e) {
			// not registered
		}
		// Removes the global layout listener that initFeature attached to the content view.
		if (null != mKeyboardHelper) {
			mKeyboardHelper.activity.findViewById(android.R.id.content).getViewTreeObserver()
					.removeOnGlobalLayoutListener(mKeyboardHelper.layoutListener);
		}
		ActivityTracker destroyTracker = ActivityTracker.getInstance(getAct().getApplicationContext());
		// Takes this activity's callback out of the shared tracker set so the tracker stops
		// calling into a destroyed activity.
		if (mAppCallback != null && destroyTracker.listeners != null) {
			destroyTracker.listeners.remove(mAppCallback);
		}
		AdsManagerHelper.getInstance().onGameActDestroy();
		// App exit runs last, after the ad helper has been told the game activity is gone.
		UserApp.curApp().doAppExit();
	}

	@Override
	public void finishAct() {
		// Ads and payments are released before the superclass finishes the activity, the same
		// order the exit dialog uses through finishAct.
		AdsManagerHelper.getInstance().onDestory();
		PayManagerTemplate.getInstance().onDestroy();
		super.finishAct();
	}

	@Override
	public void onPause() {
		// The active flag is cleared before ads and payments pause and before super.onPause runs.
		AppHelper.getInstance().active = false;
		AdsManagerHelper.getInstance().onPause();
		PayManagerTemplate.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		AppHelper.getInstance().init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int action = event.getRepeatCount();
		// Turn the volume up.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			((AudioManager) getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
			// Turn the volume down.
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			((AudioManager) getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		}
		// Only non-volume keys get here; both volume keys always adjust the music stream with the
		// system UI shown and are consumed.
		if (isGameManageBackKey) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void getImgPathFromActionPick(ScaleCallback callback) {
		// A plain pick resets the crop settings to no crop and a 1:1 ratio, so values left by an
		// earlier requsetCameraAlbum call do not carry over.
		isNeedCrop = false;
		aspectX = 1;
		aspectY = 1;
		pickBack = callback;
		Activity act = getAct();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		// When no activity can handle ACTION_PICK for images, the callback gets an empty path at
		// once and no result will arrive later.
		if (act.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
			startActivityForResultSafely(act, intent, 9803);
		} else if (callback != null) {
			callback.onResult("");
		}
	}

	/**
	 * A null intent is ignored without launching anything; otherwise the result comes back to
	 * onActivityResult under the given request code.
	 */
	public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
		if (intent == null) {
			return;
		}
		activity.startActivityForResult(intent, requestCode);
	}

	public void requsetCameraAlbum(String type, boolean isNeedCrop, int aspectX, int aspectY, ScaleCallback callback) {
		// The fields are stored before the picker starts so onActivityResult can read them when
		// the result returns; type must be exactly "camera" or "album", and any other value throws
		// a RuntimeException.
		this.isNeedCrop = isNeedCrop;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		pickBack = callback;
		if ("camera".equals(type)) {
			ImagePicker.startCamera(getAct());
		} else if ("album".equals(type)) {
			ImagePicker.startGalleryPick(getAct());
		} else {
			throw new RuntimeException("启动的入参不对 没有对应的type ");
		}
	}

	public void checkCameraPermission(PermissionCallback callback) {
		permissionBack = callback;
		// On API 23 and above without the permission, the request asks for READ_MEDIA_IMAGES when
		// both the device and the target SDK are API 33 or higher, and WRITE_EXTERNAL_STORAGE
		// otherwise; the callback then fires from onRequestPermissionsResult under 9911.
		boolean hasCameraPermission = ImagePicker.hasStoragePermission(getAct());
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= Build.VERSION_CODES.M) {
			if (!hasCameraPermission) {
				ActivityCompat.requestPermissions(getAct(), sdkVersion >= Build.VERSION_CODES.TIRAMISU && getAct().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
						? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
						: new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9911);
				return;
			}
		}
		// Below API 23, or when the permission is already held, the callback is answered right
		// away with the current state.
		if (callback != null) {
			callback.onPermissionResult(hasCameraPermission);
		}
	}

	public void checkAlbumPermission(PermissionCallback callback) {
		permissionBack = callback;
		// Same flow as checkCameraPermission but uses ImagePicker.checkStoragePermission and
		// request code 9912.
		boolean hasCameraPermission = ImagePicker.checkStoragePermission(getAct());
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= Build.VERSION_CODES.M) {
			if (!hasCameraPermission) {
				ActivityCompat.requestPermissions(getAct(), sdkVersion >= Build.VERSION_CODES.TIRAMISU && getAct().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
						? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
						: new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9912);
				return;
			}
		}
		if (callback != null) {
			callback.onPermissionResult(hasCameraPermission);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
			final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Activity act = getAct();
		// The callback field is read once here; 9911 and 9912 share it, so a second check started
		// before the first answer replaces the first caller.
		PermissionCallback callback = permissionBack;
		if (requestCode == 9912
				|| requestCode == 9911
				|| requestCode == 9901
				|| requestCode == 9902) {
			switch (requestCode) {
				case 9901:
					// Code 9901 needs two granted entries before the camera starts; a missing or
					// denied entry shows a dialog whose listener leads to the camera settings.
					if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
							&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						ImagePicker.startCamera(act);
					} else {
						DialogHelper.getInstance().showConfirmDialog(act,
								UserApp.curApp().getString(com.common.common.interior.R.string.apply_permission),
								UserApp.curApp().getString(com.common.common.interior.R.string.setting_camera_permission),
								UserApp.curApp().getString(com.common.common.interior.R.string.to_setting),
								new CameraSettingListener(act), null);
					}
					break;
				case 9902:
					// Code 9902 needs only the first entry granted to open the gallery; otherwise
					// a dialog with an album settings listener is shown.
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						ImagePicker.startGalleryPick(act);
					} else {
						DialogHelper.getInstance().showConfirmDialog(act, UserApp.curApp()
										.getString(com.common.common.interior.R.string.apply_permission),
								UserApp.curApp()
										.getString(com.common.common.interior.R.string.setting_album_permission),
								UserApp.curApp().getString(com.common.common.interior.R.string.to_setting),
								new AlbumSettingListener(act), null);
					}
					break;
				case 9911:
					if (callback != null) {
						callback.onPermissionResult(grantResults.length > 0
								&& grantResults[0] == PackageManager.PERMISSION_GRANTED);
					}
					break;
				case 9912:
					if (callback != null) {
						callback.onPermissionResult(grantResults.length > 0
								&& grantResults[0] == PackageManager.PERMISSION_GRANTED);
					}
					break;
				default:
					break;
			}
		}

		// Payments receive every permission result, including ones already handled above.
		PayManagerTemplate.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Track how often each permission was requested and report granted ones
		PermissionContext permissionContext = MediaSaver.getInstance().pendingPermission;
		// Only request code 2333 is handled here, and only while MediaSaver holds a pending
		// permission context.
		if (permissionContext != null) {
			if (requestCode == 2333) {
				boolean allGranted = grantResults.length > 0;
				// An empty grantResults skips the loop and leaves allGranted false.
				for (int index = 0; index < grantResults.length; index++) {
					// Each permission keeps a counter under "showNum_" plus its name and a flag
					// under "canReset_" plus its name in AppHelper storage.
					int result = grantResults[index];
					if (result == PackageManager.PERMISSION_DENIED) {
						allGranted = false;
					}
					String permission = permissions[index];
					int showNum = AppHelper.getInt("showNum_" + permission, 0);
					boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
							permissionContext.activity, permission);
					// Trace: the first answer sets the count to 1 and stores canReset only if a
					// rationale would show; if a later answer finds canReset true the count
					// becomes 2, and canReset then takes the current rationale value, so once it
					// is false the count stops rising.
					if (showNum == 0) {
						showNum++;
						AppHelper.putInt("showNum_" + permission, showNum);
						if (shouldShowRationale) {
							AppHelper.putBoolean("canReset_" + permission, true);
						}
					} else {
						if (AppHelper.getBoolean("canReset_" + permission, false)) {
							showNum++;
							AppHelper.putInt("showNum_" + permission, showNum);
						}
						AppHelper.putBoolean("canReset_" + permission, shouldShowRationale);
					}
					if (result == PackageManager.PERMISSION_GRANTED) {
						// A granted permission is reported as "app_permission_agree" with its name
						// and the current count.
						HashMap map = TextBuilders.singletonMap("name", permission);
						map.put("count", showNum);
						OnlineConfig.onNewEvent("app_permission_agree", map);
					}
				}
				// The pending context's tag must be a CameraCopyTask: all granted calls
				// onPermissionsGranted, and any denial or empty result calls the task's listener
				// with 0.
				if (allGranted) {
					((CameraCopyTask) permissionContext.tag).onPermissionsGranted();
				} else {
					((GameActHelper.PermissionResultListener) ((CameraCopyTask) permissionContext.tag).resultListener)
							.onResult(0);
				}
			}
		}

		// For permission request provider
		PermissionRequestProvider provider = RouterManager.getInstance().getSingleRoute(PermissionRequestProvider.class);
		// The permission provider receives every result after the local handling.
		if (provider != null) {
			provider.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		AdsManagerHelper.getInstance().onTrimMemory(level);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AdsManagerHelper.getInstance().onConfigurationChanged(getAct(), newConfig);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Report the cold launch duration only once
			if (!LaunchReporter.reported) {
				// The static flag makes the cold-launch event go out at most once per process; no
				// event is sent when the "app_launch" timer returns null.
				LaunchReporter.reported = true;
				Long launchDuration = ElapsedTimer.getInstance().getElapsed("app_launch");
				if (launchDuration != null) {
					HashMap map = new HashMap<>();
					map.put("type", "cold_launch");
					map.put("_duration_ms", launchDuration);
					EventTracker.logEvent("app_launch", map, 1);
				}
			}
			OnlineConfig.hideVirtualNavigation(getAct());
			// With a zero delay, onAppResume runs on a later turn of the message loop, after this
			// focus callback has returned.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					UserApp.curApp().onAppResume();
				}
			}, 0L);
		}
	}

	public void setWelcomeImageViewVisibility(int visibility) {
		// Visibility changes apply only when GameActHelper.delayPlayInterstital returns true and
		// an overlay exists.
		if (GameActHelper.delayPlayInterstital()) {
			if (weclomeBgView != null) {
				weclomeBgView.setVisibility(visibility);
			}
		}
	}

	public void removeWeclomeBg() {
		// The overlay stays in place until app loading is complete, so a caller that is too early
		// must call again later.
		if (!OnlineConfig.getAppLoadingComplate()) {
			return;
		}
		if (weclomeBgView != null && weclomeBgView.getParent() != null
				&& weclomeBgView.getParent() instanceof ViewGroup) {
			AlphaAnimation aniAlpha = new AlphaAnimation(1f, 0); // 设置透明度变化，0代表完全透明，1是不透明
			// The fade lasts 100 ms and fillAfter keeps the view transparent; the removal runs 50
			// ms after the fade ends.
			aniAlpha.setDuration(100);
			aniAlpha.setFillAfter(true);
			weclomeBgView.startAnimation(aniAlpha);
			// The view is captured in a local so the delayed removal acts on this overlay even if
			// addWelcomeImageView has replaced the field by then.
			final ImageView fadingView = weclomeBgView;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (fadingView != null && fadingView.getParent() != null
							&& fadingView.getParent() instanceof ViewGroup) {
						((ViewGroup) fadingView.getParent()).removeView(fadingView);
					}
				}
			}, 150);
		}
	}

	public void addWelcomeImageView() {
		// An existing overlay is faded out first; if loading is not yet complete it stays attached
		// underneath the new one.
		if (weclomeBgView != null) {
			removeWeclomeBg();
		}
		boolean isPortrait = OnlineConfig.isPortrait(getAct());
		weclomeBgView = new ImageView(getAct());
		// Consuming every touch keeps input from reaching the game while the overlay covers it.
		weclomeBgView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Channels containing "google" or "foreign" get the centered drawables; within each pair,
		// portrait chooses the first drawable and landscape the second.
		boolean isInternational = UserApp.curApp().getAppChannel().contains("google") || UserApp.curApp().getAppChannel().contains("foreign");
		if (isInternational) {
			weclomeBgView.setBackgroundResource(isPortrait ? R.drawable.drawable_welcome_center : R.drawable.drawable_welcome_center2);
		} else {
			weclomeBgView.setBackgroundResource(isPortrait ? R.drawable.drawable_welcome : R.drawable.drawable_welcome2);
		}
		addContentView(weclomeBgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	// ======================== FIREBASE ========================

	private void getFirebaseData() {
		// ParamStore sees the intent first; the extras go to the messaging provider only when it
		// accepts them as a valid bundle.
		ParamStore.getInstance().handleIntent(getIntent());
		Bundle data = getIntent().getExtras();
		FirebaseProvider firebase = RouterManager.getInstance().getSingleRoute(FirebaseProvider.class);
		if (firebase != null && firebase.isValidFCMBundle(data)) {
			firebase.receiveMessageFromBundle(data);
		}
	}

	// ===================== Feature ================================

	public static void showFeedback(final Context context) {
		OnlineConfig.showFeedback(context);
	}

	public static void showCommentForResult(Activity act) {
		// The in-app review runs only when both the build constant and the online "CommentType"
		// param (default 1) equal 1; otherwise a comment is counted only when
		// OnlineConfig.showComment returns true.
		int defaultCommentType = AnnotationReflector.getAdsConstantInt("CommentType", 0);
		int configType = PriceFormatter.toInt(OnlineConfig.getOnlineConfigParams("CommentType"), 1);
		if (defaultCommentType == 1 && configType == 1) {
			GameActHelper.inAppReviewStatic();
			WatchProviderHolder.onCommentShown();
		} else {
			if (OnlineConfig.showComment(act)) {
				WatchProviderHolder.onCommentShown();
			}
		}
	}

	public void delayInitThirtySDK() {
	}

	private void initFeature() {
		// Registers this activity as stageC and as AppHelper's context before any provider or
		// helper below uses them.
		ActivityState.getInstance().stageC = this;
		UserApp.curApp().onAppStart();
		AppHelper appHelper = AppHelper.getInstance();
		Activity createdAct = getAct();
		if (!AppHelper.initialized) {
			AppHelper.initialized = true;
		}
		appHelper.context = createdAct;
		// The game start hands its activity to the permission provider, which asks for what the start
		// needs; the provider's later requests (the file selector's) run on this activity.
		PermissionRequestProvider permissionProvider = RouterManager.getInstance().getSingleRoute(PermissionRequestProvider.class);
		if (permissionProvider != null) {
			permissionProvider.checkRequestPermission(createdAct, new permission.PermissionCallback() {
				@Override
				public void onComplete() {
				}
			});
		}
		// Only the Unity3D app type runs GameActHelper.initGame here.
		if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
			GameActHelper.initGame(getAct());
		}
		GameActHelper.checkAndSaveFirstInstallVersion(getAct());
		OnlineConfig.setDisplayCutoutMode(getAct(), 1);
		// The configuration is captured once, so the notch callback checks the orientation as it
		// was at creation.
		final Configuration config = getResources().getConfiguration();

		NotchHelper notchHelper = NotchHelper.getInstance(UserApp.curApp());
		Activity notchAct = getAct();
		// Full screen is dropped only when the notch has been loaded and the screen was in
		// portrait.
		NotchCallback notchCallback = new NotchCallback() {
			@Override
			public void onNotchResult(int notchHeight) {
				if (NotchHelper.getInstance(getAct()).notchLoaded && config.orientation == Configuration.ORIENTATION_PORTRAIT) {
					OnlineConfig.quitFullScreen(getAct());
				}
			}
		};
		// A cached height above 0 is used directly; API 28+ posts a NotchDetector to the decor
		// view so it runs after the view is attached; API 26-27 probes vendor APIs by reflection;
		// older versions report the current height.
		if (notchHelper.notchHeight > 0) {
			notchCallback.onNotchResult(notchHelper.notchHeight);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			View decorView = notchAct.getWindow().getDecorView();
			decorView.post(new NotchDetector(notchHelper, decorView, notchAct, notchCallback));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Vendor specific notch detection: Huawei, Oppo, Vivo, Xiaomi
			boolean huaweiNotch = false;
			// Reflection failures are swallowed and leave the flag false; when the probe succeeds,
			// element 1 of the returned size array is taken as the height.
			try {
				Class<?> notchSizeUtil = notchAct.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
				huaweiNotch = PriceFormatter.toBoolean(notchSizeUtil.getMethod("hasNotchInScreen").invoke(notchSizeUtil), false);
			} catch (Exception e) {
			}
			if (huaweiNotch) {
				try {
					Class<?> notchSizeUtil = notchAct.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
					notchHelper.notchHeight = ((int[]) notchSizeUtil.getMethod("getNotchSize").invoke(notchSizeUtil))[1];
				} catch (Exception e) {
				}
				notchHelper.notchLoaded = true;
			} else if (notchAct.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
				// The height comes from element 1 of a fixed array when this system feature is
				// present.
				notchHelper.notchHeight = (new int[]{324, 80, 0, 0})[1];
				notchHelper.notchLoaded = true;
			} else {
				boolean vivoNotch = false;
				try {
					Class<?> ftFeature = notchAct.getClassLoader().loadClass("android.util.FtFeature");
					vivoNotch = Boolean.parseBoolean(PriceFormatter.toStringValue(
							ftFeature.getMethod("isFeatureSupport", int.class).invoke(ftFeature, 32)));
				} catch (Exception e) {
				}
				if (vivoNotch) {
					// The height is 27 dp converted to pixels for the current display.
					int notchHeightPx = AppUtils.dpToPx(notchAct, 27.0F);
					notchHelper.notchHeight = (new int[]{AppUtils.getScreenWidth(notchAct), notchHeightPx, 0, 0})[1];
					notchHelper.notchLoaded = true;
				} else {
					try {
						// The SystemProperties class and its getInt method are cached in static
						// fields on the first try; if that lookup fails, invoking the null method
						// throws and the catch below falls back to 0.
						if (SystemPropertiesReflector.propertiesClass == null) {
							SystemPropertiesReflector.propertiesClass = Class.forName("android.os.SystemProperties");
							SystemPropertiesReflector.propertiesClass.getDeclaredMethod("get", String.class);
							SystemPropertiesReflector.getIntMethod = SystemPropertiesReflector.propertiesClass
									.getDeclaredMethod("getInt", String.class, int.class);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					int miuiNotch;
					try {
						miuiNotch = (Integer) SystemPropertiesReflector.getIntMethod.invoke(
								SystemPropertiesReflector.propertiesClass, "ro.miui.notch", 0);
					} catch (Exception e) {
						e.printStackTrace();
						miuiNotch = 0;
					}
					// A property value of 1 uses the status bar height as the notch height, or 0
					// when the dimen resource is missing.
					if (miuiNotch == 1) {
						int identifier = notchAct.getResources().getIdentifier("status_bar_height", "dimen", "android");
						notchHelper.notchHeight = (new int[]{0,
								identifier > 0 ? notchAct.getResources().getDimensionPixelSize(identifier) : 0, 0, 0})[1];
						notchHelper.notchLoaded = true;
					}
				}
			}
			// The API 26-27 path stores the detected height in preferences before notifying the
			// callback.
			PrefsHelper.getInstance().setInt("app_notch_height", notchHelper.notchHeight);
			PrefsHelper.getInstance().setString("app_notch_info", "0:0:0:0");
			String.format(Locale.ENGLISH, "rect:{%d, %d, %d, %d}", 0, 0, 0, 0);
			notchCallback.onNotchResult(notchHelper.notchHeight);
		} else {
			notchCallback.onNotchResult(notchHelper.notchHeight);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ShareProvider share = RouterManager.getInstance().getSingleRoute(ShareProvider.class);
		if (share != null) {
			share.init();
		}
		OnlineConfig.hideVirtualNavigation(getAct());
		// This flag is read again in onActivityResult and onDestroy, so it must be set before
		// either can run.
		isBluetoothGames = AnnotationReflector.getAdsConstantBoolean("isBluetoothGames", false);
		if (isBluetoothGames) {
			BlueToothProvider provider = RouterManager.getInstance().getSingleRoute(BlueToothProvider.class);
			if (provider != null) {
				provider.init(getAct());
			}
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		Activity keyboardAct = getAct();
		// The watcher's layout listener goes on the content view, and onDestroy removes it through
		// the same field.
		mKeyboardHelper = new KeyboardHeightWatcher(keyboardAct);
		keyboardAct.findViewById(android.R.id.content).getViewTreeObserver()
				.addOnGlobalLayoutListener(mKeyboardHelper.layoutListener);
		mKeyboardHelper.setOnKeyboardStatusChangeListener(onKeyBoardStatusChangeListener);

		//Google Games
		GoogleGameServiceProvider games = RouterManager.getInstance().getSingleRoute(GoogleGameServiceProvider.class);
		if (games != null) {
			games.init(getAct());
		}

		ActivityTracker tracker = ActivityTracker.getInstance(getAct().getApplicationContext());
		// When the tracker reports a start the game callback is paused, and when it reports a stop
		// the game callback is restarted.
		AppCallback appCallback = new AppCallback() {
			@Override
			public void onStart() {
				GameCallback.getInstance().onPause();
			}

			@Override
			public void onStop() {
				GameCallback.getInstance().onRestart();
			}
		};
		// The shared listener set is created lazily; mAppCallback keeps the reference so onDestroy
		// can remove exactly this instance.
		if (tracker.listeners == null) {
			tracker.listeners = new HashSet<>();
		}
		tracker.listeners.add(appCallback);
		mAppCallback = appCallback;

		GameActHelper.getPreviousVersion();
		boolean isPingSuccess = AdRequestInterceptor.isPingEnabled();
		// API 21 and 22 report a test device only when pings are enabled; other versions report it
		// only in debug mode; both skip once "DBT_TEST_DEVICE" is stored as true.
		boolean isDebugDevice = (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22);
		if (((StoreConfig.debugMode && !isDebugDevice) || (isDebugDevice && isPingSuccess)) && !PrefsHelper.getInstance().getBoolean2("DBT_TEST_DEVICE", false)) {
			PayManagerHelper.getInstance().reportTestDevice(new com.common.pay.TestDeviceCallback());
		}
	}

	private void initTracker() {
		String gameID = AppHelper.getApplication().getPackageName();
		String app = StoreConfig.appType.name;
		boolean timerEnabled = PerformanceTimer.enabled;
		// Starts the "dbt_gameAct" timer and records the wall-clock start under "game_act".
		PerformanceTimer.markStart("dbt_gameAct");
		ElapsedTimer.getInstance().record("game_act", System.currentTimeMillis());
	}

	// ========================================================

	private KeyboardHeightWatcher mKeyboardHelper;

	private AppCallback mAppCallback;

	/**
	 * The listener overrides nothing, so keyboard status changes cause no action here.
	 */
	private KeyboardHeightWatcher.KeyboardStatusListener onKeyBoardStatusChangeListener = new KeyboardHeightWatcher.KeyboardStatusListener() {
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Payments see every touch first; their handling does not change what the normal dispatch
		// returns.
		PayManagerTemplate.getInstance().dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back events are consumed here, both down and up, while back presses are forbidden, so
		// the activity's own back handling never runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && forbiddenBackPress) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void onHomeKeyEvent() {
		// Home, recent-apps and long-home presses all request an interstitial unless the ad helper
		// says interstitials must not play.
		if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
			AdsManagerHelper.getInstance().willShowInterstitial();
		}
	}

	public void onRecentAppsKeyEvent() {
		if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
			AdsManagerHelper.getInstance().willShowInterstitial();
		}
	}

	public void onLongHomeKeyEvent() {
		if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
			AdsManagerHelper.getInstance().willShowInterstitial();
		}
	}

	private final BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		public String SYSTEM_REASON = "reason";
		public String SYSTEM_REASON_HOME_KEY = "homekey";
		public String SYSTEM_REASON_HOME_LONG_KEY = "assist";
		public String SYSTEM_REASON_HOME_RECENT_APPS = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The reason extra picks the handler, compared ignoring case: "homekey" and "assist"
			// trigger an interstitial request, and any other reason triggers nothing.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (!TextUtils.isEmpty(reason)) {
					String txt = String.format("广播, action:%s, reason:%s", action, reason);
					if (reason.compareToIgnoreCase(SYSTEM_REASON_HOME_KEY) == 0) {
						onHomeKeyEvent();
					} else if (reason.compareToIgnoreCase(SYSTEM_REASON_HOME_LONG_KEY) == 0) {
						onLongHomeKeyEvent();
					} else {
						reason.compareToIgnoreCase(SYSTEM_REASON_HOME_RECENT_APPS);
					}
				}
			}
		}
	};

	public void showExitGame() {
		// Nothing is shown once the activity is finishing.
		if (isFinishing()) {
			return;
		}
		// Exit options are tried in order: the payment channel's own exit, then an exit
		// interstitial if the ads constant is set, then the local dialog.
		if (PayManagerTemplate.getInstance().supportExit()) {
			PayManagerTemplate.getInstance().exit(getAct());
		} else {
			if (AnnotationReflector.getAdsConstantBoolean("ShowExitInterstitialAd", false)) {
				AdsManagerHelper.getInstance().exitInterstitial();
			} else {
				onExitNewEvent("exit_dialog_show");
				final ExitDialog exitDialog = new ExitDialog(getAct(), R.style.policy_dialog_style);
				exitDialog.setPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming logs the click, releases ads and payments, finishes the game and
						// closes the dialog.
						onExitNewEvent("click_exit");
						finishAct();
						if (exitDialog != null) {
							exitDialog.dismiss();
						}
					}
				});
				exitDialog.gameCallback = new GameController.ExitCallback(MainGameActivity.this);
				exitDialog.show();
			}
		}
	}

	private void onExitNewEvent(String eventName) {
		// Events go out as "exit_dialog" with type "common" and the step name as result, such as
		// "exit_dialog_show" or "click_exit".
		HashMap<String, String> map = ReportBuilder.createMap("type", "common", "result", eventName);
		EventTracker.logEvent("exit_dialog", map, 1);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		//防止修改系统字体大小后改变游戏界面布局
		Configuration config = res.getConfiguration();
		// With a font scale other than 1, the resources are rebuilt from a context using scale 1,
		// so text in sp matches dp; for example, with scale 1.3 and density 3, scaledDensity
		// becomes 3.
		DisplayMetrics metrics = res.getDisplayMetrics();
		if (config.fontScale != 1) {//非默认值
			config.fontScale = 1;
			Context newContext = getAct().createConfigurationContext(config);
			res = newContext.getResources();
			metrics.scaledDensity = metrics.density * config.fontScale;
		}
		return res;
	}
}
