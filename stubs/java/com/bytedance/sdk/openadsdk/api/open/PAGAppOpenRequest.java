// Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    private int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
