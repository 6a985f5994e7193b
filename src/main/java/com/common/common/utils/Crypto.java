package com.common.common.utils;

import app.ads.AppUtils;
import app.ads.DialogHelper;
import app.ads.InstallInfo;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.reflect.AnnotationReflector;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.common.R;
import com.common.common.OnlineConfig;
import com.safedk.android.utils.Logger;

import java.util.Objects;

/**
 * Description:通用方法
 */
public class Crypto {
	/**
	 * 跳转到市场
	 *
	 * @param context
	 * @param httpLinkPkgName 市场链接中的应用包名
	 * @param pkgName         市场的包名
	 * @param isRating        是否是评价
	 * @return 是否跳转成功
	 */
	public static boolean jumpToMarket(Context context, String httpLinkPkgName, String pkgName, boolean isRating) {
        AppUtils.enabled = false;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + httpLinkPkgName));
        boolean installMarket = InstallInfo.getInstance().isPackageInstalled(context, pkgName);
        OSUtils.ROM rom = OSUtils.currentRom;
        boolean marketPackageSet;
        // The market package is pinned only when that app is installed. Otherwise any handler of
        // the market URI may open it.
        if (pkgName != null && installMarket) {
            intent.setPackage(pkgName);
            marketPackageSet = true;
        } else {
            if (isRating) { // 评价的情况
                AnnotationReflector.report(new Throwable("跳转评价时，安装渠道非当前市场渠道"));
                // On EMUI, a rating request whose market package is null or not installed opens
                // feedback instead and counts as success.
                if (rom == OSUtils.ROM.EMUI) {
                    // 华为跳转到反馈界面
                    OnlineConfig.showFeedback(context);
                    return true;
                }
            }
            marketPackageSet = false;
        }

		try {
			startActivitySafely(context, intent);
		} catch (Exception e) {
			// When the pinned start fails, first try launching the market app itself, then retry
			// without a package. The dialog appears only if all of these fail.
			if (marketPackageSet) {

				// Throws NullPointerException out of this method, skipping the fallbacks, when
				// AppGlobals has no instance.
				Objects.requireNonNull(AppHelper.getInstance());
				if (!AppUtils.launchApp(AppHelper.getApplication(), pkgName)) {
					// 启动失败时清除包名后重新跳转
					intent.setPackage(null);

					try {
						startActivitySafely(context, intent);
					} catch (Exception e1) {
						e1.printStackTrace();
						String title = context.getString(R.string.hint);
						String content = context.getString(R.string.no_market_hint);
						DialogHelper.getInstance().showMessage(context, title, content);
						return false;
					}
				}
				return true;
			}
			e.printStackTrace();
			String title = context.getString(R.string.hint);
			String content = context.getString(R.string.no_market_hint);
			DialogHelper.getInstance().showMessage(context, title, content);
			return false;

		}

		return true;
	}

	/**
	 * 评价
	 */
	public static boolean rateApp(Context context) {
		String pName = AppHelper.getPackageName(context);
		return jumpToMarket(context, pName, AppUtils.getMarketPackage(), true);
	}

	/**
	 * Starts the activity, ignoring a null intent.
	 */
	public static void startActivitySafely(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}


}
