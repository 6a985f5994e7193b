/*
 * Forwards resource, window, file and intent calls to the Activity held by the ActivityState
 * singleton, and handles each lifecycle or input event in two steps. First, the overload that
 * takes a ValueProvider stores that provider in a matching field. It then calls the plain
 * overload, which calls the stored provider's getValue, returns its value for boolean events, and
 * adds the delegate's own work around it. View binding, layout ids and finish notices go to an
 * AdViewListener set through setNotifyState. The OnlineConfig helper is created during onCreate
 * and the bStarted flag is raised on the first onResume.
 */
package app.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import activity.ActivityState;
import ads.callback.AdViewListener;
import ads.callback.ValueProvider;
import app.core.AppHelper;
import com.common.common.OnlineConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Objects;

public abstract class BaseActivityDelegate {
    /**
     * Created by initBaseActivityHelper, so it stays null until onCreate has run initControls; the
     * pause and resume hooks use OnlineConfig's static methods instead of this instance.
     */
    public OnlineConfig baseHelper = null;
    /**
     * Stays false until the first onResume calls onStartRun; nothing in this class sets it back to
     * false.
     */
    public boolean bStarted = false;

    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getAct().addContentView(view, layoutParams);
    }

    /**
     * The result is whatever the given provider returns, because the plain overload only reads the
     * stored provider.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent, ValueProvider<Boolean> dispatchKeyEventCall) {
        this.dispatchKeyEventCall = dispatchKeyEventCall;
        return dispatchKeyEvent(keyEvent);
    }

    /**
     * Like dispatchKeyEvent, the result comes from the given provider, which is stored first so
     * the plain overload can read it.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent, ValueProvider<Boolean> dispatchKeyEventCall) {
        this.dispatchKeyEventCall = dispatchKeyEventCall;
        return dispatchTouchEvent(motionEvent);
    }

    public View findViewById(int id) {
        return getAct().findViewById(id);
    }

    public void finish() {
        getAct().finish();
    }

    public void finishAct() {
        finish();
    }

    /**
     * The activity is looked up on every call instead of being cached, so each forwarding method
     * acts on whichever activity ActivityState holds at that moment.
     */
    public Activity getAct() {
        return ActivityState.getInstance().activity;
    }

    public ApplicationInfo getApplicationInfo() {
        return getAct().getApplicationInfo();
    }

    public AssetManager getAssets() {
        return getAct().getAssets();
    }

    public OnlineConfig getBaseHelper() {
        return baseHelper;
    }

    public ClassLoader getClassLoader() {
        return getAct().getClassLoader();
    }

    public File getFilesDir() {
        return getAct().getFilesDir();
    }

    public Intent getIntent() {
        return getAct().getIntent();
    }

    public Resources getResources() {
        return getAct().getResources();
    }

    public Resources getResources(ValueProvider<Resources> getResourcesCall) {
        return null;
    }

    public String getString(int resId) {
        return getAct().getString(resId);
    }

    public Object getSystemService(String name) {
        return getAct().getSystemService(name);
    }

    public Window getWindow() {
        return getAct().getWindow();
    }

    /**
     * Each call replaces any earlier helper with a new one initialised against the current
     * activity.
     */
    public void initBaseActivityHelper() {
        baseHelper = new OnlineConfig();
        baseHelper.init(getAct());
    }

    /**
     * setContentView runs before the helper is created, so a subclass that sets its layout there
     * cannot yet use baseHelper.
     */
    public void initControls() {
        setContentView();
        initBaseActivityHelper();
    }

    public boolean isDestroyed() {
        return getAct().isDestroyed();
    }

    public boolean isFinishing() {
        return getAct().isFinishing();
    }

    public boolean isTaskRoot() {
        return getAct().isTaskRoot();
    }

    /**
     * Needs setNotifyState to have been called first, because the listener is used without a null
     * check.
     */
    public void notifyPushAction() {
        mStateListener.onFinish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent, ValueProvider<Object> onActivityResultCall) {
        this.onActivityResultCall = onActivityResultCall;
        onActivityResult(requestCode, resultCode, intent);
    }

    public void onBackPressed(ValueProvider<Object> onBackPressedCall) {
        this.onBackPressedCall = onBackPressedCall;
        onBackPressed();
    }

    public void onConfigurationChanged(@NonNull Configuration configuration, ValueProvider<Object> onConfigurationChangedCall) {
        this.onConfigurationChangedCall = onConfigurationChangedCall;
        onConfigurationChanged(configuration);
    }

    /**
     * Typical of every two-argument event method: storing the provider must come before the plain
     * call, since the plain overload reads only the field.
     */
    public void onCreate(Bundle bundle, ValueProvider<Object> onCreateCall) {
        this.onCreateCall = onCreateCall;
        onCreate(bundle);
    }

    public void onDestroy(ValueProvider<Object> onDestroyCall) {
        this.onDestroyCall = onDestroyCall;
        onDestroy();
    }

    public boolean onGenericMotionEvent(MotionEvent motionEvent, ValueProvider<Boolean> onGenericMotionEventCall) {
        this.onGenericMotionEventCall = onGenericMotionEventCall;
        return onGenericMotionEvent(motionEvent);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent, ValueProvider<Boolean> onKeyDownCall) {
        this.onKeyDownCall = onKeyDownCall;
        return onKeyDown(keyCode, keyEvent);
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyEvent, ValueProvider<Boolean> onKeyUpCall) {
        this.onKeyUpCall = onKeyUpCall;
        return onKeyUp(keyCode, keyEvent);
    }

    public void onLowMemory(ValueProvider<Object> onLowMemoryCall) {
        this.onLowMemoryCall = onLowMemoryCall;
        onLowMemory();
    }

    public void onNewIntent(Intent intent, ValueProvider<Object> onNewIntentCall) {
        this.onNewIntentCall = onNewIntentCall;
        onNewIntent(intent);
    }

    public void onPause(ValueProvider<Object> onPauseCall) {
        this.onPauseCall = onPauseCall;
        onPause();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, ValueProvider<Object> onRequestPermissionsResultCall) {
        this.onRequestPermissionsResultCall = onRequestPermissionsResultCall;
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart(ValueProvider<Object> onRestartCall) {
        this.onRestartCall = onRestartCall;
        onRestart();
    }

    public void onRestoreInstanceState(Bundle bundle, ValueProvider<Object> onRestoreInstanceStateCall) {
        this.onRestoreInstanceStateCall = onRestoreInstanceStateCall;
        onRestoreInstanceState(bundle);
    }

    public void onResume(ValueProvider<Object> onResumeCall) {
        this.onResumeCall = onResumeCall;
        onResume();
    }

    public void onSaveInstanceState(Bundle bundle, ValueProvider<Object> onSaveInstanceStateCall) {
        this.onSaveInstanceStateCall = onSaveInstanceStateCall;
        onSaveInstanceState(bundle);
    }

    public void onStart(ValueProvider<Object> onStartCall) {
        this.onStartCall = onStartCall;
        onStart();
    }

    /**
     * onResume calls this only while bStarted is false. A subclass override that skips super
     * leaves the flag false, so the override would then run on every resume.
     */
    public void onStartRun() {
        bStarted = true;
    }

    public void onStop(ValueProvider<Object> onStopCall) {
        this.onStopCall = onStopCall;
        onStop();
    }

    public boolean onTouchEvent(MotionEvent motionEvent, ValueProvider<Boolean> onTouchEventCall) {
        this.onTouchEventCall = onTouchEventCall;
        return onTouchEvent(motionEvent);
    }

    public void onTrimMemory(int level, ValueProvider<Object> onTrimMemoryCall) {
        this.onTrimMemoryCall = onTrimMemoryCall;
        onTrimMemory(level);
    }

    public void onWindowFocusChanged(boolean hasFocus, ValueProvider<Object> onWindowFocusChangedCall) {
        this.onWindowFocusChangedCall = onWindowFocusChangedCall;
        onWindowFocusChanged(hasFocus);
    }

    public boolean requestWindowFeature(int featureId) {
        return true;
    }

    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        return getAct().openFileOutput(name, mode);
    }

    public void sendBroadcast(Intent intent) {
        getAct().sendBroadcast(intent);
    }

    /**
     * An empty hook that initControls calls during onCreate; subclasses override it to supply
     * their layout.
     */
    public void setContentView() {
    }

    /**
     * The view is not attached to the activity here; it is only handed to the listener's
     * onViewBound.
     */
    public void setContentView(View view) {
        mStateListener.onViewBound(view);
    }

    /**
     * Supplies the listener that both setContentView overloads and notifyPushAction use.
     */
    public void setNotifyState(AdViewListener stateListener) {
        mStateListener = stateListener;
    }

    public void setResult(int resultCode, Intent intent) {
        getAct().setResult(resultCode, intent);
    }

    public void setVolumeControlStream(int streamType) {
        getAct().setVolumeControlStream(streamType);
    }

    private ValueProvider<Object> finishCall;

    /**
     * Each provider field holds the provider from the latest two-argument call of its event and is
     * read by the matching plain overload. It is null until that first call, so the plain overload
     * must not run before it.
     */
    private ValueProvider<Object> onRestoreInstanceStateCall;

    private ValueProvider<Object> onSaveInstanceStateCall;

    private ValueProvider<Object> onRequestPermissionsResultCall;

    private ValueProvider<Object> onActivityResultCall;

    private ValueProvider<Object> onBackPressedCall;

    private ValueProvider<Object> onCreateCall;

    private ValueProvider<Object> onDestroyCall;

    private ValueProvider<Object> onLowMemoryCall;

    private ValueProvider<Object> onNewIntentCall;

    private ValueProvider<Object> onPauseCall;

    private ValueProvider<Object> onRestartCall;

    private ValueProvider<Object> onResumeCall;

    private ValueProvider<Object> onStartCall;

    private ValueProvider<Object> onStopCall;

    private ValueProvider<Object> onTrimMemoryCall;

    private ValueProvider<Object> onWindowFocusChangedCall;

    private ValueProvider<Boolean> onKeyDownCall;

    private ValueProvider<Boolean> onKeyUpCall;

    private ValueProvider<Boolean> onGenericMotionEventCall;

    private ValueProvider<Object> onConfigurationChangedCall;

    private ValueProvider<Boolean> onTouchEventCall;

    private ValueProvider<Boolean> dispatchKeyEventCall;

    private ValueProvider<Boolean> dispatchTouchEventCall;

    /**
     * Set only through setNotifyState and used without null checks.
     */
    private AdViewListener mStateListener;

    public void onConfigurationChanged(@NonNull Configuration configuration) {
        onConfigurationChangedCall.getValue();
    }

    /**
     * Passes only the layout id to the listener's onProgress; nothing is inflated here.
     */
    public void setContentView(int layout) {
        mStateListener.onProgress(layout);
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return dispatchKeyEventCall.getValue();
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return dispatchKeyEventCall.getValue();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResultCall.getValue();
    }

    public void onBackPressed() {
        onBackPressedCall.getValue();
    }

    /**
     * A non-null bundle means the activity is being recreated, so AppHelper is initialised again
     * before the stored provider runs; initControls then runs after it.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            AppHelper helper = AppHelper.getInstance();
            helper.init();
        }
        onCreateCall.getValue();
        initControls();
    }

    public void onDestroy() {
        onDestroyCall.getValue();
    }

    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        return onGenericMotionEventCall.getValue();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onKeyDownCall.getValue();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return onKeyUpCall.getValue();
    }

    public void onLowMemory() {
        onLowMemoryCall.getValue();
    }

    public void onNewIntent(Intent intent) {
        onNewIntentCall.getValue();
    }

    public void onPause() {
        onPauseCall.getValue();
        // Runs after the stored provider, so OnlineConfig sees the pause only once that provider
        // has returned.
        OnlineConfig.onPause(getAct());
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        onRequestPermissionsResultCall.getValue();
    }

    public void onRestart() {
        onRestartCall.getValue();
    }

    /**
     * During a recreation with a saved bundle, AppHelper.init runs both here and in onCreate.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        onRestoreInstanceStateCall.getValue();
        AppHelper helper = AppHelper.getInstance();
        helper.init();
    }

    /**
     * The stored provider runs first. requireNonNull throws a NullPointerException if AppHelper
     * has no instance, and the OnlineConfig resume happens before the one-time onStartRun.
     */
    public void onResume() {
        onResumeCall.getValue();
        AppHelper helper = AppHelper.getInstance();
        getAct();
        Objects.requireNonNull(helper);
        OnlineConfig.onResume(getAct());
        if (!bStarted) {
            onStartRun();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        onSaveInstanceStateCall.getValue();
    }

    public void onStart() {
        onStartCall.getValue();
    }

    public void onStop() {
        AppHelper helper = AppHelper.getInstance();
        helper.onResume();
        onStopCall.getValue();
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        return onTouchEventCall.getValue();
    }

    public void onTrimMemory(int level) {
        onTrimMemoryCall.getValue();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        onWindowFocusChangedCall.getValue();
    }
}
