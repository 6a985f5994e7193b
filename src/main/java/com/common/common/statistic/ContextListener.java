/*
 * Holds an Android context as a statistic provider, exposing it through one public final field.
 */
package com.common.common.statistic;

import android.content.Context;

import com.common.newstatistic.StatisticHelper;

public class ContextListener implements StatisticHelper.StatisticProvider {
    public final Context appContext;

    public ContextListener(Context context) {
        this.appContext = context;
    }
}
