/*
 * Caches child ad configs built from partner lists, then looks them up when a bidding result must
 * be reported. addPartnerPlat fills a map keyed by slot id plus bidding platform id.
 * getVirIdsByUnitid and getVirIdsByName read that map back, one by exact unit id and the other by
 * network name. getMaxVirIdsByUnitid reads AdsFacade's admobChildConfigs instead, using a report
 * id derived from the network name. The first two lookups return null until addPartnerPlat has
 * stored entries for the same slot and platform id. The shared instance comes from getInstance.
 */
package app.ads2;

import android.text.TextUtils;

import ads.config.AdzConfig2;
import ads.config.AdzDetail;
import ads.config2.AdType;
import ads2.AdsFacade;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按广告位与竞价平台缓存子配置，用于查找上报所需的配置
 */
public class BiddingReportManager {
    /**
     * These are the platform ids that addPartnerPlat switches on. The Max id is compared against
     * pPlatId either directly or after dividing by 100, so values 85900 to 85999 also match.
     */
    public static final int Ironsource_Bidding_Platid = 235;
    public static final int Helium_Bidding_Platid = 128;
    public static final int Max_Bidding_Platid = 859;
    /**
     * getPlatNameById returns these lowercase names, and getVirIdsByName matches them as
     * substrings of the lowercased network name.
     */
    public static final String CHILD_NAME_CHARTBOOST = "chartboost";
    public static final String CHILD_NAME_MINTEGRAL = "mintegral";
    public static final String CHILD_NAME_GOOGLE_BIDDING = "google";    //googlebid的名称
    public Map<String, String> bidmachineReportIdMap = new HashMap<>();
    public Map<String, String> amazonReportIdMap = new HashMap<>();
  
    /**
     * The outer key is adzId and platform id joined as a string, e.g. adzId "12" with 235 gives
     * "12235". Inner keys are virId keys for 235 and network names for 128.
     */
    private volatile Map<String, Map<String, AdzDetail>> mChildConfig = new HashMap<>();

    private static volatile BiddingReportManager instance;

    public static BiddingReportManager getInstance() {
        if (instance == null) {
            synchronized (BiddingReportManager.class) {
                if (instance == null) {
                    instance = new BiddingReportManager();
                }
            }
        }
        return instance;
    }

