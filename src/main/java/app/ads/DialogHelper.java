/*
 * Builds and shows two kinds of alert dialog from a lazily created singleton: a plain message with
 * an OK button that dismisses it, and a non-cancelable confirm dialog whose buttons hand clicks to
 * the caller's listeners.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogHelper {

    public static DialogHelper instance;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    // 显示提示信息
    public void showMessage(final Context mContext, String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        // A null or empty title leaves the dialog with no title text.
        if (title != null && title.length() > 0) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoginterface, int i) {
                dialoginterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The Material light alert theme used below exists from API 21 on.
     */
    @TargetApi(21)
    public void showConfirmDialog(Context context, String title, String msg, String afterAction, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        // Back presses and outside touches do not close it, so one of the buttons must be used.
        builder.setCancelable(false);
        // The action button appears only with a non-empty message and a listener, while the cancel
        // button is always added.
        if (!TextUtils.isEmpty(msg) && clickListener != null) {
            builder.setPositiveButton(afterAction, clickListener);
        }
        builder.setNeutralButton("取消", cancelListener);
        builder.create().show();
    }
}
