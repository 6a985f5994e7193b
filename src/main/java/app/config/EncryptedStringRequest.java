package app.config;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * <p>
 * 使用框架加密传输的字符串内容请求
 */
public class EncryptedStringRequest extends StringRequest
{
	/**
	 * <p>
	 * @param hConfig 所属配置管理对象
	 * @param url 请求的 URL 路径
	 * @param listener 请求成功回调监听器
	 * @param errorListener 请求失败回调监听器
	 */
	public EncryptedStringRequest(DomainConfig hConfig, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// The three-argument StringRequest constructor issues a GET, and hConfig is not kept.
		super(url, listener, errorListener);
	}

	/**
	 * <p>
	 * 启用框架提供的加密模块进行通信
	 * @return 始终为 true
	 */
	public boolean useFrameworkEncryption() {
		// This is fixed at true, so every request of this type uses the framework encryption.
		return true;
	}
}
