/*
 * Configures the ads analytics instance: it supplies a StatisticsManager store tagged "ads" whose
 * batch size and flush interval come from the settings callback, and whose network calls go
 * through a forwarding RemoteService that delegates to the remoteService field.
 */
package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;

public final class AdsAnalyticsSDK extends NDAnalyticsSDK {
    /**
     * Read on every flush-count and flush-interval query; it must be an UploadSettings instance,
     * because the store casts it without checking and would otherwise throw ClassCastException.
     */
    public final Callback settings;
    public final RemoteService remoteService;

    public AdsAnalyticsSDK(NDConfig config, Callback settings, RemoteService remoteService) {
        // The super constructor already builds the stores; they reach remoteService through
        // forwardingService, which reads the field only when a request is sent.
        super(config);
        this.settings = settings;
        this.remoteService = remoteService;
    }

    @Override
    public StatisticsManager getStatisticsStore(Context context) {
        return new StatisticsManager(context, "ads") {
            @Override
            public RemoteService createRemoteService() {
                return forwardingService();
            }

            @Override
            public int getFlushCount(String dataType) {
                // The dataType argument is ignored, so every data type shares one batch size.
                return ((UploadSettings) AdsAnalyticsSDK.this.settings).getBatchSize();
            }

            @Override
            public int getFlushIntervalMs(String dataType) {
                // This also ignores dataType; the interval is whatever UploadSettings computes at
                // the moment the store asks.
                return ((UploadSettings) AdsAnalyticsSDK.this.settings).getSendInterval();
            }
        };
    }

    /**
     * A RemoteService that hands each request to remoteService as set at that time.
     */
    public RemoteService forwardingService() {
        return new RemoteService() {
            @Override
            public String performRequest(String path, String body, boolean debug, SSLSocketFactory sslSocketFactory)
                    throws IOException, JSONException, ServiceUnavailableException {
                return AdsAnalyticsSDK.this.remoteService.performRequest(path, body, debug, sslSocketFactory);
            }
        };
    }
}
