package gson.config.bean.local;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Root of the ad mediation config (asset AdzConfig_*.json, files/AdzConfig.json or the server
 * answer). The zones stay raw JSON: AdType picks the config class of each by its adzType.
 */
public class AdzConfig {
    private String code;
    private String appId;
    private String cfgVer;
    private String country;
    private int checkMedia;
    private String chanl_TestAB;
    private String adsUpMoreDtl;
    private String storeUrl;
    private String category;
    private List<AdzTag> adzTag;
    private List<JsonObject> adzs;

    public String getCode() {
        return code;
    }

    public String getAppId() {
        return appId;
    }

    public String getCfgVer() {
        return cfgVer;
    }

    public String getCountry() {
        return country;
    }

    public int getCheckMedia() {
        return checkMedia;
    }

    public String getChanl_TestAB() {
        return chanl_TestAB;
    }

    public String getAdsUpMoreDtl() {
        return adsUpMoreDtl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getCategory() {
        return category;
    }

    public List<AdzTag> getAdzTag() {
        return adzTag;
    }

    public List<JsonObject> getAdzs() {
        return adzs;
    }
}
