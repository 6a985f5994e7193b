package com.self.api.config.bean;

/**
 * The house-ads config ("AdsCfg.json") as Gson reads it.
 */
public class ConfigRootBean {
}
