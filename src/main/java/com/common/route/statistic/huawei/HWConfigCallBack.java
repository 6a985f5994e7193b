package com.common.route.statistic.huawei;

/**
 * Given to HWRemoteConfigProvider.fetchConfig; told when the fetch is done.
 */
public interface HWConfigCallBack {
}
