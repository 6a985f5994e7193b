/*
 * Works out which placement id to report with a MaxAd's revenue, and decides whether that revenue
 * should be uploaded. getReportPid routes on the lowercased network name. Two of its branches scan
 * the child-config map held by the AdsFacade singleton for an entry whose adzId matches the given
 * config and whose parent platform id fits the isMax mode, then take one part of that entry's
 * comma-separated virId. Any other network falls back to the ad's own placement. The boolean
 * checks pair the ad's revenue precision string with a network-name substring, and needUpRevenue
 * combines them.
 */
package ads.adapter;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;

import ads.config.AdzConfig2;
import ads.config.AdzDetail;
import ads2.AdsFacade;

import java.util.Map;

public class AdRevenueUtils {

    private static final String TYPE_ESTIMATED = "estimated";

    private static final String TYPE_UNDEFINED = "undefined";

    private static final String TYPE_EXACT = "exact";

    private static final String TYPE_DEFINED = "publisher_defined";

    /**
     * Returns "" when the map is null, when no entry qualifies, or when the matching virId has no
     * comma. Otherwise it returns the part after the first comma, so a virId of "a,b,c" gives "b".
     * The first qualifying entry in map iteration order wins.
     */
    private static String getAmazonReportPid(MaxAd ad, AdzConfig2 config, boolean isMax) {
        Map<String , AdzDetail> childConfigs = AdsFacade.getInstance().admobChildConfigs;
        if(childConfigs == null){
            return "";
        }
        // The parent id to match is 859 when isMax is true and 760 otherwise. A pPlatId matches
        // when it equals that id or when integer division by 100 gives it, so 85912 matches 859.
        int pPlatIdTest = 859;
        if(!isMax){
            pPlatIdTest = 760;
        }
        for(Map.Entry<String, AdzDetail> entry: AdsFacade.getInstance().admobChildConfigs.entrySet()){
            AdzDetail config1 = entry.getValue();
            // 只统计amazon
            if(config1.platformId != 820 && config1.platformId  / 100 != 820){
                continue;
            }
            if(!config1.adzId.equals(config.adzId)){
                continue;
            }
            // 根据父平台来过滤
            if(config1.pPlatId == pPlatIdTest || config1.pPlatId / 100 == pPlatIdTest){
                //获取虚拟id
                String vid = config1.virId;
                if(vid.contains(",")){
                    return vid.split(",")[1];
                }
            }
        }
        return "";
    }

    /**
     * Runs the same scan as getAmazonReportPid, but an entry qualifies when its platform id is 870
     * or 869, or lies in 87000..87099 or 86900..86999. The result is the part before the first
     * comma, kept only if it ends with "0" followed by adzType; with adzType 2 it needs the suffix
     * "02".
     */
    private static String getBidMachineReportPid(MaxAd ad, AdzConfig2 config, boolean isMax) {
        Map<String , AdzDetail> childConfigs = AdsFacade.getInstance().admobChildConfigs;
        if(childConfigs == null){
            return "";
        }
        int pPlatIdTest = 859;
        if(!isMax){
            pPlatIdTest = 760;
        }
        for(Map.Entry<String, AdzDetail> entry: AdsFacade.getInstance().admobChildConfigs.entrySet()){
            AdzDetail config1 = entry.getValue();
            // 只统计bidmachine
            if((config1.platformId != 870 && config1.platformId  / 100 != 870) && (config1.platformId != 869 && config1.platformId  / 100 != 869)){
                continue;
            }
            if(!config1.adzId.equals(config.adzId)){
                continue;
            }
            // 根据父平台来过滤
            if(config1.pPlatId == pPlatIdTest || config1.pPlatId / 100 == pPlatIdTest){
                //获取虚拟id
                String vid = config1.virId;
                if(vid.contains(",")){
                    String sid = vid.split(",")[0];
                    // When the suffix does not match, the loop moves on, so a later entry can
                    // still supply the id before "" is returned.
                    if(sid.endsWith("0" +config.adzType)){
                        return sid;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Branches are tested in order on the lowercased name, so a name containing both substrings
     * takes the first branch. For the four names listed next, a non-empty placement gets adzType
     * appended: placement "123" with adzType 1 gives "1231". An empty or null placement is
     * returned unchanged.
     */
    public static String getReportPid(MaxAd ad, AdzConfig2 config, boolean isMax){
        String name = ad.getNetworkName();
        String pid = ad.getNetworkPlacement();
        //bidmachine
        if(name.toLowerCase().contains("bidmachine")){
            return getBidMachineReportPid(ad, config, isMax);
        }
        //amazon
        if(name.toLowerCase().contains("amazon")){
            return getAmazonReportPid(ad, config, isMax);
        }
        if((name.toLowerCase().contains("chartboost") || name.toLowerCase().contains("ironsource") || name.toLowerCase().contains("verve") || name.toLowerCase().contains("hybid"))
                && !TextUtils.isEmpty(pid)){
            pid = pid + config.adzType;
        }
        return pid;
    }

    public static boolean isAdmob(MaxAd ad) {
        if(ad == null){
            return false;
        }
        String name = ad.getNetworkName();
        if(name.toLowerCase().contains("google")){
            return true;
        }
        return false;
    }

    public static boolean isAmazon(MaxAd ad) {
        if(ad == null){
            return false;
        }
        String type = ad.getRevenuePrecision();
        String name = ad.getNetworkName();
        if(type.equals(TYPE_DEFINED) && name.toLowerCase().contains("amazon")){
            return true;
        }
        return false;
    }

    public static boolean isFacebook(MaxAd ad) {
        if( ad == null){
            return false;
        }
        String type = ad.getRevenuePrecision();
        String name = ad.getNetworkName();
        if(type.equals(TYPE_ESTIMATED) && name.toLowerCase().contains("facebook")){
            return true;
        }
        return  false;
    }

    /**
     * Exact precision is enough on its own. Otherwise the ad must pass one of the three network
     * checks, and isAdmob looks only at the name, not the precision. A null ad gives false.
     */
    public static boolean needUpRevenue(MaxAd ad) {
        if( ad == null){
            return false;
        }
        String type = ad.getRevenuePrecision();
        if(type.equals(TYPE_EXACT)) {
            return true;
        }
        return isFacebook(ad) || isAmazon(ad) || isAdmob(ad);
    }
}
