// Stand-in for the NetMarvel ad SDK's native-view contract (the SDK is not served; this part is not in the
// tree): the loader hands the view the size ("WxH") and tip text of a loaded ad.
package com.net.api;

public interface INativeView {
    void onAddView(String size, String tip);
}
