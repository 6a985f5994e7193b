/*
 * Shows a full-screen, transparent force-update dialog built from a layout resource. onCreate
 * wires the update button to DismissClickListener, which only notifies the listener saved by
 * setOnDismissListener. It wires the close button to CloseClickListener, which dismisses the
 * dialog. The online config key UpgradeColse decides whether the close button shows, and through
 * it whether the back key can cancel the dialog. Because setOnDismissListener stores the listener
 * without calling the superclass, the listener is not run on a normal dismiss.
 */
package app.age.popup;

import app.ads.PriceFormatter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.OnlineConfig;
import com.common.force.update.R;

public class ForceUpdateDialog extends Dialog {
	public DialogInterface.OnDismissListener dismissListener;
	public ImageView closeButton;
	public Context context;

	public ForceUpdateDialog(@NonNull Context context) {
		super(context, R.style.TransparentDialog);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.force_update_dialog);
		// Taps outside the dialog never close it.
		setCanceledOnTouchOutside(false);
		
		// 设置对话框窗口属性
		Window window = getWindow();
		if (window != null) {
			// 设置窗口背景透明
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			// 设置窗口尺寸
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			// 全屏显示
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// 居中显示
			window.setGravity(Gravity.CENTER);
		}
		
		// 设置升级按钮点击事件
		LinearLayout button = findViewById(R.id.fore_update_update);
		button.setOnClickListener(new DismissClickListener(this));
		
		// 设置关闭按钮点击事件
		closeButton = findViewById(R.id.age_iv_close);
		String closeButtonShow = PriceFormatter.valueOrDefault(OnlineConfig.getOnlineConfigParams("UpgradeColse"), null);
		// 根据配置决定关闭按钮是否显示
		if (!TextUtils.isEmpty(closeButtonShow) && "1".equals(closeButtonShow)) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}
		// The back key leaves it only when its close button shows.
		setCancelable(closeButton.getVisibility() == View.VISIBLE);
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener dismissListener) {
		// The listener is kept only for DismissClickListener, which calls it when the update
		// button is tapped.
		this.dismissListener = dismissListener;
	}
}
