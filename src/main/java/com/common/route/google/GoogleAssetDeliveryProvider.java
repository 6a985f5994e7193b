package com.common.route.google;

import router.provider.AdPlatformBase;

public interface GoogleAssetDeliveryProvider extends AdPlatformBase {
    /**
     * Starts downloading the asset pack(s) described by data; progress and result go to the
     * callback.
     */
    void downloadGoogleAsset(String data, GoogleAssetDownloadCallBack callBack);
    long getGoogleAssetDownloadSize(String packname);
    long getGoogleAssetTotalSize(String packname);
    String getGoogleAssetPath(String packname);
}
