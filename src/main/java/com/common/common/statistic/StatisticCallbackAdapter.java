/*
 * Empty adapter implementing StatisticHelper.StatisticListener, adding no members of its own.
 */
package com.common.common.statistic;

import com.common.newstatistic.StatisticHelper;

public class StatisticCallbackAdapter implements StatisticHelper.StatisticListener {
}
