/*
 * Base ad-zone configuration held as public fields with defaults. BannerConfig,
 * InterstitialConfig, SplashConfig and VideoInterConfig extend it with type-specific fields. It
 * nests per-platform AdPlatDistribConfig lists and BidPlatConfig entries.
 */
package ads.config;

import app.ads.dispatch.MiscUtils;

import gson.config.bean.local.VirIds;

import java.util.List;

public class AdzConfig2 {
    public String appId = "";
    public String adzCode = "";
    public String adzId = "";
    public int adzType = -1;
    /**
     * AdType has no initializer, so it starts as null. The same goes for admobMediationAutoInit,
     * timeLimit, timesShow and resetPeriod, which start at zero.
     */
    public String AdType;
    public int adzUnionType = 0;
    public String adzUnionIdVals = "";
    public int adzRefreshVer = 0;
    public int adSize = 0;
    public int acceptType = 0;
    public double skipOutTime = 2;
    public double reqOutTime = 8;
    public double spaceTime = 0;
    public double delayTime = 0;
    public double dayDelayTime = 0;
    public int priority = -1;
    public double reqInterTime = 60;
    public String timesLimit = "0,0,0,0";
    public int admobMediationAutoInit;
    public int setId = 0;
    public int flowGroupId = 0;
    public int rotaId = 0;
    public String adzReserved = "";
    public String setReserved = "";
    public String flowGroupReserved = "";
    public String rotaReserved = "";
    public int customReqTiming = 0;
    public List<String> ecpmLevels = MiscUtils.newSynchronizedList();
    /**
     * Two separate AdPlatDistribConfig lists are kept here, and only adPlatDistribConfigs appears
     * in toString.
     */
    public List<AdPlatDistribConfig> adPlatDistribConfigs  =  MiscUtils.newSynchronizedList();
    public List<AdPlatDistribConfig> outAdPlatDistribConfigs =  MiscUtils.newSynchronizedList();


    public List<VirIds> admobPlatVirIds =  MiscUtils.newSynchronizedList();

    public double timeLimit;
    public int timesShow;
    public double resetPeriod;
    public double bidTimeOut = 10;
    public List<BidPlatConfig> bidPlatVirIds = MiscUtils.newSynchronizedList();


    @Override
    public String toString() {
        // Reads this class's own spaceTime field, so for a BannerConfig it prints the inherited
        // value 0, not the subclass's redeclared 30.
        return String.format("adzCode=%s, adzId=%s, adzType=%s, adzUnionType=%s,spaceTime=%s,adPlatDistribConfigs=%s", adzCode, adzId, adzType, adzUnionType,spaceTime,adPlatDistribConfigs.toString());
    }

}
