/*
 * Gson exclusion strategy that skips any field named tstamp wherever it is installed, while
 * skipping no classes.
 */
package com.common.common.statistic;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class TstampExclusionStrategy implements ExclusionStrategy
{

    public TstampExclusionStrategy(StatisticsReporter reporter)
    {
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
    @Override
    public boolean shouldSkipField(FieldAttributes f)
    {
        if (f.getName().equals("tstamp"))
        {
            return true;
        }

        return false;
    }

}
