/*
 * Hosts a feedback web page in a WebView, sending a CSRF token from the launching intent as an
 * extra request header and letting the page's file inputs pick an image. showFileChooserCallback
 * stores the WebView's callback and calls openFileChooser, which either requests storage
 * permission (code 998) or launches an image picker (code 999). onActivityResult answers the
 * stored callback with the picked Uri or null and then clears it. After a permission grant,
 * onRequestPermissionsResult reopens the picker if a callback is still waiting; after a denial it
 * shows a dialog. createJsBridge gives the bridge an ActivityHolder so request listeners can reach
 * this activity's WebView.
 */
package com.common.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.feedback.FeedBackConfirmListener;
import app.feedback.PermissionTipRunnable;
import app.feedback.PositiveClickListener;
import app.reflect.AnnotationReflector;
import webclient.WebViewClientWrapper;
import app.webjs.WebJsBridge;
import com.common.webview.BaseWebViewActivity;
import com.safedk.android.utils.Logger;
import support.MarkerInterface;

public class FeedBackActivity extends BaseWebViewActivity {
    /**
     * The same key names both the intent extra that is read and the header that is added.
     */
    public static final String CSRF_TOKEN_KEY = "csrf-token";
    public LinearLayout loadingView;
    /**
     * Pending chooser callback, set by showFileChooserCallback and set back to null after
     * onActivityResult has answered it.
     */
    public ValueCallback<Uri[]> fileCallback;
    public Handler mainHandler;
    public String permissionRationale = "需要开启存储权限才能使用上传图片功能";
    /**
     * Set to true when a permission request is made and cleared on a grant; after a denial it
     * holds whether a rationale may still be shown.
     */
    public boolean permissionDenied = false;

    /**
     * A picked Uri becomes a one-element array and a null Uri is passed on as null (a cancel).
     * Nothing happens when no callback is pending.
     */
    public final void deliverFileChooserResult(@Nullable Uri uri) {
        if (fileCallback != null) {
            Uri[] results = null;
            if (uri != null) {
                results = new Uri[]{uri};
            }
            fileCallback.onReceiveValue(results);
        }
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        // getStringExtra returns null when the intent lacks this extra.
        String csrfToken = getIntent().getStringExtra(CSRF_TOKEN_KEY);
        extraHeaders.put(CSRF_TOKEN_KEY, csrfToken);
    }

    public final void openFileChooser() {
        boolean isPermissionChecked = true;
        // The storage permission is checked only below API 33, so on API 33 and above the picker
        // opens directly.
        if (Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isPermissionChecked = false;
            permissionDenied = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 998);
            // The handler is created lazily, only when this config value is 0; otherwise
            // mainHandler can stay null and no tip is posted.
            if (AnnotationReflector.getAdsConstantInt("AppLocation", 0) == 0 && mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            if (mainHandler != null) {
                // Posts the tip on the main looper 300 ms after the request.
                mainHandler.postDelayed(new PermissionTipRunnable(this), 300);
            }
        }
        // While permission is pending the picker is not opened here; onRequestPermissionsResult
        // opens it after a grant.
        if (!isPermissionChecked) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The request code 999 must match the check in onActivityResult.
        safeStartActivityForResult(this, intent, 999);
    }

    @Override
    public WebJsBridge createJsBridge() {
        return new WebViewClientWrapper(new BaseWebViewActivity.WebViewHost(this), new ActivityHolder());
    }
    /**
     * Gives listener classes access to the outer activity, and through it to its webView field.
     */
    public class ActivityHolder implements MarkerInterface{
        // outer activity, used by the feedback request listeners
        final BaseWebViewActivity activity = FeedBackActivity.this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 999 that carries data delivers a Uri. Every other result,
        // including other request codes, delivers null to any pending callback.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                deliverFileChooserResult(data.getData());
            } else {
                deliverFileChooserResult(null);
            }
        } else {
            deliverFileChooserResult(null);
        }
        // Clearing the field stops a later result from answering the same callback a second time.
        fileCallback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the real permission state and ignores grantResults and the request code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionDenied = false;
            // Reopens the picker only if a page file input is still waiting.
            if (fileCallback != null) {
                openFileChooser();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(permissionRationale)
                    .setPositiveButton("去开启", new PositiveClickListener(this))
                    .setCancelable(false)
                    .setNegativeButton("取消", new FeedBackConfirmListener(this))
                    .create().show();
            // This becomes false once the user has chosen not to be asked again, so
            // permissionDenied ends up false in that case.
            permissionDenied = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Repeat calls do nothing once the view is gone.
        removeLoadingView();
    }

    public final void removeLoadingView() {
        // The view is removed only if it is still attached. Nulling the field makes later calls
        // no-ops.
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            loadingView = null;
        }
    }

    @Override
    public void showFileChooserCallback(ValueCallback<Uri[]> filePathCallback) {
        // Replaces any earlier callback that has not been answered.
        fileCallback = filePathCallback;
        openFileChooser();
    }

    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is ignored, so nothing is launched.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
