/*
 * Turns the decrypted mediation config into a map of zone configs keyed by adzId, copying app-wide
 * values into the AdsFacade singleton along the way. loadConfig parses the root and refreshes the
 * facade's tag map and child-config map. It then picks each zone's config class from its adzType
 * in parseZone and registers the zone's platforms. Registering feeds each platform's ids to
 * DauAdsApp and the two partner platforms to BiddingReportManager. It also adds every virtual unit
 * with a virId to admobChildConfigs as an AdzDetail copied from its zone.
 */
package ads.config2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.FieldAttributes;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.adapter.DauAdsApp;
import ads.config.AdPlatDistribConfig;
import ads.config.AdzConfig2;
import ads.config.AdzDetail;
import ads.config.BannerConfig;
import ads.config.InterstitialConfig;
import ads.config.SplashConfig;
import ads.config.VideoInterConfig;
import ads2.AdsFacade;
import app.ads2.BiddingReportManager;
import gson.config.bean.local.AdzConfig;
import gson.config.bean.local.AdzTag;
import gson.config.bean.local.VirIds;

/**
 * Ad zone types and the parser of the mediation config: the JSON text becomes one AdzConfig2
 * subclass per zone (by adzType), keyed by adzId, and the app-wide values go to AdsFacade.
 */
public class AdType {

    /**
     * Values of a zone's adzType field. parseZone has its own class for banner, interstitial,
     * splash and video, while native and unknown types parse as plain AdzConfig2.
     */
    public static final int ADS_TYPE_BANNER = 0;
    public static final int ADS_TYPE_INTERS = 1;
    public static final int ADS_TYPE_SPLASH = 2;
    public static final int ADS_TYPE_NATIVE = 3;
    public static final int ADS_TYPE_VIDEO = 4;

    /** Partner platforms whose virtual units are reported through BiddingReportManager. */
    private static final int IRONSOURCE_BIDDING_PLATID = 235;
    private static final int HELIUM_BIDDING_PLATID = 128;

    private static volatile AdType instance;

    private final Gson gson = new Gson();

    /** BannerConfig declares its own spaceTime; the base one is set by hand after parsing. */
    private final Gson bannerGson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // Gson refuses a class in which two fields map to the same JSON name, so the base
            // field shadowed by BannerConfig's spaceTime is excluded.
            return field.getDeclaringClass() == AdzConfig2.class && "spaceTime".equals(field.getName());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public static AdType getInstance() {
        if (instance == null) {
            synchronized (AdType.class) {
                if (instance == null) {
                    instance = new AdType();
                }
            }
        }
        return instance;
    }

    /**
     * Any failure to read, decrypt or parse the root gives an empty map and leaves the facade as
     * it was. A root without zones still updates the facade before returning an empty map.
     */
    public Map<String, AdzConfig2> loadConfig(Context context) {
        Map<String, AdzConfig2> configs = new HashMap<>();
        AdzConfigManager manager = AdzConfigManager.getInstance();
        String text = manager.getDecryptConfig(manager.getConfigContant(context));
        if (TextUtils.isEmpty(text)) {
            return configs;
        }
        AdzConfig root;
        try {
            root = gson.fromJson(text, AdzConfig.class);
        } catch (Exception e) {
            return configs;
        }
        if (root == null) {
            return configs;
        }
        AdsFacade facade = AdsFacade.getInstance();
        // Optional values replace the facade's only when present, so a config missing one keeps
        // the earlier value.
        if (!TextUtils.isEmpty(root.getAppId())) facade.appId = root.getAppId();
        if (root.getCfgVer() != null) facade.cfgVer = root.getCfgVer();
        if (root.getChanl_TestAB() != null) facade.chanl_TestAB = root.getChanl_TestAB();
        if (root.getAdsUpMoreDtl() != null) facade.adsUpMoreDtl = root.getAdsUpMoreDtl();
        if (root.getStoreUrl() != null) facade.storeUrl = root.getStoreUrl();
        if (root.getCategory() != null) facade.category = root.getCategory();
        // The tag list is always taken, null included. adzMap is rebuilt from it keyed by rotaId,
        // and a later tag with the same rotaId replaces the earlier one.
        facade.adzTag = root.getAdzTag();
        facade.adzMap.clear();
        if (root.getAdzTag() != null) {
            for (AdzTag tag : root.getAdzTag()) {
                if (tag != null) facade.adzMap.put(tag.getRotaId(), tag);
            }
        }
        // Cleared before the zones are registered, so child configs from an earlier load don't
        // survive.
        facade.admobChildConfigs.clear();
        List<JsonObject> zones = root.getAdzs();
        if (zones == null) {
            return configs;
        }
        for (JsonObject zone : zones) {
            AdzConfig2 config = parseZone(zone);
            // Zones that fail to parse or carry no adzId are dropped without registering their
            // platforms.
            if (config == null || TextUtils.isEmpty(config.adzId)) {
                continue;
            }
            config.appId = facade.appId;
            // A repeated adzId replaces the earlier zone in the map, yet the platforms of both
            // zones are registered.
            configs.put(config.adzId, config);
            registerPlatforms(config);
        }
        return configs;
    }

