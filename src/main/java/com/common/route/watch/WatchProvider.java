/*
 * Declares exchange with a watch: connection setup, sending a file or a text message, receiving
 * messages, cancelling a file send and polling its progress. Results arrive through callbacks
 * except progress, which is returned as a long; cancelFileToWatch and querySendFileToWatchProgress
 * take the same sendPhotoUrl parameter that sendFileToWatch receives.
 */
package com.common.route.watch;

import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

import router.provider.AdPlatformBase;

public interface WatchProvider extends AdPlatformBase {
    void sendFileToWatch(final String sendPhotoUrl, final SendDataToWatchCallback sendDataToWatchCallback);

    void sendMessageToWatch(final String message, final SendDataToWatchCallback sendDataToWatchCallback);

    void receiveMessageFromWatch(final ReceiveDataFromWatchCallBack receiveDataFromWatchCallBack);

    void cancelFileToWatch(final String sendPhotoUrl, final CancelFileTransferCallback cancelFileTransferCallback);

    void initWatchConnect(final InitWatchConnectCallback initWatchConnectCallback);

    long querySendFileToWatchProgress(final String sendPhotoUrl);
}
