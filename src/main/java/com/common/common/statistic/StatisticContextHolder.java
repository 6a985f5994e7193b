/*
 * Implements StatisticHelper.StatisticCallback by holding a Context, with no behaviour beyond
 * storing it.
 */
package com.common.common.statistic;

import android.content.Context;

import com.common.newstatistic.StatisticHelper;

public class StatisticContextHolder implements StatisticHelper.StatisticCallback {
    public final Context context;

    public StatisticContextHolder(Context context) {
        this.context = context;
    }
}
