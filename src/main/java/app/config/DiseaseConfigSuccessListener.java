package app.config;

import app.ads.PrefsHelper;

import android.text.TextUtils;

import com.android.volley.Response;

/**
 * <p>
 * 配置拉取成功回调监听器
 */
public class DiseaseConfigSuccessListener implements Response.Listener<String>
{
	/**
	 * <p>
	 * @param hConfig 所属配置管理对象
	 */
	public DiseaseConfigSuccessListener(DomainConfig hConfig) {
	}

	/**
	 * <p>
	 * 保存服务器返回的非空结果
	 * @param data 配置服务器通信获取到的结果
	 */
	@Override
	public void onResponse(String data)
	{
		// An empty response is ignored, so the previously saved host stays in place.
		if (!TextUtils.isEmpty(data)) {
			PrefsHelper.getInstance().setString("APP_DISEASE_CONFIG_HOST", data);
		}
	}
}
