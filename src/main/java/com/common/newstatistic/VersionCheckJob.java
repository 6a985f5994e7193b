/*
 * Periodic ReportSender task that tracks whether the current channel string differs from the
 * stored request version. shouldRun returns true when no version is stored (setting propsState to
 * 1) or when it differs (setting 5), and performTask then stores the current channel so the next
 * check returns false. Both steps expect parent.callback to be a ProviderWrapper whose provider is
 * a ContextListener.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.statistic.ContextListener;
import com.common.common.statistic.StatisticsManager;
import com.common.newstatistic.utils.RemoteService;

import app.core.AppHelper;

import java.util.Objects;

public class VersionCheckJob extends ReportSender {

	public final ServiceBackedReporter parent;

	public VersionCheckJob(ServiceBackedReporter parent, Context ctx) {
		super(ctx);
		this.parent = parent;
	}

	@Override
	public RemoteService getRemoteService() {
		return parent.remoteService;
	}

	@Override
	public void performTask() {
		StatisticHelper.StatisticProvider provider = ((ProviderWrapper) parent.callback).provider;
		if (provider == null) {
			return;
		}
		// The cast throws ClassCastException if the provider is not a ContextListener.
		Context context = ((ContextListener) provider).appContext;
		String oldVersion = StatisticsManager.getRequestVersion(context);
		String newVersion = AppHelper.getChannel(context);
		if ((oldVersion == null) || (!oldVersion.equals(newVersion))) {
			// Opens the shared preferences file itself if StatisticsManager has not yet done so.
			if (StatisticsManager.prefs == null) {
				StatisticsManager.prefs = context.getSharedPreferences("NSStatistics_StatisticHelper", 0);
			}
			SharedPreferences.Editor editor = StatisticsManager.prefs.edit();
			// apply() writes asynchronously, so a check made right after may still read the old
			// version.
			editor.putString("Request_Version_Key", newVersion).apply();
		}
	}

	@Override
	public boolean shouldRun() {
		StatisticHelper.StatisticProvider provider = ((ProviderWrapper) parent.callback).provider;
		if (provider == null) {
			return false;
		}
		Context context = ((ContextListener) provider).appContext;
		String oldVersion = StatisticsManager.getRequestVersion(context);
		String newVersion = AppHelper.getChannel(context);

		// No stored version means a first run; trigger type 1 is then sent once by
		// buildCommonParams.
		if (oldVersion == null) {
			StatisticsManager.propsState = 1;
			return true;
		}

		// A changed channel, e.g. stored "a" against current "b", gives trigger type 5.
		if (!oldVersion.equals(newVersion)) {
			StatisticsManager.propsState = 5;
			return true;
		}

		return false;
	}

	@Override
	public int getPriority() {
		// Throws NullPointerException when the parent has no callback.
		Objects.requireNonNull(parent.callback);
		return 5;
	}

	@Override
	public int getIntervalMillis() {
		Objects.requireNonNull(parent.callback);
		// 60000, one minute if read as milliseconds as the method name says.
		return 60000;
	}
}
