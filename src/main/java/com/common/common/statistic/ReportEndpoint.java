/*
 * Holds a report endpoint; the constructor stores only defaultEndpoint and keeps none of its other
 * arguments.
 */
package com.common.common.statistic;

public class ReportEndpoint
{
    public final String endpoint;

    public ReportEndpoint(int baseHash, Class<?> clazz, String endpointPath, boolean secureDefault, String defaultEndpoint)
    {
        this.endpoint = defaultEndpoint;
    }
}
