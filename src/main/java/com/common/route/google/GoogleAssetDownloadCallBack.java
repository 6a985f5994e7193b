package com.common.route.google;

public interface GoogleAssetDownloadCallBack {
    void downloadSuccessCallBack(String pack, String packPath);
    void downloadFailCallBack(String pack, int errorCode);
    /**
     * Progress of a pack: bytes downloaded so far and the total.
     */
    void downloadScheduleCallBack(String pack, long status, long totalBytes);
}
