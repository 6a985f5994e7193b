/*
 * Adapts StatisticsManager to an AdsAnalyticsSDK owner. Each request is forwarded to the owner's
 * remote service. Flush count and interval come from the owner's upload settings, whatever key is
 * asked for.
 */
package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;

public class RemoteConfigAdapter extends StatisticsManager {
    public final AdsAnalyticsSDK owner;

    public RemoteConfigAdapter(AdsAnalyticsSDK sdk, Context context) {
        super(context);
        this.owner = sdk;
    }

    @Override
    public RemoteService createRemoteService() {
        // Called from the super constructor, before owner is set, so owner's service is looked
        // up only when a request is sent.
        return new RemoteService() {
            @Override
            public String performRequest(String path, String body, boolean debug, SSLSocketFactory sslSocketFactory)
                    throws IOException, JSONException, ServiceUnavailableException {
                return owner.remoteService.performRequest(path, body, debug, sslSocketFactory);
            }
        };
    }

    @Override
    public int getFlushCount(final String key) {
        // The key is ignored, and owner.settings must be an UploadSettings or this cast throws
        // ClassCastException.
        return ((UploadSettings) owner.settings).getBatchSize();
    }

    @Override
    public int getFlushIntervalMs(final String key) {
        return ((UploadSettings) owner.settings).getSendInterval();
    }
}
