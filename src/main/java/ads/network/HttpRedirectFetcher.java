/*
 * Makes a single HTTP request to url with automatic redirects turned off and reports the outcome
 * to the listener, which is cast to RetryingRequester. A 3xx with a Location header passes the
 * resolved target either to postAsync (market links) or back to requestAd for another hop. A 200
 * posts the requested url itself through postAsync, and any other status reads the response body
 * and reports it through sendAsync. Each reporting branch returns early, so the trailing "Internal
 * error" send is reached only after an exception or a 3xx without a usable Location. Streams and
 * the connection are released in finally on every path.
 */
package ads.network;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * HTTP重定向获取器
 * 只请求一次可能的重定向，不追踪到最终目标
 */
public final class HttpRedirectFetcher {

    public interface FetchCallback {
    }

    /**
     * fetch casts any non-null value to RetryingRequester before calling it.
     */
    public FetchCallback listener;
    /**
     * When empty, this is filled from the http.agent system property, and the filled value stays
     * for later calls.
     */
    public String userAgent;
    /**
     * The connection uses the UrlParser-built form of this string, but the 200 and error branches
     * report this unconverted value.
     */
    public String url;

    public final void fetch() {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        HttpURLConnection connection = null;
        try {
            URL mURL = new URL(UrlParser.getInstance().toUriBuilder(url).toString());
            connection = (HttpURLConnection) mURL.openConnection();
            // Both timeouts are 600000 ms, ten minutes each.
            connection.setConnectTimeout(600000);
            connection.setReadTimeout(600000);

            // 关键：禁用自动重定向，让我们手动处理
            connection.setInstanceFollowRedirects(false);

            if(TextUtils.isEmpty(userAgent)){
                userAgent =System.getProperty("http.agent");
            }
            connection.setRequestProperty("User-Agent"
                    , userAgent);

            // 发起请求
            connection.connect();
            // getResponseCode sends the request if needed and blocks until the status line
            // arrives; network failures land in the Throwable catch below.
            int code = connection.getResponseCode();

            // 处理重定向
            if (code >= 300 && code < 400) {
                Map<String, List<String>> headers = connection.getHeaderFields();

                // Every header entry is scanned with a case-insensitive name match; the
                // status-line entry has a null key, which equalsIgnoreCase rejects.
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    if ("Location".equalsIgnoreCase(entry.getKey())) {
                        List<String> values = entry.getValue();
                        if (values != null && !values.isEmpty()) {
                            // Only the first Location value is used.
                            String redirectUrl = entry.getValue().get(0);

                            // The raw header value is resolved by UrlParser together with the
                            // status code before it is classified.
                            redirectUrl = UrlParser.getInstance().resolveRedirect(code, redirectUrl);

                            // Market links count as a final destination and are posted; any other
                            // target goes back through requestAd for another single hop.
                            if (UrlParser.getInstance().isMarketLink(redirectUrl)) {
                                // Market链接
                                if (listener != null) {
                                    RetryingRequester retryingRequester = (RetryingRequester) listener;
                                    retryingRequester.postAsync(retryingRequester.config.key, redirectUrl);
                                }
                            } else {
                                // 普通链接 → 继续追踪
                                if (listener != null) {
                                    RetryingRequester retryingRequester = (RetryingRequester) listener;
                                    retryingRequester.requestAd(redirectUrl);
                                }
                            }
                            // Returning here skips the Internal error send at the end; a Location
                            // entry with null or empty values does not return, so scanning goes
                            // on.
                            return;
                        }
                    }
                }
                // 没有可用的Location，按内部错误处理
            } else if (code == 200) {
                // 状态码200，直接回传当前URL
                if (listener != null) {
                    // The original url, not the UrlParser-built one, is posted as the final
                    // destination.
                    String urlFinalRedirect = url;
                    RetryingRequester retryingRequester = (RetryingRequester) listener;

                    retryingRequester.postAsync(retryingRequester.config.key
                            , urlFinalRedirect);
                }
                return;
            } else {
                // 404/500等错误
                try {
                    // For error codes getInputStream throws, so the body comes from the error
                    // stream. If that is null, the reason is empty.
                    inputStream = connection.getInputStream();
                } catch (Exception e) {
                    inputStream = connection.getErrorStream();
                }

                StringBuilder sb = new StringBuilder();
                if (inputStream != null) {
                    inputStreamReader = new InputStreamReader(inputStream, "utf-8");
                    // Reads 512 chars at a time, and the loop appends only the count actually
                    // read, so a short last read adds no stale chars.
                    int bufferSize = 512; // 每次读取512
                    char[] bytes = new char[bufferSize];

                    int end;
                    while ((end = inputStreamReader.read(bytes)) != -1) {
                        sb.append(bytes, 0, end);
                    }
                }
                // Empty when neither stream was available.
                String reason = sb.toString();

                if (listener != null) {
                    // For example a 404 with body "Not Found" gives "code = 404 , reason = Not
                    // Found".
                    String message = "code = " + code;
                    message += " , reason = " + reason;
                    ((RetryingRequester) listener).sendAsync(url, message);
                }
                return;
            }

        } catch (Throwable e) {
            // Any throwable, including a malformed URL or a failed cast, ends here and then falls
            // through to the Internal error report after cleanup.
            AdLog.getInstance();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AdLog.getInstance();
                }
            }

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    AdLog.getInstance();
                }
            }

            if (connection != null) {
                // disconnect runs whether the request succeeded or not, including after the early
                // returns.
                connection.disconnect();
            }
        }

        if (listener != null) {
            ((RetryingRequester) listener).sendAsync(url, "Internal error");
        }
    }
}
