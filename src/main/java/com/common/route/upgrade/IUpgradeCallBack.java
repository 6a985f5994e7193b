package com.common.route.upgrade;

/**
 * Given to UpgradeProvider.showUpgradeDialog; told how the upgrade dialog ended.
 */
public interface IUpgradeCallBack {
}
