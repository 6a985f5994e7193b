/*
 * Reports the connection state as a single int value once connecting ends.
 */
package com.common.route.watch.callback;

public interface InitWatchConnectCallback {
    void onConnected(int state);
}
