// Stand-in for the NetMarvel SDK's init callback.
package com.net.api;

public interface NetmarvelInitListener {
    void initSuccess();

    void initFail(String message, int code);
}
