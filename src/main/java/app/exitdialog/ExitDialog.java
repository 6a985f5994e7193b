/*
 * Shows a fixed-size exit confirmation dialog and pauses the game while the dialog is visible.
 * onCreate builds the window and wires the yes button to positiveListener and the no button to
 * cancel. onStart stops the game and onStop starts it again through gameCallback, which is cast to
 * GameController.ExitCallback. setPositiveListener must be called before the dialog is first
 * shown, because onCreate is the only place the listener is attached.
 */
package app.exitdialog;

import app.ads.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.common.R;
import com.common.game.GameController;

public class ExitDialog extends Dialog {

    public View.OnClickListener positiveListener;

    public GameLifecycle gameCallback;

    public ExitDialog(Context context, int i) {
        super(context, i);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = getContext();
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.com_exit_dialog);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = AppUtils.dpToPx(context, 280.0f);
        attributes.height = AppUtils.dpToPx(context, 200.0f);
        attributes.dimAmount = 0.8f;
        window.setAttributes(attributes);
        // Gravity 17 is CENTER, which is CENTER_HORIZONTAL combined with CENTER_VERTICAL.
        window.setGravity(17);
        if (this.positiveListener != null) {
            findViewById(R.id.com_exit_submityes_btn).setOnClickListener(this.positiveListener);
        }
        findViewById(R.id.com_exit_submitno_btn).setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null callback leaves the game running; a non-null one must be a
        // GameController.ExitCallback, or the cast throws.
        if (this.gameCallback != null) {
            ((GameController.ExitCallback) this.gameCallback).game.stopGame();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.gameCallback != null) {
            ((GameController.ExitCallback) this.gameCallback).game.startGame();
        }
    }

    public void setPositiveListener(View.OnClickListener onClickListener) {
        this.positiveListener = onClickListener;
    }
}