    //添加上报需要的配置字段
    public void addPartnerPlat(List<VirIds> listPartner, AdzConfig2 parent, int platId) {
        if (listPartner == null || listPartner.size() == 0) {
            return;
        }
        // The lookups use the same key scheme. The inner map is created once and reused, so
        // repeated calls add or overwrite entries. An empty inner map is still stored for platform
        // ids that the switch ignores.
        String key = "" + parent.adzId + platId;
        Map<String, AdzDetail> map = mChildConfig.get(key);
        if (map == null) {
            map = new HashMap<>();
            mChildConfig.put(key, map);
        }
        switch (platId) {
            case Ironsource_Bidding_Platid:
                // For platform 235, each partner is keyed by the virId key from AdType. Partners
                // with an empty key are skipped.
                for (VirIds partner : listPartner) {
                    if (partner != null) {
                        String virIdKey = AdType.getInstance()
                                .getVirIdKey(partner, parent);
                        if (!TextUtils.isEmpty(virIdKey)) {
                            AdzDetail childConfig = AdType.getInstance()
                                    .createChildConfig(partner, parent, platId);
                            map.put(virIdKey, childConfig);
                        }
                    }
                }
                break;
            case Helium_Bidding_Platid:
                // For platform 128, partners are keyed by network name. Only partner platform ids
                // 177 and 709 are kept, and a later partner with the same name replaces the
                // earlier one.
                for (VirIds partner : listPartner) {
                    if (partner != null) {
                        String platName = getPlatNameById(partner.getPlatformId());
                        if (!TextUtils.isEmpty(platName)) {
                            AdzDetail childConfig = AdType.getInstance()
                                    .createChildConfig(partner, parent, platId);
                            map.put(platName, childConfig);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any id other than 177 or 709 gives an empty string, and addPartnerPlat treats an empty
     * string as a skip.
     */
    private String getPlatNameById(int platId) {
        switch (platId) {
            case 177:
                return CHILD_NAME_GOOGLE_BIDDING;
            case 709:
                return CHILD_NAME_CHARTBOOST;
            default:
                return "";
        }
    }

    /**
     * Finds an exact key match for unitId in the slot's inner map. For any platform other than
     * 235, unitId is blanked first, so only 235 lookups can return a config.
     */
    public AdzDetail getVirIdsByUnitid(AdzConfig2 parent, String name, String unitId, int platId) {
        String key = "" + parent.adzId + platId;
        Map<String, AdzDetail> map = mChildConfig.get(key);
        if (platId != Ironsource_Bidding_Platid) {
            unitId = "";
        }
        log("getVirIdsByUnitid " + unitId);
        if (map != null && !TextUtils.isEmpty(unitId)) {
            Set<String> childKeys = map.keySet();
            for (String childKey : childKeys) {
                if (unitId.equals(childKey)) {
                    return map.get(childKey);
                }
            }
        }

        return null;
    }


    /**
     * Returns the first cached entry whose key occurs in the lowercased name, e.g. "Google AdMob"
     * contains "google". If several keys match, HashMap iteration order decides which one wins.
     */
    public AdzDetail getVirIdsByName(AdzConfig2 parent, String name, int platId) {
        String key = "" + parent.adzId + platId;
        Map<String, AdzDetail> map = mChildConfig.get(key);
        if (map != null && !TextUtils.isEmpty(name)) {
            Set<String> childKeys = map.keySet();
            for (String childKey : childKeys) {
                if (name.toLowerCase().contains(childKey)) {
                    return map.get(childKey);
                }
            }
        }
        return null;
    }

    /**
     * Looks up admobChildConfigs by the id from getMaxBiddingReportPid. It returns null when that
     * map is null or the id is empty.
     */
    public AdzDetail getMaxVirIdsByUnitid(AdzConfig2 parent, String name, String unitId, int platId) {
        String reportId = getMaxBiddingReportPid(name, unitId, parent);
        log("getMaxVirIdsByUnitid " + reportId);
        AdzDetail config = null;
        if (AdsFacade.getInstance().admobChildConfigs != null && !TextUtils.isEmpty(reportId)) {
            config = AdsFacade.getInstance().admobChildConfigs.get(reportId);
        }
        return config;
    }

    /**
     * name must be non-null because it is lowercased. BidMachine and Amazon ids are found by
     * scanning the child configs. Several other networks get adzType appended to unitId, e.g.
     * "abc" with type 2 gives "abc2". Any other name keeps unitId unchanged.
     */
    private static String getMaxBiddingReportPid(String name, String unitId, AdzConfig2 parent) {
        String reportId = unitId;
        if (name.toLowerCase().contains("bidmachine")) {
            reportId = getBidMachineReportPid(parent);
        } else if (name.toLowerCase().contains("amazon")) {
            reportId = getAmazonReportPid(parent);
        } else if (name.toLowerCase().contains("chartboost") ||
                name.toLowerCase().contains("ironsource") ||
                name.toLowerCase().contains("verve") ||
                name.toLowerCase().contains("hybid")) {
            if (!TextUtils.isEmpty(reportId)) {
                reportId += parent.adzType;
            }
        }
        return reportId;
    }

    /**
     * Scans child configs for an entry with platformId 820 (or 82000 to 82099) that has the same
     * adzId and a Max parent. It returns the second comma-separated part of that entry's virId,
     * e.g. "a,b" gives "b". It returns an empty string if nothing matches.
     */
    private static String getAmazonReportPid(AdzConfig2 parent) {
        String amazonReportPid = "";
        if (AdsFacade.getInstance().admobChildConfigs == null) {
            return amazonReportPid;
        }
        for (Map.Entry<String, AdzDetail> entry :
                AdsFacade.getInstance().admobChildConfigs.entrySet()) {
            AdzDetail value = entry.getValue();
            if (value.platformId == 820 || value.platformId / 100 == 820) {
                if (value.adzId.equals(parent.adzId)) {
                    if (value.pPlatId == Max_Bidding_Platid || value.pPlatId / 100 == Max_Bidding_Platid) {
                        String virIds = value.virId;
                        if (virIds.contains(",")) {
                            amazonReportPid = virIds.split(",")[1];
                            break;
                        }
                    }
                }
            }
        }
        return amazonReportPid;
    }

    /**
     * Runs the same scan for platformId 869 or 870 (or their five-digit forms), but takes the
     * first part of virId. That part is accepted only if it ends with "0" plus adzType, e.g. type
     * 3 needs the suffix "03". The first accepted match ends the loop.
     */
    private static String getBidMachineReportPid(AdzConfig2 parent) {
        String bidmachineReportPid = "";
        if (AdsFacade.getInstance().admobChildConfigs == null) {
            return bidmachineReportPid;
        }
        for (Map.Entry<String, AdzDetail> entry :
                AdsFacade.getInstance().admobChildConfigs.entrySet()) {
            AdzDetail value = entry.getValue();
            if (value.platformId == 870 || value.platformId / 100 == 870 ||
                    value.platformId == 869 || value.platformId / 100 == 869) {
                if (value.adzId.equals(parent.adzId)) {
                    if (value.pPlatId == Max_Bidding_Platid || value.pPlatId / 100 == Max_Bidding_Platid) {
                        String virIds = value.virId;
                        if (virIds.contains(",")) {
                            String bidmachinePid = virIds.split(",")[0];
                            //id以与格式类型结尾匹配
                            if (bidmachinePid.endsWith("0" + parent.adzType)) {
                                bidmachineReportPid = bidmachinePid;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return bidmachineReportPid;
    }

    private static final String TAG = "BiddingReportManager";

    /**
     * The body is empty, so the log calls in the lookups produce no output.
     */
    private void log(String msg) {
    }
}
