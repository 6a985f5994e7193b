package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

public final class AdsAnalyticsSDK extends NDAnalyticsSDK {
    public final Callback settings;
    public final RemoteService remoteService;

    public AdsAnalyticsSDK(NDConfig config, Callback settings, RemoteService remoteService) {
        // Fields are set before the super constructor runs, as it may already ask for the store.
        this.settings = settings;
        this.remoteService = remoteService;
        super(config);
    }

    @Override
    public StatisticsStore getStatisticsStore(Context context) {
        // Every flush reads batch size and interval from the settings again, so a value the helper
        // changes applies to the next flush. The settings must be an UploadSettings, or these
        // casts throw ClassCastException.
        return new StatisticsStore(context, "ads") {
            @Override
            public RemoteService createRemoteService() {
                return AdsAnalyticsSDK.this.remoteService;
            }

            @Override
            public int getFlushCount(String dataType) {
                return ((UploadSettings) AdsAnalyticsSDK.this.settings).getBatchSize();
            }

            @Override
            public int getFlushIntervalMs(String dataType) {
                return ((UploadSettings) AdsAnalyticsSDK.this.settings).getSendInterval();
            }
        };
    }
}
