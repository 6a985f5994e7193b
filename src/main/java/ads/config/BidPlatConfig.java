/*
 * Per-platform bidding entry that AdzConfig2 lists in bidPlatVirIds. Here rate and floorPrice are
 * strings, unlike the double rate and price in AdPlatDistribConfig.
 */
package ads.config;

import app.ads.dispatch.MiscUtils;

import gson.config.bean.local.VirIds;

import java.util.List;

public class BidPlatConfig {
    public int platformId = 0;
    public int adzPlat = 0;
    public String adIdVals= "";
    public int adzType = -1;
    public boolean isVideoInter = false;
    public String rate = "7.15";
    public String floorPrice = "0";
    public List<VirIds> platVirIds = MiscUtils.newSynchronizedList();


    @Override
    public String toString() {
        return String.format("platformId=%s, adIdVals=%s, adzType=%s", platformId, adIdVals, adzType);
    }
}