    private AdzConfig2 parseZone(JsonObject zone) {
        try {
            JsonElement type = zone.get("adzType");
            // A missing adzType becomes -1 and takes the default branch. A non-numeric one throws,
            // and the zone is dropped as null.
            int adzType = type == null ? -1 : type.getAsInt();
            switch (adzType) {
                case ADS_TYPE_BANNER:
                    // BannerConfig's own spaceTime is read by bannerGson and then copied onto the
                    // shadowed base field, which Gson left unset.
                    BannerConfig banner = bannerGson.fromJson(zone, BannerConfig.class);
                    ((AdzConfig2) banner).spaceTime = banner.spaceTime;
                    return banner;
                case ADS_TYPE_INTERS:
                    return gson.fromJson(zone, InterstitialConfig.class);
                case ADS_TYPE_SPLASH:
                    return gson.fromJson(zone, SplashConfig.class);
                case ADS_TYPE_VIDEO:
                    return gson.fromJson(zone, VideoInterConfig.class);
                default:
                    return gson.fromJson(zone, AdzConfig2.class);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hands every platform's app id to its SDK initialiser and the partners' virtual units to the
     * bidding reports and AdsFacade.admobChildConfigs.
     */
    private void registerPlatforms(AdzConfig2 config) {
        // The zone's own virtual units are registered with its adzUnionType standing as the parent
        // platform id.
        registerPlatforms(config, config.adPlatDistribConfigs);
        registerPlatforms(config, config.outAdPlatDistribConfigs);
        addChildConfigs(config, config.admobPlatVirIds, config.adzUnionType);
    }

    private void registerPlatforms(AdzConfig2 config, List<AdPlatDistribConfig> plats) {
        if (plats == null) {
            return;
        }
        for (AdPlatDistribConfig plat : plats) {
            if (plat == null) continue;
            DauAdsApp.getInstance().setConfigPlatIdApp(plat.platId, plat.adIdVals);
            // Ids above 10000 lose their last two digits by integer division before the partner
            // check. For example, 12801 becomes 128 and matches HELIUM_BIDDING_PLATID, while 10000
            // itself is kept.
            int platId = plat.platId > 10000 ? plat.platId / 100 : plat.platId;
            if (platId == IRONSOURCE_BIDDING_PLATID || platId == HELIUM_BIDDING_PLATID) {
                BiddingReportManager.getInstance().addPartnerPlat(plat.admobPlatVirIds, config, platId);
            }
            // Child configs keep the raw platId, not the reduced one used for the partner check.
            addChildConfigs(config, plat.admobPlatVirIds, plat.platId);
        }
    }

    /**
     * Virtual units without a key are skipped. A key already present is overwritten, so the last
     * zone to name a virId wins.
     */
    private void addChildConfigs(AdzConfig2 config, List<VirIds> virIds, int parentPlatId) {
        if (virIds == null) {
            return;
        }
        Map<String, AdzDetail> children = AdsFacade.getInstance().admobChildConfigs;
        for (VirIds v : virIds) {
            String key = getVirIdKey(v, config);
            if (!TextUtils.isEmpty(key)) {
                children.put(key, createChildConfig(v, config, parentPlatId));
            }
        }
    }

    /**
     * The key a partner's report is found under: its virtual unit id.
     */
    public String getVirIdKey(VirIds virIds, AdzConfig2 parent) {
        // An empty key makes addChildConfigs skip the unit; the parent zone does not affect the
        // key.
        if (virIds == null || TextUtils.isEmpty(virIds.getVirId())) {
            return "";
        }
        return virIds.getVirId();
    }

    /**
     * A report config for one partner unit: the parent zone's values with the partner's ids.
     */
    public AdzDetail createChildConfig(VirIds virIds, AdzConfig2 parent, int parentPlatId) {
        AdzDetail detail = new AdzDetail();
        detail.adzId = parent.adzId;
        detail.adzType = parent.adzType;
        detail.adzUnionType = parent.adzUnionType;
        detail.adzCode = parent.adzCode;
        detail.timesLimit = parent.timesLimit;
        detail.platformId = virIds.getPlatformId();
        detail.adzPlat = virIds.getAdzPlat();
        detail.pPlatId = parentPlatId;
        detail.bidding = virIds.getBidding();
        detail.virId = virIds.getVirId();
        detail.setId = parent.setId;
        detail.flowGroupId = parent.flowGroupId;
        detail.rotaId = parent.rotaId;
        detail.adzReserved = parent.adzReserved;
        detail.setReserved = parent.setReserved;
        detail.flowGroupReserved = parent.flowGroupReserved;
        detail.rotaReserved = parent.rotaReserved;
        // playinters is copied only for interstitial zones; other child configs keep the AdzDetail
        // default.
        if (parent instanceof InterstitialConfig) {
            detail.playinters = ((InterstitialConfig) parent).playinters;
        }
        return detail;
    }
}
