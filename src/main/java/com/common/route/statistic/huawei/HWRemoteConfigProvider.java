/*
 * Declares Huawei remote configuration: defaults are set from an XML resource or a Map,
 * fetchConfig and fetchConfigApplyImmediately query the server asynchronously and answer through
 * an HWConfigCallBack, and values are read as a whole Map or per key as String, Double, Long or
 * Boolean. setFetchTime takes its expiry in seconds, and applyLastConfig drops the cached values
 * in favour of the last fetched set.
 */
package com.common.route.statistic.huawei;

import java.util.Map;

import router.provider.AdPlatformBase;

public interface HWRemoteConfigProvider extends AdPlatformBase {
    String TAG = "COM-HWRemoteConfigProvider";

    /**
     * 设置远程配置来源 XML
     */
    void setDefaultValueFromXML(int xmlResId);

    /**
     * 设置远程配置来源 Map
     */
    void setDefaultMapValue(Map<String, Object> defaults);

    /**
     * 获取远程配置的Map集合
     *
     * @return Map<String, Object>
     */
    Map<String, Object> getMergedConfigMap();

    /**
     * 从服务器查询远程配置，异步处理
     */
    void fetchConfig(HWConfigCallBack callBack);

    /**
     * 从服务器查询远程配置，异步处理
     */
    void fetchConfigApplyImmediately(HWConfigCallBack callBack);

    /**
     * 设置远程配置 过期时间，过期应重新拉取最新配置
     * @param second 秒
     */
    void setFetchTime(int second);

    /**
     * 获取String
     */
    String getValueAsStringConfigForKey(String key);

    /**
     * 获取Double
     */
    Double getValueAsDoubleConfigForKey(String key);

    /**
     * 获取Long
     */
    Long getValueAsLongConfigForKey(String key);

    /**
     * 获取Boolean
     */
    Boolean getValueAsBoolConfigForKey(String key);

    /**
     * 清除内部缓存的远程配置，并应用上一次从服务器获取的远程配置
     */
    void applyLastConfig();
}
