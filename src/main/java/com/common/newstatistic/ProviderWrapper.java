/*
 * Holds a StatisticProvider as a UserInfoReporter.Callback so VersionCheckJob can read it back
 * from its parent.
 */
package com.common.newstatistic;

public class ProviderWrapper implements UserInfoReporter.Callback {
    public final StatisticHelper.StatisticProvider provider;

    public ProviderWrapper(final StatisticHelper helper, final StatisticHelper.StatisticProvider provider) {
        this.provider = provider;
    }
}
