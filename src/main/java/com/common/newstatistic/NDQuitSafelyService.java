package com.common.newstatistic;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Flushes the stored events of the context's statistics stores when the process shuts down, so
 * events saved just before quitting are sent at the next chance instead of waiting for the interval.
 */
public class NDQuitSafelyService {
    private static final Map<Context, NDQuitSafelyService> services = new HashMap<>();

    private final Context context;
    private boolean started;

    private NDQuitSafelyService(Context context) {
        this.context = context;
    }

    public static NDQuitSafelyService getInstance(Context context) {
        synchronized (services) {
            NDQuitSafelyService service = services.get(context);
            if (service == null) {
                service = new NDQuitSafelyService(context);
                services.put(context, service);
            }
            return service;
        }
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                Map<Context, Map<String, NDAnalyticsSDK>> instances = NDAnalyticsSDK.instances;
                synchronized (instances) {
                    Map<String, NDAnalyticsSDK> sdks = instances.get(context);
                    if (sdks == null) {
                        return;
                    }
                    for (NDAnalyticsSDK sdk : sdks.values()) {
                        sdk.defaultStore.requestFlush(sdk.config.token);
                    }
                }
            }
        }, "NData.sdk.quitSafely"));
    }
}
