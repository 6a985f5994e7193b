package com.self.api.config.bean;

import java.util.List;

/**
 * The house-ads config ("AdsCfg.json") as Gson reads it.
 */
public class ConfigRootBean {

    private List<AdsList> adsList;

    public List<AdsList> getAdsList() {
        return adsList;
    }
}
