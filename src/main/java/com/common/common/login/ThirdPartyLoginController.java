/*
 * Runs a third-party user login through PayManagerHelper and, when it fails, either shows a
 * retry-or-exit dialog or passes the error to the caller's callback. In dialog mode it first lays
 * a full-screen view over the current activity that swallows every touch. The fields loginDialog
 * and blockerView are kept between attempts. A retry from the dialog therefore re-enters login
 * without adding a second overlay, and any dialog still on screen is dismissed before the next
 * attempt.
 */
package com.common.common.login;

import app.ads.AppUtils;
import app.ads.ToastHelper;

import app.core.AppHelper;

import activity.ActivityState;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.callback2.ErrorCallback;

import com.common.common.helper.PayManagerHelper;

import app.reflect.AnnotationReflector;

public class ThirdPartyLoginController {
    public static ThirdPartyLoginController instance;
    /**
     * Retry dialog built on failure; kept so the next attempt or the next failure can dismiss it
     * before another one appears.
     */
    public AlertDialog loginDialog;
    /**
     * Touch-absorbing overlay; the null check in login means repeated retries add it at most once.
     */
    public View blockerView;

    /**
     * Reads the integer constant "AppLoginType" and forces it to 0 only when the version type
     * string contains HIDDEN_LOGIN_BTN and the value is above 2; e.g. 3 with the flag gives 0, 2
     * with the flag stays 2, and 3 without the flag stays 3.
     */
    public static int getLoginType() {
        String data = AppUtils.getAppVerType(AppHelper.getApplication());
        int result = AnnotationReflector.getAdsConstantInt("AppLoginType", 30);
        if (data.contains("HIDDEN_LOGIN_BTN") && result > 2) { result = 0; }
        return result;
    }

    /**
     * showDialog picks how a failure is handled: true shows the dialog and ignores callback, false
     * calls callback.onError if callback is non-null and otherwise does nothing.
     */
    public void login(final boolean showDialog, final ErrorCallback callback) {
        // May be null, so each use below checks it; it is final so the anonymous listeners can
        // capture it.
        final Activity act = ActivityState.getInstance().stageC.getAct();

        if (blockerView == null && showDialog && act != null && !act.isFinishing()) {
            //禁止点击触摸的view
            blockerView = new View(act);
            // Returning true consumes every touch event, so views underneath get none while the
            // overlay is present.
            blockerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // This view do nothing and stay block other view
                    return true;
                }
            });

            // addContentView places the overlay above the existing content, and MATCH_PARENT makes
            // it cover the whole window.
            act.addContentView(blockerView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // Clears a dialog left from an earlier failure, e.g. when this call is a retry started
        // from that dialog.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }

        PayManagerHelper.getInstance().thirdUserLogin(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // A dialog may have appeared since the call began, so it is dismissed again before
                // a new one is built.
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                if (showDialog) {
                    // The activity is checked again because it may have finished while the login
                    // request was pending.
                    if (act != null && !act.isFinishing()) {
                        // Strings are looked up by name in the app's own package at runtime, so
                        // login_title, login_hint, login_again, exit_app and login_failed_hint
                        // must each exist as string resources.
                        int ResID_title = act.getResources().getIdentifier("login_title", "string", act.getPackageName());
                        String prompt_title = act.getString(ResID_title);
                        int ResID_hint = act.getResources().getIdentifier("login_hint", "string", act.getPackageName());
                        final String prompt_hint = act.getString(ResID_hint);
                        int ResID_again = act.getResources().getIdentifier("login_again", "string", act.getPackageName());
                        String prompt_login_again = act.getString(ResID_again);
                        int ResID_exit = act.getResources().getIdentifier("exit_app", "string", act.getPackageName());
                        String prompt_exit = act.getString(ResID_exit);
                        int ResID_exit_info = act.getResources().getIdentifier("login_failed_hint", "string", act.getPackageName());
                        final String prompt_login_failed = act.getString(ResID_exit_info);

                        AlertDialog.Builder builder = new AlertDialog.Builder(act, android.R.style.Theme_Material_Light_Dialog_Alert);
                        builder.setTitle(prompt_title)
                                .setMessage(prompt_hint)
                                .setPositiveButton(prompt_login_again, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retries in dialog mode with no callback; blockerView is
                                        // already set, so no second overlay is added.
                                        login(true, null);
                                    }
                                })
                                .setNegativeButton(prompt_exit, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ToastHelper.getInstance().showToast(act, prompt_login_failed, false);
                                        // A zero-delay post runs after the current click handling
                                        // returns; the steps then end the whole process, not only
                                        // this activity.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                act.finish();
                                                android.os.Process.killProcess(android.os.Process.myPid());
                                                System.exit(0);
                                            }
                                        }, 0);  // 退出应用
                                    }
                                });
                        // Not cancelable, so back or an outside tap cannot close it; the user must
                        // choose retry or exit.
                        builder.setCancelable(false);
                        loginDialog = builder.create();
                        loginDialog.show();
                    }
                } else if (callback != null) {
                    // In non-dialog mode the original code and message are passed through
                    // unchanged.
                    callback.onError(code, msg);
                }
            }
        });
    }
}
