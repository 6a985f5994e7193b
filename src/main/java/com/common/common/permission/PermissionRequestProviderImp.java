/*
 * Decides whether to show runtime permission prompts at startup or on request, then asks for
 * permissions one at a time and reports when it is done. checkRequestPermission and the two
 * requestPermission entry points store the activity and host or callback. They may pass through a
 * gate (already requested, install-day limit, old API, exempt channel, recent request, config
 * switch) that can finish at once; otherwise they build a queue in the shared PermissionRequester.
 * onRequestPermissionsResult advances that queue. When the queue ends, the internal host saves the
 * request time, hides the banner, fires the callback once and removes the touch blocker, while
 * lifecycle callbacks keep refreshing a top banner that explains the permission being asked.
 */
package com.common.common.permission;

import app.ads.ChannelManager;
import app.ads.LaunchTracker;
import app.ads.PrefsHelper;
import app.core.AppHelper;
import app.net.RemoteConfigReader;
import app.reflect.AnnotationReflector;
import analytics.PlatformHelper;
import resource.ResourceHelper;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.route.permission.PermissionRequestProvider;

import permission.PermissionCallback;
import permission.PermissionHost;
import permission.PermissionRequester;
import permission.ReplaceManagerTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@Keep
public class PermissionRequestProviderImp implements PermissionRequestProvider {
    public static final int DEFAULT_LIMIT_DAYS = 1;
    /**
     * Preference key holding the epoch time, in seconds, at which a request round last ended;
     * isAtPermissionFrequencyControl reads it.
     */
    public static final String PERMISSION_LAST_REQUEST_TIME = "game_permission_last_request_time";
    private Activity mActivity;
    private PermissionRequester mPermissionHelper;
    private TextView permissionContentTv;
    private TextView permissionNameTv;
    /**
     * Completion callback; it is cleared after its first onComplete, so it fires at most once per
     * assignment.
     */
    private PermissionCallback permissionResultInterface;
    private View topDesc;
    /**
     * Channel substrings; a resolved channel containing either one skips prompting.
     */
    private String market_channel_google = "google";
    private String market_channel_oppo_foreign = "oppo_foreign";
    /**
     * haveCheckConfig caches the install-day lookup so it runs once per instance; isInLimit holds
     * its result and, once true, short-circuits later gated calls.
     */
    private boolean haveCheckConfig = false;
    private boolean isInLimit = false;
    private boolean haveInitCertification = false;
    private boolean haveInitPayManager = false;
    /**
     * Set when a request round starts; later gated calls then return early instead of requesting
     * again.
     */
    private boolean haveDoRequest = false;
    private boolean haveSetLifecycleListener = false;
    private View interruptView = null;
    /**
     * The banner shows only while this is true; startRequestPermission sets it and hideTips clears
     * it.
     */
    public boolean needShowTips = false;
    /**
     * Built-in banner texts, indexed 0 phone state, 1 storage, 2 location to match the switch in
     * checkCurPermission; the two content arrays differ in wording and isGameApp chooses between
     * them.
     */
    private final String[] permissionNames = {"电话权限", "存储权限", "位置权限"};
    private final String[] permissionContents = {"请求获取您的设备唯一标识信息，读取电话状态\n目的是监测App用户异常、关联用户行为，保障网络和运营的安全", "请求申请读写外部存储器权限\n目的是在游戏中保存您的游戏数据并存储", "请求获取您的位置权限\n目的是为了给您提供更优质有用的服务"};
    private final String[] appPermissionContents = {"请求获取您的设备唯一标识信息，读取电话状态\n目的是监测App用户异常、关联用户行为，保障网络和运营的安全", "请求申请读写外部存储器权限\n目的是在应用中保存您的应用数据并存储", "请求获取您的位置权限\n目的是为了给您提供更优质有用的服务"};
    /**
     * Caller-supplied host from requestAppPermission; when set, its required list replaces the
     * default list and it receives the denied permissions.
     */
    private PermissionHost mPermissionInterface = null;
    /**
     * Entries of the form title, a space, then description, matched by index to the host's
     * required permissions.
     */
    private String[] curPermissionTitleDesc = null;

