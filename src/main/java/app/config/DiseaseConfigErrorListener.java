package app.config;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * <p>
 * 配置拉取失败回调监听器
 */
public class DiseaseConfigErrorListener implements Response.ErrorListener
{
	/**
	 * <p>
	 * @param hConfig 所属配置管理对象
	 */
	public DiseaseConfigErrorListener(DomainConfig hConfig) {
	}

	/**
	 * <p>
	 * 忽略访问配置服务器时发生的错误
	 * @param error 访问服务器失败时的错误信息
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
