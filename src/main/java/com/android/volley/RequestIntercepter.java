package com.android.volley;

/**
 * Watches the requests that go through VolleySingleton's queue: which ones to watch, and their
 * start, success and failure (url, message or status code, the request's tag, time taken in ms).
 */
public interface RequestIntercepter {
    boolean isNetworkReachable();

    boolean isRequestOnIntercept(String url);

    void networkOnStart(String url, String tag);

    void networkOnSuccess(String url, String tag, int durationMs);

    void networkOnFail(String url, String msg, String tag, int durationMs);

    void networkOnTimeoutFail(String url, String msg, String tag, int durationMs);

    void networkOnCodeFail(String url, String code, String msg, String tag, int durationMs);
}
