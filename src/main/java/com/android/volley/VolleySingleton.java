/*
 * Creates one Volley request queue for the process, lazily, on the first getInstance call. The
 * queue is backed by a disk cache in a "volley" folder under the app's cache dir and by a network
 * wrapper that reports watched requests to the RequestIntercepter last passed to
 * registerIntercepter. The intercepter is static and is read again for every request, so it can be
 * registered before or after the queue exists. Until one is registered, requests run with no
 * reporting.
 */
package com.android.volley;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.UUID;

/**
 * One request queue for the whole app. Requests run through a network that reports to the
 * registered RequestIntercepter: the start of each watched request and how it failed.
 */
public class VolleySingleton {
    /**
     * Volatile, together with the double check in getInstance, so another thread never sees a
     * half-built instance.
     */
    private static volatile VolleySingleton instance;
    /**
     * Null means no reporting. WatchedNetwork reads this field once at the start of each request.
     */
    private static volatile RequestIntercepter intercepter;

    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new WatchedNetwork(new BasicNetwork(new HurlStack())));
        // Starts the queue's dispatcher threads; requests added before this would wait in the
        // queue.
        requestQueue.start();
    }

    public static VolleySingleton getInstance(Context context) {
        if (instance == null) {
            synchronized (VolleySingleton.class) {
                if (instance == null) {
                    // Uses the application context so the queue and its cache don't keep the first
                    // caller's activity alive.
                    instance = new VolleySingleton(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void registerIntercepter(RequestIntercepter requestIntercepter) {
        intercepter = requestIntercepter;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * Hands each request to the real network. When the intercepter watches the url, the start is
     * reported before and the success or failure after, sorted into timeout, status code and other failures.
     */
    static class WatchedNetwork implements Network {
        private final Network network;

        WatchedNetwork(Network network) {
            this.network = network;
        }

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            // Copied to a local so the same watcher gets both the start and the result of this
            // request, even if another one is registered meanwhile.
            RequestIntercepter watcher = intercepter;
            String url = request.getUrl();
            if (watcher == null || !watcher.isRequestOnIntercept(url)) {
                return network.performRequest(request);
            }
            // Untagged requests get a random UUID, so the start and the outcome of one request
            // still carry the same tag.
            String tag = request.getTag() != null ? String.valueOf(request.getTag()) : UUID.randomUUID().toString();
            watcher.networkOnStart(url, tag);
            long start = System.currentTimeMillis();
            try {
                NetworkResponse response = network.performRequest(request);
                watcher.networkOnSuccess(url, tag, (int) (System.currentTimeMillis() - start));
                return response;
            } catch (VolleyError error) {
                int duration = (int) (System.currentTimeMillis() - start);
                String msg = error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
                // Timeouts are checked first. An error that carries a response reports its HTTP
                // status as text, e.g. 404 as "404". Errors with no response go to networkOnFail.
                if (error instanceof TimeoutError) {
                    watcher.networkOnTimeoutFail(url, msg, tag, duration);
                } else if (error.networkResponse != null) {
                    watcher.networkOnCodeFail(url, String.valueOf(error.networkResponse.statusCode), msg, tag, duration);
                } else {
                    watcher.networkOnFail(url, msg, tag, duration);
                }
                // The error is rethrown so Volley's retry and error delivery go on as they would
                // without the wrapper.
                throw error;
            }
        }
    }
}
