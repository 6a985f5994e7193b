package com.self.api.config.bean;

import java.util.List;

/**
 * The offline house ads of one position type ("ban", "itst", "video", "splash", "feeds") in the
 * house-ads config, with the weight of each.
 */
public class AdsList {

    private String adType;
    private List<Platform> platform;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public List<Platform> getPlatform() {
        return platform;
    }
}
