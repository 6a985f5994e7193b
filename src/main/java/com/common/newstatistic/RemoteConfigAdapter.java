package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

/**
 * Takes its remote service and flush settings from the owning SDK. Every key gets the same values.
 */
public class RemoteConfigAdapter extends StatisticsManager {
    public final AdsAnalyticsSDK owner;

    public RemoteConfigAdapter(AdsAnalyticsSDK sdk, Context context) {
        super(context);
        this.owner = sdk;
    }

    @Override
    public RemoteService createRemoteService() {
        return owner.remoteService;
    }

    @Override
    public int getFlushCount(final String str) {
        return ((UploadSettings) owner.settings).getBatchSize();
    }

    @Override
    public int getFlushIntervalMs(final String str) {
        return ((UploadSettings) owner.settings).getSendInterval();
    }
}
