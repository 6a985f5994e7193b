/*
 * Supplies the ads store's batch size and send interval. Each value comes from the AnalyticsHelper
 * config or from static StatisticsManager fields fed by online config, and the chosen value is
 * written back into the config so later calls read it.
 */
package com.common.newstatistic;

import app.ads.PriceFormatter;

import com.common.common.OnlineConfig;
import com.common.common.statistic.StatisticsManager;

public class UploadSettings implements NDAnalyticsSDK.Callback {
    public final AnalyticsHelper config;

    public UploadSettings(AnalyticsHelper config) {
        this.config = config;
    }

    public int getBatchSize() {
        // An unset retryCount gives 20; the write-back below then stores 20, so later calls read
        // it directly.
        Integer retryCount = this.config.retryCount;
        int v;
        if (retryCount == null) {
            v = 20;
        } else {
            v = retryCount;
        }
        Integer current = this.config.retryCount;
        if (current == null || current.intValue() != v) {
            this.config.retryCount = v;
        }
        return v;
    }

    public int getSendInterval() {
        int send_monitor_interval;
        // Without a listener, the interval is errorCount or 60000 ms. With a listener,
        // ndstatistics_send_interval (default 30000) is parsed only while sessionDay is still -1
        // and is then kept in sessionDay.
        if (this.config.listener == null) {
            Integer errorCount = this.config.errorCount;
            if (errorCount == null) {
                send_monitor_interval = 60000;
            } else {
                send_monitor_interval = errorCount;
            }
        } else if (StatisticsManager.sessionDay == -1) {
            int send_interval = PriceFormatter.parseIntOrDefault(OnlineConfig.getOnlineConfigParams("ndstatistics_send_interval"), 30000);
            if (send_interval != StatisticsManager.sessionDay) {
                StatisticsManager.sessionDay = send_interval;
                boolean initialized = StatisticsManager.initialized;
            }
            // In test mode, nds_switch_send_interval (default 2000) is used, but only on the call
            // that loads sessionDay; later calls take the branch that returns sessionDay.
            if (StatisticsManager.testMode) {
                int switch_interval = PriceFormatter.parseIntOrDefault(OnlineConfig.getOnlineConfigParams("nds_switch_send_interval"), 2000);
                if (switch_interval != StatisticsManager.cachedUserDay) {
                    StatisticsManager.cachedUserDay = switch_interval;
                }
                send_monitor_interval = StatisticsManager.cachedUserDay;
            } else {
                send_monitor_interval = StatisticsManager.sessionDay;
            }
        } else {
            send_monitor_interval = StatisticsManager.sessionDay;
        }
        Integer current = this.config.errorCount;
        // The write-back keeps errorCount equal to the last returned interval.
        if (current == null || current.intValue() != send_monitor_interval) {
            this.config.errorCount = send_monitor_interval;
        }
        return send_monitor_interval;
    }
}
