package com.common.route.watch.callback;

public interface ReceiveDataFromWatchCallBack {
    /**
     * Connection state changes, messages and received file paths from the watch.
     */
    void onConnect(int state);
    void onMessage(String message);
    void onFile(String path);
}