    /**
     * Covers the content with a full-screen view that consumes every touch, blocking input while
     * the gate and the request run; at most one exists at a time.
     */
    public void addInterruptView() {
        Activity activity = this.mActivity;
        if (activity == null || activity.isFinishing() || this.interruptView != null) {
            return;
        }
        this.interruptView = new View(this.mActivity);
        this.interruptView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // -1 in both directions is MATCH_PARENT, so the blocker spans the whole window.
        this.mActivity.addContentView(this.interruptView, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Refreshes the banner for the permission the requester is asking for now. With no banner it
     * does nothing, and when tips are off it hides the banner.
     */
    private void checkCurPermission() {
        View view = this.topDesc;
        String permission;
        if (view == null) {
            return;
        }
        if (this.needShowTips) {
            PermissionRequester permissionRequester = this.mPermissionHelper;
            if (permissionRequester == null) {
                return;
            }
            String permissionContent = null;
            String permissionName = null;
            // A null or empty current permission matches no entry, so the banner ends up hidden.
            if (permissionRequester.permission == null || TextUtils.isEmpty(permissionRequester.permission)) {
                permission = "";
            } else {
                permission = permissionRequester.permission;
            }
            int permissionIndex;
            // With a caller host, the title and description come from the entry at the same index
            // as the permission in the host's required list; for example, required [CAMERA,
            // READ_PHONE_STATE] with current READ_PHONE_STATE picks curPermissionTitleDesc[1].
            if (this.mPermissionInterface != null && this.curPermissionTitleDesc != null && this.curPermissionTitleDesc.length > 0) {
                int requiredIndex = 0;
                while (true) {
                    if (requiredIndex >= this.mPermissionInterface.getRequiredPermissions().length) {
                        requiredIndex = -1;
                        break;
                    } else if (this.mPermissionInterface.getRequiredPermissions()[requiredIndex].equals(permission)) {
                        break;
                    } else {
                        requiredIndex++;
                    }
                }
                if (requiredIndex != -1) {
                    String[] titleDescs = this.curPermissionTitleDesc;
                    if (requiredIndex < titleDescs.length) {
                        // each entry is "<title> <description>"
                        String[] titleAndDesc = titleDescs[requiredIndex].split(" ");
                        // Any other split count, such as a description that itself contains a
                        // space, leaves both values null and hides the banner.
                        if (titleAndDesc.length == 2) {
                            permissionName = titleAndDesc[0];
                            permissionContent = titleAndDesc[1];
                        }
                    }
                }
            } else {
                // Coarse location and unlisted permissions map to -1, which hides the banner.
                switch (permission) {
                    case "android.permission.ACCESS_FINE_LOCATION":
                        permissionIndex = 2;
                        break;
                    case "android.permission.READ_EXTERNAL_STORAGE":
                    case "android.permission.WRITE_EXTERNAL_STORAGE":
                        permissionIndex = 1;
                        break;
                    case "android.permission.READ_PHONE_STATE":
                        permissionIndex = 0;
                        break;
                    default:
                        permissionIndex = -1;
                        break;
                }
                if (permissionIndex != -1) {
                    permissionName = this.permissionNames[permissionIndex];
                    if (isGameApp()) {
                        permissionContent = this.permissionContents[permissionIndex];
                    } else {
                        permissionContent = this.appPermissionContents[permissionIndex];
                    }
                }
            }
            if (!TextUtils.isEmpty(permissionName) && !TextUtils.isEmpty(permissionContent)) {
                // 0 is VISIBLE and 8 is GONE.
                this.topDesc.setVisibility(0);
                this.permissionNameTv.setText(permissionName);
                this.permissionContentTv.setText(permissionContent);
                return;
            }
            this.topDesc.setVisibility(8);
            return;
        }
        view.setVisibility(8);
    }

    /**
     * Gate shared by the startup and frequency-limited requests. It returns true when the caller
     * must not prompt, having either removed the blocker (already requested, or inside the
     * install-day limit) or completed through initAfterPermission. It returns false only when
     * permissions remain and the install-day limit does not apply.
     */
    private boolean checkInitIsInLimit() {
        if (this.haveDoRequest) {
            removeInterruptView();
            return true;
        } else if (this.isInLimit) {
            removeInterruptView();
            return true;
        } else if (Build.VERSION.SDK_INT < 23) {
            initAfterPermission();
            return true;
        } else if (isNoNeedPermissionChannel()) {
            initAfterPermission();
            return true;
        } else if (isAtPermissionFrequencyControl()) {
            initAfterPermission();
            return true;
        } else if (AnnotationReflector.getAdsConstantBoolean("startNotRequestPermission", false)) {
            initAfterPermission();
            return true;
        } else {
            initPermissionHelper();
            // An empty request list completes straight away.
            String[] permissionsToRequest = this.mPermissionHelper.getPermissionsToRequest();
            if (permissionsToRequest != null && permissionsToRequest.length != 0) {
                if (!this.haveCheckConfig) {
                    // A negative constant falls back to one day, and a non-empty remote value
                    // overrides the constant.
                    int limitDays = AnnotationReflector.getAdsConstantInt("ConstPermissionLimitDays", 1);
                    if (limitDays < 0) {
                        limitDays = 1;
                    }
                    String onlineLimitDays = RemoteConfigReader.getParam("OnlinePermissionLimitDays");
                    if (!TextUtils.isEmpty(onlineLimitDays)) {
                        try {
                            limitDays = Integer.parseInt(onlineLimitDays);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An unparsable remote value becomes -1, so the comparison below is
                            // false for any non-negative day count and prompting goes ahead.
                            limitDays = -1;
                        }
                    }
                    this.haveCheckConfig = true;
                    // For example, limitDays 3 with getLaunchDays returning 1 sets isInLimit,
                    // which skips prompts now and on later gated calls of this instance; a return
                    // of 3 lets prompting go ahead.
                    if (LaunchTracker.getInstance().getLaunchDays(AppHelper.getApplication()) < limitDays) {
                        this.isInLimit = true;
                    }
                }
                if (!this.isInLimit) {
                    return false;
                }
                initAfterPermission();
                return true;
            }
            initAfterPermission();
            return true;
        }
    }

    /**
     * Keeps only the storage, phone-state and location permissions, in input order and with
     * duplicates kept; below API 23 it returns an empty array.
     */
    private String[] filterPermissionWhiteList(String[] permissions) {
        int sdkInt = Build.VERSION.SDK_INT;
        ArrayList whiteListed = new ArrayList();
        if (sdkInt >= 23) {
            List whiteList = Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
            for (String permission : permissions) {
                if (whiteList.contains(permission)) {
                    whiteListed.add(permission);
                }
            }
        }
        return (String[]) whiteListed.toArray(new String[whiteListed.size()]);
    }

    /**
     * True when the last completed round ended less than two whole days ago, working in seconds.
     * For example, 30 hours gives 108000/86400 = 1 day and blocks, while 50 hours gives 2 and
     * allows. A missing value, or a clock set back so that days is negative, also allows.
     */
    private boolean isAtPermissionFrequencyControl() {
        long lastRequestTime = PrefsHelper.getInstance().getLong2(PERMISSION_LAST_REQUEST_TIME, 0L);
        if (lastRequestTime <= 0) {
            return false;
        }
        long days = ((System.currentTimeMillis() / 1000) - lastRequestTime) / 3600 / 24;
        return days >= 0 && days < 2;
    }

    /**
     * Returns false only when the HiddenYouxiBeian constant is true; otherwise it returns true,
     * which selects the game-worded banner texts.
     */
    private boolean isGameApp() {
        if (AnnotationReflector.getAdsConstantBoolean("HiddenYouxiBeian", false)) {
            return false;
        }
        Objects.requireNonNull(AppHelper.getInstance());
        return true;
    }

    /**
     * Uses a substring match, so a channel such as "google_play" also counts as exempt; an empty
     * channel never does.
     */
    private boolean isNoNeedPermissionChannel() {
        boolean noNeed;
        String channel = ChannelManager.getInstance().channelResolved();
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        if (channel.contains(this.market_channel_google) || channel.contains(this.market_channel_oppo_foreign)) {
            noNeed = true;
        } else {
            noNeed = false;
        }
        return noNeed;
    }

    /**
     * Removes the blocker half a second later through a Handler on the calling thread, so that
     * thread needs a Looper.
     */
    private void removeInterruptView() {
        View view = this.interruptView;
        if (view == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again because an earlier posted removal may already have run.
                if (PermissionRequestProviderImp.this.interruptView != null) {
                    ViewGroup viewGroup = (ViewGroup) PermissionRequestProviderImp.this.interruptView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(PermissionRequestProviderImp.this.interruptView);
                    }
                    PermissionRequestProviderImp.this.interruptView = null;
                }
            }
        }, 500L);
    }

    /**
     * Shared body for caller-driven requests; unlike the startup path, it adds no touch blocker.
     */
    private void requestAppPermission(PermissionHost permissionHost, boolean withFrequencyLimit) {
        Activity activity = this.mActivity;
        if (activity != null && !activity.isFinishing()) {
            // The gate runs before mPermissionInterface is replaced, so it evaluates the default
            // list or a host left by an earlier call.
            if (!withFrequencyLimit || !checkInitIsInLimit()) {
                initPermissionHelper();
                // Set after the helper exists; the helper's internal host reads this field on
                // every getRequiredPermissions call.
                this.mPermissionInterface = permissionHost;
                this.curPermissionTitleDesc = this.mPermissionInterface.getFilteredPermissions();
                initTopDescView();
                setLifecycleListener();
                startRequestPermission();
            }
        }
    }

    /**
     * Startup path: it blocks touches first so the blocker stays up for the whole gate, and the
     * gate removes it when it returns true.
     */
    private void requestGamePermission() {
        addInterruptView();
        if (checkInitIsInLimit()) {
            return;
        }
        initTopDescView();
        setLifecycleListener();
        startRequestPermission();
    }

    /**
     * Registers once per instance, for every activity; each resume or pause, such as the one the
     * system permission dialog causes, refreshes the banner. It is skipped under the same
     * condition that skips building the banner.
     */
    private void setLifecycleListener() {
        if (PlatformHelper.isInAppLocation() || this.haveSetLifecycleListener) {
            return;
        }
        this.haveSetLifecycleListener = true;
        AppHelper.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            }

            public void onActivityDestroyed(@NonNull Activity activity) {
            }

            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            public void onActivityStarted(@NonNull Activity activity) {
            }

            public void onActivityStopped(@NonNull Activity activity) {
            }

            public void onActivityResumed(@NonNull Activity activity) {
                PermissionRequestProviderImp.this.checkCurPermission();
            }

            public void onActivityPaused(@NonNull Activity activity) {
                PermissionRequestProviderImp.this.checkCurPermission();
            }
        });
    }

    /**
     * Starts a round: it resets progress, builds the queue from the permissions still to request
     * and asks for the first one; an empty queue ends the round at once through the host.
     */
    private void startRequestPermission() {
        this.haveDoRequest = true;
        this.needShowTips = true;
        PermissionRequester permissionRequester = this.mPermissionHelper;
        permissionRequester.requestCount = 0;
        permissionRequester.permission = "";
        String[] permissionsToRequest = permissionRequester.getPermissionsToRequest();
        if (permissionsToRequest != null && permissionsToRequest.length != 0) {
            permissionRequester.permissionQueue.clear();
            permissionRequester.permissionQueue.addAll(Arrays.asList(permissionsToRequest));
            // Camera is never asked for here.
            permissionRequester.permissionQueue.remove("android.permission.CAMERA");
            permissionRequester.writeStorage = permissionRequester.permissionQueue.contains("android.permission.WRITE_EXTERNAL_STORAGE");
            permissionRequester.readStorage = permissionRequester.permissionQueue.contains("android.permission.READ_EXTERNAL_STORAGE");
            permissionRequester.fineLocation = permissionRequester.permissionQueue.contains("android.permission.ACCESS_FINE_LOCATION");
            permissionRequester.coarseLocation = permissionRequester.permissionQueue.contains("android.permission.ACCESS_COARSE_LOCATION");
            // only one permission of each storage / location pair is requested
            if (permissionRequester.writeStorage && permissionRequester.readStorage) {
                permissionRequester.permissionQueue.remove("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (permissionRequester.fineLocation && permissionRequester.coarseLocation) {
                permissionRequester.permissionQueue.remove("android.permission.ACCESS_COARSE_LOCATION");
            }
            if (permissionRequester.permissionQueue.size() > 0) {
                // Later entries are requested from onRequestPermissionsResult, with requestCount
                // as the index.
                permissionRequester.requestPermission(permissionRequester.permissionQueue.get(0));
            } else {
                permissionRequester.host.setDeniedPermissions(permissionRequester.getDeniedPermissions());
            }
        } else {
            permissionRequester.host.setDeniedPermissions(permissionRequester.getDeniedPermissions());
        }
        checkCurPermission();
    }

    /**
     * Ends a round or the gate by firing the callback and then removing the blocker; because the
     * callback is cleared, repeated calls only remove the blocker again.
     */
    private void initAfterPermission() {
        PermissionCallback permissionCallback = this.permissionResultInterface;
        if (permissionCallback != null) {
            permissionCallback.onComplete();
            this.permissionResultInterface = null;
        }
        removeInterruptView();
    }

    /**
     * Creates the shared requester once, bound to the first activity seen; later calls reuse it
     * even if mActivity has changed.
     */
    private void initPermissionHelper() {
        if (this.mPermissionHelper != null) {
            return;
        }
        this.mPermissionHelper = new PermissionRequester(this.mActivity, new PermissionHost() {
            @Override
            public String[] getFilteredPermissions() {
                return null;
            }

            @Override
            public String[] getRequiredPermissions() {
                // Default list: the template's permissions narrowed by the whitelist; a caller
                // host replaces it entirely.
                Set<String> permissions = ReplaceManagerTemplate.getInstance().getPermissions();
                String[] permissionArray = new String[permissions.size()];
                permissions.toArray(permissionArray);
                String[] requiredPermissions = PermissionRequestProviderImp.this.filterPermissionWhiteList(permissionArray);
                if (PermissionRequestProviderImp.this.mPermissionInterface != null) {
                    requiredPermissions = PermissionRequestProviderImp.this.mPermissionInterface.getRequiredPermissions();
                }
                if (requiredPermissions.length > 0) {
                    for (String permission : requiredPermissions) {
                    }
                }
                return requiredPermissions;
            }

            @Override
            public void setDeniedPermissions(String[] deniedPermissions) {
                if (deniedPermissions != null && deniedPermissions.length > 0) {
                }
                // The order matters: tips go off, the timestamp is saved for the two-day control,
                // completion fires, and then the caller host learns of the denials.
                PermissionRequestProviderImp.this.hideTips();
                PrefsHelper.getInstance().setLong(PermissionRequestProviderImp.PERMISSION_LAST_REQUEST_TIME, System.currentTimeMillis() / 1000);
                Objects.requireNonNull(AppHelper.getInstance());
                PermissionRequestProviderImp.this.initAfterPermission();
                if (PermissionRequestProviderImp.this.mPermissionInterface != null) {
                    PermissionRequestProviderImp.this.mPermissionInterface.setDeniedPermissions(deniedPermissions);
                }
            }
        });
    }

    /**
     * Inflates the banner, hidden, at the top of the activity with full width and content height;
     * it is skipped in-app, which leaves topDesc null so that checkCurPermission does nothing.
     */
    private void initTopDescView() {
        if (PlatformHelper.isInAppLocation()) {
            return;
        }
        this.topDesc = View.inflate(this.mActivity, ResourceHelper.getResourceId("layout", "top_permission_desc"), null);
        this.permissionNameTv = (TextView) this.topDesc.findViewById(ResourceHelper.getResourceId("id", "permission_name_tv"));
        this.permissionContentTv = (TextView) this.topDesc.findViewById(ResourceHelper.getResourceId("id", "permission_content_tv"));
        this.topDesc.setVisibility(8);
        this.mActivity.addContentView(this.topDesc, new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    public void checkRequestPermission(Activity activity, PermissionCallback permissionCallback) {
        this.mActivity = activity;
        this.permissionResultInterface = permissionCallback;
        Objects.requireNonNull(AppHelper.getInstance());
        requestGamePermission();
    }

    /**
     * The internal host also calls this when a round ends.
     */
    public void hideTips() {
        this.needShowTips = false;
        View view = this.topDesc;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequester permissionRequester = this.mPermissionHelper;
        if (permissionRequester == null) {
            return;
        }
        // request code used by the permission helper for its requests
        if (requestCode != 2433) {
            return;
        }
        permissionRequester.requestCount++;
        boolean finished;
        if (permissionRequester.requestCount < permissionRequester.permissionQueue.size()) {
            permissionRequester.requestPermission(permissionRequester.permissionQueue.get(permissionRequester.requestCount));
            for (int j = 0; j < grantResults.length; j++) {
                int result = grantResults[j];
                // -1 is PackageManager.PERMISSION_DENIED.
                if (result == -1) {
                    permissionRequester.DeniedPermissions.add(permissions[j]);
                }
                permissionRequester.reportResult(permissions[j], result);
            }
            finished = false;
        } else {
            if (permissionRequester.requestCount == permissionRequester.permissionQueue.size()) {
                for (int j = 0; j < grantResults.length; j++) {
                    int result = grantResults[j];
                    if (result == -1) {
                        permissionRequester.DeniedPermissions.add(permissions[j]);
                    }
                    permissionRequester.reportResult(permissions[j], result);
                }
            }
            finished = true;
        }
        if (finished) {
            permissionRequester.host.setDeniedPermissions(permissionRequester.getDeniedPermissions());
        }
    }

    @Override
    public void requestPermission(PermissionHost permissionHost) {
        // Skips the frequency gate and starts a round whenever the activity exists and is not
        // finishing.
        requestAppPermission(permissionHost, false);
    }

    @Override
    public void requestPermissionWithFrequencyLimit(PermissionHost permissionHost) {
        // Passes through the same gate as startup, so a recent request, an exempt channel or the
        // install-day limit skips prompting.
        requestAppPermission(permissionHost, true);
    }
}
