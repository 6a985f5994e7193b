/*
 * Process-wide singleton around a UserInfoReporter cache and a listener. saveData merges validated
 * JSON into the cache's stored user properties when the cache's flag is true, and getCachedData
 * reads them under the same lock. buildCommonParams returns device and app ids, an API version and
 * a one-shot trigger type that VersionCheckJob sets in StatisticsManager.propsState.
 */
package com.common.newstatistic;

import app.ads.AppUtils;
import app.ads.EventTracker;
import app.ads.DeviceInfo2;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.core.AppHelper;
import jsonutil.JsonKeys;

import com.common.common.AppType;
import com.common.common.statistic.StatisticCallbackAdapter;
import com.common.common.statistic.StatisticsManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticHelper {

	public interface StatisticProvider {};
	public interface StatisticCallback {};
	public interface StatisticListener {};
	
	public static volatile StatisticHelper instance;
	/**
	 * Double-checked locking; the volatile field makes the second null check under the class lock
	 * see a fully built instance.
	 */
	public static StatisticHelper getInstance() {
		
		if (instance == null) {
			synchronized(StatisticHelper.class) {
				if (instance == null) {
					instance = new StatisticHelper();
				}
			}
		}
		return instance;
	}
	
	public UserInfoReporter cache;
	public StatisticListener listener;
	public boolean enabled;
	
	public void flush() {
		if (cache != null) {
			cache.report();
		}
	}
	
	public void saveData(JSONObject data) {
		
		// Nothing is stored without a cache or while the cache's flag is false.
		if (cache == null || !(Boolean) cache.prefsHolder.get()) {
			return;
		}
		try {
			if (data == null || !JsonMerger.Validator.isValid(data)) {
				Objects.requireNonNull(cache.config);
			} else {
				// Merge the new data into the stored user properties
				synchronized (cache.prefsStorage) {
					JSONObject properties = (JSONObject) cache.prefsStorage.get();
					JsonMerger.ParamFiller.fill(data, properties);
					cache.prefsStorage.set(properties);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public JSONObject buildCommonParams() {
		
		if (listener != null) {
			Objects.requireNonNull((StatisticCallbackAdapter) listener);
			JSONObject params = new JSONObject();
			try {
				params.put("_dev_id", DeviceInfo2.loadOrCreateUuid(false));
				// SDK-type apps report the tracker id of the application as app id, and all others
				// use AppUtils.getAppId().
				if (AppType.SDK.equals(StoreConfig.appType.name)) {
					params.put(JsonKeys.APP_ID, EventTracker.getDbtId(AppHelper.getApplication()));
				} else {
					params.put(JsonKeys.APP_ID, AppUtils.getAppId());
				}
				params.put("apiver", "3.6");
				params.put("_trigger_type", StatisticsManager.propsState);
				// The trigger type is reported once, then reset
				StatisticsManager.propsState = 0;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return params;
		}
		
		// Without a listener, callers get null rather than an empty object.
		return null;
	}
	
	public JSONObject getCachedData() {
		
		if (cache != null) {
			synchronized (cache.prefsStorage) {
				return (JSONObject) cache.prefsStorage.get();
			}
		}
		return null;
	}
}
