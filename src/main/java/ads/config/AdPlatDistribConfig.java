/*
 * Holds one platform's distribution settings for an ad zone as public mutable fields with declared
 * defaults. It does no parsing or validation of its own. AdzConfig2 keeps lists of these objects.
 */
package ads.config;

import app.ads.dispatch.MiscUtils;

import gson.config.bean.local.VirIds;

import java.util.List;

public class AdPlatDistribConfig {
    public int platId = 0;
    public int adzPlat = 0;
    public String adIdVals = "";
    public int groupId = 1;
    public int priority = 0;
    public double percent = 0;
    public double reqInter = 0;
    public double banShowTime = 0;
    public double vSplaShowTm = 0;
    public int clickAreaLegal = 0;
    public int doublePop = 0;
    /**
     * Comma-separated string of four values, all zero by default; nothing in this class splits it.
     */
    public String timesLimit = "0,0,0,0";
    public int clsbtnPosition = 0;
    public String clsbtnSize = "0,0" ;
    public int ensure = 0;
    public double maxReqFailTimes = 0;
    public double retryTimes = 0;
    /**
     * Initialized at declaration through MiscUtils.newSynchronizedList, like the other list fields
     * in this package.
     */
    public List<VirIds> admobPlatVirIds = MiscUtils.newSynchronizedList();
    public int rotaTimeout = 0;
    public int showOutTime = 2;
    public double price = 0.0;
    public double rate = 7.15;
    public String currency = "USD";

    public int w;
    public int h;


    @Override
    public String toString() {
        // Prints only four fields, so two instances that differ elsewhere can print the same text.
        return String.format("platId=%s, adIdVals=%s, percent=%s, priority=%s", platId, adIdVals, percent, priority);
    }
}
