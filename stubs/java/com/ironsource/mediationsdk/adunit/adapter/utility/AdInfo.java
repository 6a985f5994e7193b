// Stand-in for the ironSource SDK's com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo (what a loaded ad is).
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Five fields only; ironSource's AdInfo also has getters such as getAuctionId and getCountry.
 */
public class AdInfo {
    private final String adUnit;
    private final String adNetwork;
    private final String instanceName;
    private final String instanceId;
    private final double revenue;

    public AdInfo(String adUnit, String adNetwork, String instanceName, String instanceId, double revenue) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.instanceName = instanceName;
        this.instanceId = instanceId;
        this.revenue = revenue;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public double getRevenue() {
        return revenue;
    }
}
